/*
 * A class, not an interface, holding public static abstract Model, Presenter and View types for
 * the money-symbol feature. The model emits a MoneySymbolVO for a HashMap of parameters, the
 * presenter adds nothing, and the view receives the result through onMoneySymbolLoaded.
 */
package com.wellatra.cashier.common.moneySymbolAdapter.contract;

import android.content.Context;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.common.moneySymbolAdapter.vo.MoneySymbolVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.HashMap;

public class MoneySymbolAdapterContract {

    /**
     * The parameter is declared as HashMap rather than Map, so callers must pass a HashMap.
     */
    public abstract static class Model extends AbsBaseModel {
        /**
         * Emits the money symbol for the given request parameters.
         */
        public abstract Flowable<MoneySymbolVO> queryMoneySymbol(HashMap<String, Object> param);
    }

    /**
     * Binds the model and view types of the money-symbol feature.
     */
    public abstract static class Presenter extends AbsBasePresenter<Model, View> {
    }

    /**
     * Every callback is a no-op, so implementers override only what they use. getContext returns null
     * unless overridden.
     */
    public abstract static class View implements IBaseView {
        @Override
        public void showLoading() {

        }

        @Override
        public void showMessage(CharSequence message) {

        }

        @Override
        public void showToast2(CharSequence message) {

        }

        @Override
        public void hideLoading() {

        }

        @Override
        public Context getContext2() {
            return null;
        }

        /**
         * Not part of IBaseView; the body is empty, so the symbol is ignored unless a subclass
         * overrides this.
         */
        public void onMoneySymbolLoaded(MoneySymbolVO symbolVO) {

        }
    }
}
