/*
 * Sends an account log-off request built from a message id, verification code, phone number and
 * country code. The model call runs on the RxJava IO scheduler, and the BoolResultVO comes back to
 * the view on the Android main thread. Any failure is shown on the view as the throwable's
 * message.
 */
package com.wellatra.cashier.settings.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.settings.contract.AccountLogOffContract;
import com.wellatra.cashier.settings.model.AccountLogOffModel;
import com.wellatra.cashier.shift.vo.BoolResultVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 主方法列表：
 * 1.注销账号
 */
public class AccountLogOffPresenter extends AccountLogOffContract.Presenter {

    /**
     * The model is created here, so it is set before logOff can be called on this instance.
     */
    public AccountLogOffPresenter() {
        this.model = new AccountLogOffModel();
    }

    public void logOff(String msgId, String verifyCode, String phone, String countryCode) {
        // All four arguments go into the body as given. HashMap stores a null argument as a null
        // value rather than dropping the key.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("msgId", msgId);
        bodyMap.put("verifyCode", verifyCode);
        bodyMap.put("phone", phone);
        bodyMap.put("countryCode", countryCode);
        model.logOff(bodyMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<BoolResultVO>(view) {
            @Override
            public void onRequestError(Throwable throwable) {
                AccountLogOffPresenter.this.view.showMessage(throwable.getMessage());
            }

            @Override
            public void onRequestSuccess(BoolResultVO result) {
                AccountLogOffPresenter.this.view.onLogOffResult(result);
            }

            @Override
            public void onRequestFinished() {
                // nothing to do on completion
            }
        }.toSubscriber());
    }
}
