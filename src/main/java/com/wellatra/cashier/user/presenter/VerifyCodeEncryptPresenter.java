/*
 * Runs the verification steps around a mobile code: checking a key token, submitting a check code
 * to request a mobile verification code, making the same request for a phone change, and checking
 * a code against a message id. Every method builds a new parameter map, calls
 * VerifyCodeEncryptModel on an IO thread and reports to the view on the main thread. Any error is
 * shown only as its message. submitCheckCode and changePhone share one model call and one view
 * callback, and differ only in the old phone fields that changePhone adds.
 */
package com.wellatra.cashier.user.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.user.contract.VerifyCodeEncryptContract;
import com.wellatra.cashier.user.model.VerifyCodeEncryptModel;
import com.wellatra.cashier.user.vo.CheckCodeKeyVO;
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeEncryptPresenter extends VerifyCodeEncryptContract.Presenter {

    public VerifyCodeEncryptPresenter() {
        model = new VerifyCodeEncryptModel();
    }

    public void verifyCheckKey(String token) {
        final Map<String, Object> params = new HashMap<>();
        // The token goes out under the name key, with type fixed at 1. The resulting
        // CheckCodeKeyVO goes to showCheckCodeKey.
        params.put("key", token);
        params.put("type", 1);
        model.requestCheckCodeKey(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<CheckCodeKeyVO>(view) {
                    @Override
                    public void onRequestError(Throwable e) {
                        VerifyCodeEncryptPresenter.this.view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(CheckCodeKeyVO checkCodeKeyVO) {
                        VerifyCodeEncryptPresenter.this.view.showCheckCodeKey(checkCodeKeyVO);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    public void submitCheckCode(String phone, String zone, String key, int type) {
        final Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("regionCode", zone);
        // The key argument is sent as checkCode, not as key, so the parameter name and the map
        // entry differ.
        params.put("checkCode", key);
        params.put("type", type);
        model.requestMobileVerifyCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<MobileVerifyCodeVO>(view) {
                    @Override
                    public void onRequestError(Throwable e) {
                        VerifyCodeEncryptPresenter.this.view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(MobileVerifyCodeVO mobileVerifyCodeVO) {
                        VerifyCodeEncryptPresenter.this.view.showMobileVerifyCode(mobileVerifyCodeVO);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    public void changePhone(String phone, String zone, String key, int type, String oldPhone, String oldZone) {
        final Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("regionCode", zone);
        params.put("checkCode", key);
        params.put("type", type);
        // These two entries are the only difference from submitCheckCode. Both methods call
        // requestMobileVerifyCode, so the two requests differ only by oldPhone and oldRegionCode.
        params.put("oldPhone", oldPhone);
        params.put("oldRegionCode", oldZone);
        model.requestMobileVerifyCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<MobileVerifyCodeVO>(view) {
                    @Override
                    public void onRequestError(Throwable e) {
                        VerifyCodeEncryptPresenter.this.view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(MobileVerifyCodeVO mobileVerifyCodeVO) {
                        // Success uses the same view callback as submitCheckCode, so the callback
                        // alone does not tell the view which of the two requests finished.
                        VerifyCodeEncryptPresenter.this.view.showMobileVerifyCode(mobileVerifyCodeVO);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    public void verifyMessageCode(String msgId, String checkCode, String phone, String zone, int type) {
        Map<String, Object> params = new HashMap<>();
        // The field names differ from the other methods: the code travels as verifyCode and the
        // zone as countryCode rather than regionCode, alongside the msgId.
        params.put("msgId", msgId);
        params.put("verifyCode", checkCode);
        params.put("phone", phone);
        params.put("countryCode", zone);
        params.put("type", type);
        model.checkVerifyResult(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<BoolResultVO>(view) {
                    @Override
                    public void onRequestError(Throwable e) {
                        VerifyCodeEncryptPresenter.this.view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(BoolResultVO boolResultVO) {
                        // The BoolResultVO is passed on as is, and reading its outcome is left to
                        // showCheckResult.
                        VerifyCodeEncryptPresenter.this.view.showCheckResult(boolResultVO);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

}
