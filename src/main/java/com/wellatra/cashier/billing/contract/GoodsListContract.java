package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * 商品列表的MVP
 */
public interface GoodsListContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {
        /**
         * isQueryResult marks a scan query: its result goes to onGoodsListLoaded with queryTag,
         * a plain listing to updateGoodsList.
         */
        public abstract void loadGoodsList(Map<String, Object> params, boolean isQueryResult, String queryTag);
    }

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<BaseListVO<BillGoodsVO>> queryGoodsList(Map<String, Object> params);
    }

    interface View extends IBaseView {

        /** Result of a scan query, with the scanned code. */
        void onGoodsListLoaded(BaseListVO<BillGoodsVO> result, String scanCode);

        /** One page of the plain listing. */
        default void updateGoodsList(BaseListVO<BillGoodsVO> result) {
        }

        /** A plain listing failed. */
        default void onLoadFailed(CharSequence message) {
            showMessage(message);
        }

        /** A scan query failed. */
        default void showErrorMessage(CharSequence message) {
            showMessage(message);
        }

        default void onDataEmpty() {
        }

        default void onLoadMore(BaseListVO<BillGoodsVO> result) {
        }
    }
}
