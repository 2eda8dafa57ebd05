/*
 * Declares the SKU detail pieces: the model's querySkuDetailInfo returns an RxJava 3 Flowable of
 * OpenBillDataVO. View is an abstract class with empty or null-returning bodies for all its
 * methods, so subclasses override only what they need.
 */
package com.wellatra.cashier.billing.contract;

import android.content.Context;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.sku.OpenBillDataVO;
import com.wellatra.cashier.billing.vo.sku.OpenBillGoodsInfoVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public interface GoodsSkuContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {

    }

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<OpenBillDataVO> querySkuDetailInfo(Map<String, Object> params);
    }

    /**
     * Because View is a class rather than an interface, a subclass cannot also extend any other
     * class.
     */
    abstract class View implements IBaseView {
        /**
         * Does nothing unless a subclass overrides it.
         */
        public void onGoodsInfoLoaded(OpenBillGoodsInfoVO goodsInfo) {
        }

        @Override
        public void showToast2(CharSequence toastMessage) {
        }

        @Override
        public Context getContext2() {
            // Returns null, so callers must handle a missing Context when a subclass keeps this
            // body.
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
