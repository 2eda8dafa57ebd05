/*
 * Declares the view, presenter and model of the signed SMS code flow, with one model call and one
 * view callback per step: requestCheckCodeKey pairs with showCheckCodeKey, requestMobileVerifyCode
 * with showMobileVerifyCode and checkVerifyResult with showCheckResult. Every model call takes a
 * request body map and emits its answer as a Flowable.
 */
package com.wellatra.cashier.user.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.user.vo.CheckCodeKeyVO;
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Signed SMS codes: first a code key (getCodeKey), then the code request signed with it
 * (getPhoneCode), then the check of the code the user typed (verifyCode).
 */
public interface VerifyCodeEncryptContract {

    interface View extends IBaseView {

        void showCheckCodeKey(final CheckCodeKeyVO data);

        void showMobileVerifyCode(final MobileVerifyCodeVO data);

        void showCheckResult(final BoolResultVO data);
    }

    /**
     * Declares nothing beyond AbsBasePresenter, so the order of the three steps is not enforced at
     * this level.
     */
    abstract class Presenter extends AbsBasePresenter<VerifyCodeEncryptContract.Model, VerifyCodeEncryptContract.View> {
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<CheckCodeKeyVO> requestCheckCodeKey(final Map<String, Object> body);

        public abstract Flowable<MobileVerifyCodeVO> requestMobileVerifyCode(final Map<String, Object> body);

        public abstract Flowable<BoolResultVO> checkVerifyResult(final Map<String, Object> body);
    }
}
