/*
 * Links createRechargeOrder, which emits a RechargeOrderResponseVO from a parameter map, to
 * showRechargeOrder. showRechargeError is the text callback, taking a CharSequence, and the
 * Presenter is typed on this Model and View.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import android.content.Context;

import com.wellatra.cashier.customer.vo.recharge.RechargeOrderResponseVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * The recharge confirm order, created or updated on every change of the recharge form.
 */
public interface RechargeContract {

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<RechargeOrderResponseVO> createRechargeOrder(Map<String, Object> params);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        /**
         * Gives code that holds only the View access to a Context.
         */
        Context getContext();

        void showRechargeOrder(RechargeOrderResponseVO result);

        void showRechargeError(CharSequence message);
    }
}
