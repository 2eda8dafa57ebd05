package com.wellatra.cashier.billing.contract;

import android.content.Context;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.GuideOpenBillGoodsSkuVO;

import io.reactivex.Flowable;

public interface GoodsSkuContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {

    }

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<GuideOpenBillGoodsSkuVO> queryGoodsSku(long goodsId);
    }

    /**
     * An abstract class, not an interface, so implementations override only the callbacks they
     * use; the rest do nothing.
     */
    abstract class View implements IBaseView {
        public void showGoodsSku(GuideOpenBillGoodsSkuVO goodsSkuVO) {
        }

        @Override
        public void a_(CharSequence describe) {
        }

        @Override
        public void b_(CharSequence describe) {
        }

        /**
         * Default returns null, so a subclass that needs a Context must override this.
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
