/*
 * Declares the order confirmation pieces: the model's initConfirmOrder returns an RxJava 3
 * Flowable of ConfirmOrderResponseVO from the comfirm package. View is an abstract class whose
 * bodies are all empty or return null, so a subclass overrides only the callbacks it uses.
 */
package com.wellatra.cashier.billing.contract;

import android.content.Context;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.comfirm.ConfirmOrderResponseVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public interface OrderUpdateContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {

    }

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<ConfirmOrderResponseVO> initConfirmOrder(Map<String, Object> params);
    }

    abstract class View implements IBaseView {
        public void showConfirmOrderResult(ConfirmOrderResponseVO confirmOrder) {
        }

        @Override
        public void showToast2(CharSequence toastMessage) {
        }

        @Override
        public Context getContext2() {
            // Null unless overridden, so code needing a Context from this view must handle that.
            return null;
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void showMessage(CharSequence msg) {
        }

        @Override
        public void showLoading() {
        }
    }
}
