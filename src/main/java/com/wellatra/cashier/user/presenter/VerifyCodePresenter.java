/*
 * Asks VerifyCodeModel for a mobile verification code for a phone, region code and type,
 * subscribing on an IO thread and showing the MobileVerifyCodeVO or the error message on the main
 * thread.
 */
package com.wellatra.cashier.user.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.user.contract.VerifyCodeContract;
import com.wellatra.cashier.user.model.VerifyCodeModel;
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class VerifyCodePresenter extends VerifyCodeContract.Presenter {

    public VerifyCodePresenter() {
        model = new VerifyCodeModel();
    }

    public void requestVerifyCode(String phone, String zone, int type) {
        // The raw arguments go to the model, which builds the parameter map itself, unlike the
        // encrypt presenter, which builds its maps here.
        model.requestVerifyCode(phone, zone, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<MobileVerifyCodeVO>(view) {
                    @Override
                    public void onRequestError(Throwable e) {
                        // An ApiResultException raised by VerifyCodeModel for an error code other
                        // than "0" also arrives here and is shown by its message.
                        VerifyCodePresenter.this.view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(MobileVerifyCodeVO data) {
                        VerifyCodePresenter.this.view.showVerifyCode(data);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

}
