/*
 * Contract for the dialog that checks an SMS verification code. The presenter has two entry
 * points, one asking for a code to be sent and one submitting the typed code. The view has a
 * callback for each outcome plus showErrorTips for failures. The model declares only
 * queryVerifyResult, which emits the BoolSuccessVO for a submitted code.
 */
package com.wellatra.cashier.wholeorder.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

public interface VerifyCodeDlgContract {

    abstract class Model extends AbsBaseModel {
        /**
         * Submits the verification request built from the parameter map; emits a success flag.
         */
        public abstract Flowable<BoolSuccessVO> queryVerifyResult(final Map<String, Object> reqParamMap);
    }

    /**
     * Dialog callbacks: code sent, verification result, or an error message to show.
     */
    interface View extends IBaseView {
        /**
         * Receives the MobileVerifyCodeVO produced after requestMobileVerifyCode.
         */
        public void onCodeSent(final MobileVerifyCodeVO data);

        public void onVerifyResult(final BoolSuccessVO data);

        /**
         * Takes a CharSequence, so styled text can be shown as well as a plain string.
         */
        public void showErrorTips(final CharSequence message);

    }

    /**
     * Binds the verify-code Model and View; it adds the code check and the code request.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
        /**
         * All six values are passed as strings and are not checked at this level.
         */
        public abstract void submitVerifyCode(String msgId, String verifyCode, String phone, String zone, String confirmOrderKey, String tradeTrackId);

        /**
         * The int type is passed through as given; its values are not defined in this contract.
         */
        public abstract void requestMobileVerifyCode(String phone, String zone, int type);
    }

}
