/*
 * Links a model that emits the pay-order status for a request map to a view that shows it. The
 * presenter adds no operations, so the concrete presenter decides when fetchPayOrderStatus is
 * called.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Nested types here are implicitly public and static.
 */
public interface QueryPaymentStatusContract {

    abstract class Model extends AbsBaseModel {

        /**
         * Emits the pay-order status for the request map the caller builds.
         */
        public abstract Flowable<PayOrderResponseVO> fetchPayOrderStatus(Map<String, Object> req);
    }

    /**
     * Declares no operations. It only ties this model and view together.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        /**
         * Receives a PayOrderResponseVO, the same type the model emits.
         */
        void showPayOrderStatus(PayOrderResponseVO response);
    }
}
