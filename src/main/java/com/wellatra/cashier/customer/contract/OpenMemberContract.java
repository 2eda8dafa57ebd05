/*
 * Holds one check: verifyCustomerCode turns a parameter map into a Flowable of
 * VerifyCustomerCodeVO, and showVerifyCodeResult on the View takes that VO. The Presenter is typed
 * on this Model and View.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import android.content.Context;

import com.wellatra.cashier.customer.vo.openmember.VerifyCustomerCodeVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Confirming an opening: the SMS code is verified before the card is opened or paid for.
 */
public interface OpenMemberContract {

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<VerifyCustomerCodeVO> verifyCustomerCode(Map<String, Object> params);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        /**
         * Gives code that holds only the View access to a Context.
         */
        Context getContext();

        void showVerifyCodeResult(VerifyCustomerCodeVO vo);
    }
}
