/*
 * The model fetches a consume-order response for a request map, and the view shows it through
 * showConsumeOrderResult. The presenter declares nothing, so the concrete presenter decides when
 * to fetch. View here is an abstract class implementing IBaseView rather than an interface, so a
 * screen must subclass it, for example as an anonymous class, and cannot combine it with another
 * base class.
 */
package com.wellatra.cashier.billing.contract;

import android.content.Context;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderResponseVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public interface OrderConsumeUpdateContract {

    abstract class Model extends AbsBaseModel {

        /**
         * Emits the consume-order response for the request map the caller builds.
         */
        public abstract Flowable<ConsumeOrderResponseVO> fetchConsumeOrderResponse(Map<String, Object> req);
    }

    /**
     * Declares no operations. It only ties this model and view together.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    /**
     * An abstract class whose IBaseView callbacks are empty, so subclasses override only what they
     * use. getContext2 returns null unless overridden.
     */
    abstract class View implements IBaseView {

        @Override
        public void showLoading() {

        }

        @Override
        public void showMessage(CharSequence message) {

        }

        @Override
        public Context getContext2() {
            // A view that does not override this hands null to any caller asking for its context.
            return null;
        }

        @Override
        public void hideLoading() {

        }

        @Override
        public void showToast2(CharSequence message) {

        }

        /**
         * Not part of IBaseView; the body is empty, so the result is dropped unless a subclass
         * overrides it.
         */
        public void showConsumeOrderResult(ConsumeOrderResponseVO consumeOrderResponse) {

        }


    }
}
