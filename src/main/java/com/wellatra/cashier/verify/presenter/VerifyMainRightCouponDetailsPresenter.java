/*
 * Submits a coupon code for verification and hands the BoolSuccessVO outcome to the view.
 * queryCoupon builds the request map and runs verifyCoupon on the IO scheduler. The result or
 * error message is delivered on the Android main thread.
 */
package com.wellatra.cashier.verify.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.verify.contract.VerifyMainRightCouponDetailsContract;
import com.wellatra.cashier.verify.model.VerifyMainRightCouponDetailsModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VerifyMainRightCouponDetailsPresenter extends VerifyMainRightCouponDetailsContract.Presenter {

    public VerifyMainRightCouponDetailsPresenter(){
        this.model = new VerifyMainRightCouponDetailsModel();
    }

    /**
     * This calls model.verifyCoupon. useScene 3 is the same value that
     * VerifyMainRightQueryPresenter sends for its coupon query.
     */
    public void queryCoupon(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("useScene", 3);

        Flowable<BoolSuccessVO> flowable = this.model.verifyCoupon(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<BoolSuccessVO> mvpSubscriber = new MvpSubscriber<BoolSuccessVO>(this.view) {
            @Override
            public void onRequestError(Throwable e) {
                VerifyMainRightCouponDetailsPresenter.this.view.showMessage(e.getMessage());
            }

            @Override
            public void onRequestSuccess(BoolSuccessVO result) {
                VerifyMainRightCouponDetailsPresenter.this.view.onVerifyResult(result);
            }

            @Override
            public void onRequestFinished() {

            }
        };
        // The loading flag is set before subscribe, because subscribing is what starts the
        // request.
        mvpSubscriber.setShowLoading(true);
        flowable.subscribe(mvpSubscriber.toSubscriber());
    }

}
