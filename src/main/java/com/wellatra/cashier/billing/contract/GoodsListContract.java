package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * 商品列表的MVP
 */
public interface GoodsListContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {
        public abstract void loadGoods(Map<String, Object> params, boolean isRefresh, String scanCode);
    }

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<BaseListVO<BillGoodsVO>> queryGoods(Map<String, Object> params);
    }

    /**
     * Four outcomes reach the view: goods, goods with a message, a load error, or an empty result.
     */
    interface View extends IBaseView {

        void showGoods(BaseListVO<BillGoodsVO> goods);

        void showGoodsWithMessage(BaseListVO<BillGoodsVO> goods, String message);

        /**
         * Messages here are CharSequence, so styled text can be passed as well as plain strings.
         */
        void showLoadError(CharSequence message);

        void showEmptyMessage(CharSequence message);
    }
}
