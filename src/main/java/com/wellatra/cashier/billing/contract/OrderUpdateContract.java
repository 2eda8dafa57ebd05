package com.wellatra.cashier.billing.contract;

import android.content.Context;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.confirmOrder.ConfirmOrderResponseVO;

import io.reactivex.Flowable;

import java.util.Map;

public interface OrderUpdateContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {

    }

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<ConfirmOrderResponseVO> queryConfirmOrder(Map<String, Object> params);
    }

    /**
     * Abstract class with empty defaults, so implementers override only what they need.
     */
    abstract class View implements IBaseView {
        /**
         * Does nothing unless overridden; a subclass must override it to see the confirm-order
         * result.
         */
        public void showConfirmOrder(ConfirmOrderResponseVO confirmOrder) {
        }

        @Override
        public void a_(CharSequence describe) {
        }

        @Override
        public void b_(CharSequence describe) {
        }

        /**
         * Returns null by default; override wherever a Context is required.
         */
        @Override
        public Context h_() {
            return null;
        }

        @Override
        public void f_() {
        }

        @Override
        public void g_() {
        }
    }
}
