/*
 * Declares the form's three requests and how the View reacts. queryOpenMemberCardInfo matches
 * showOpenMemberCardInfo, and sendIdentifyCode matches showIdentifyCodeSent. verifyCustomerPhone's
 * single VerifyCustomerPhoneVO type goes to one of three callbacks: success, next or error.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import android.content.Context;

import com.wellatra.cashier.customer.vo.openmember.SendIdentifyCodeVO;
import com.wellatra.cashier.customer.vo.openmember.VerifyCustomerPhoneVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.OpenMemberCardInfoVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * The open-membership form: card templates, phone check and SMS code.
 */
public interface OpenMemberContentContract {

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<OpenMemberCardInfoVO> queryOpenMemberCardInfo(Map<String, Object> params);

        public abstract Flowable<VerifyCustomerPhoneVO> verifyCustomerPhone(Map<String, Object> params);

        public abstract Flowable<SendIdentifyCodeVO> sendIdentifyCode(Map<String, Object> params);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        /**
         * Gives code that holds only the View a Context to work with.
         */
        Context getContext();

        void showOpenMemberCardInfo(OpenMemberCardInfoVO openMemberCardInfoVO);

        void showIdentifyCodeSent(SendIdentifyCodeVO vo);

        void showPhoneVerifySuccess(VerifyCustomerPhoneVO vo);

        /**
         * All three phone-verify callbacks take the whole VO, so each outcome can still read its
         * fields.
         */
        void showPhoneVerifyNext(VerifyCustomerPhoneVO vo);

        void showPhoneVerifyError(VerifyCustomerPhoneVO vo);

        /**
         * No Model call here emits this Long; the countdown values come from elsewhere.
         */
        void showCodeCountdown(Long times);
    }
}
