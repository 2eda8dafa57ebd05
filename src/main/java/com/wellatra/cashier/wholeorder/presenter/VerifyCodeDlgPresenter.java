/*
 * Drives the SMS verification dialog. One request sends a code to a phone number. The other
 * submits the typed code with the order identifiers and reports whether verification passed.
 * Sending goes through verifyCodeModel, and checking goes through the inherited model. Both
 * requests run on io and call the view back on the main thread. MobileVerifyCodeVO carries a
 * msgId, the same key that submitVerifyCode sends as msgId.
 */
package com.wellatra.cashier.wholeorder.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.user.model.VerifyCodeModel;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.wholeorder.contract.VerifyCodeDlgContract;
import com.wellatra.cashier.wholeorder.model.VerifyCodeDlgModel;
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeDlgPresenter extends VerifyCodeDlgContract.Presenter {

    /**
     * A second model, used only by requestMobileVerifyCode, alongside the inherited
     * VerifyCodeDlgModel.
     */
    public VerifyCodeModel verifyCodeModel;

    public VerifyCodeDlgPresenter() {
        this.model = new VerifyCodeDlgModel();
        this.verifyCodeModel = new VerifyCodeModel();
    }

    @Override
    public void submitVerifyCode(String msgId, String verifyCode, String phone, String zone, String confirmOrderKey, String tradeTrackId) {
        Map<String, Object> param = new HashMap<>();
        param.put("msgId", msgId);
        param.put("verifyCode", verifyCode);
        param.put("phone", phone);
        param.put("regionCode", zone);
        param.put("type", 0);
        Map<String, Object> businessParam = new HashMap<>();
        businessParam.put("status", 1);
        businessParam.put("confirmOrderKey", confirmOrderKey);
        businessParam.put("tradeTrackId", tradeTrackId);
        param.put("businessParam", businessParam);
        model.queryVerifyResult(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<BoolSuccessVO>(view) {

                    @Override
                    public void onRequestError(Throwable throwable) {
                        // A failed check goes to showErrorTips, while a failed send goes to
                        // showMessage.
                        VerifyCodeDlgPresenter.this.view.showErrorTips(throwable.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(BoolSuccessVO boolSuccessVO) {
                        // Pass or fail is decided by the view from the BoolSuccessVO. A returned
                        // false is not treated as an error here.
                        VerifyCodeDlgPresenter.this.view.onVerifyResult(boolSuccessVO);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    /**
     * 请求验证码
     */
    @Override
    public void requestMobileVerifyCode(String phone, String zone, int type) {
        // phone, zone and type are passed to the model unchanged.
        verifyCodeModel.requestVerifyCode(phone, zone, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<MobileVerifyCodeVO>(view) {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        VerifyCodeDlgPresenter.this.view.showMessage(throwable.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(MobileVerifyCodeVO mobileVerifyCodeVO) {
                        // The returned VO holds the msgId needed later by submitVerifyCode.
                        VerifyCodeDlgPresenter.this.view.onCodeSent(mobileVerifyCodeVO);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
