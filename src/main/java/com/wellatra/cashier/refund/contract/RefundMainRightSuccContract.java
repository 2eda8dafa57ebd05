/*
 * Defines the refund-success panel contract. The model has two parameter-map requests, and the
 * view has a callback for each result plus one for error text. The presenter is typed on the pair.
 */
package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.refund.vo.BatchStockResultVO;
import com.wellatra.cashier.refund.vo.SingleProductListVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

/**
 * Nested types are implicitly public and static, referred to as RefundMainRightSuccContract.Model,
 * View and Presenter.
 */
public interface RefundMainRightSuccContract {

    /**
     * Model for the refund-success panel. It fetches the single-product list and the batch stock
     * result as independent Flowables built from request parameters.
     */
    abstract class Model extends AbsBaseModel {

        /**
         * 获取单品列表
         */
        public abstract Flowable<SingleProductListVO> fetchSingleProductList(Map<String, Object> params);

        /**
         * 获取批量库存结果
         */
        public abstract Flowable<BatchStockResultVO> fetchBatchStock(Map<String, Object> params);

    }

    /**
     * Screen side of the refund-success panel.
     */
    interface View extends IBaseView {
        /**
         * Matches the type fetchSingleProductList emits.
         */
        void showSingleProductList(SingleProductListVO vo);
        /**
         * Matches the type fetchBatchStock emits. It is a separate callback, so the two results
         * can arrive in either order.
         */
        void showBatchStock(BatchStockResultVO vo);
        /**
         * Takes a CharSequence, so both plain and styled text can be shown.
         */
        void showErrorMessage(CharSequence message);
    }

    /**
     * Binds the refund-success Model and View types. It declares nothing further.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

}
