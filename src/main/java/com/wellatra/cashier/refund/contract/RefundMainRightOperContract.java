/*
 * Defines the refund operation panel contract. The model has two independent parameter-map
 * requests, one for the in-progress status and one for the final result. The view has a matching
 * callback for each, and the presenter is typed on the pair.
 */
package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.refund.vo.RefundResultVO;
import com.wellatra.cashier.refund.vo.RefundUpdatingVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

/**
 * Nested types here are implicitly public and static.
 */
public interface RefundMainRightOperContract {

    /**
     * Model for the refund operation panel. One call polls the refund status and the other fetches the
     * final refund result, both from a parameter map.
     */
    abstract class Model extends AbsBaseModel {

        /**
         * 退款状态查询
         */
        public abstract Flowable<RefundUpdatingVO> fetchRefundUpdating(Map<String, Object> params);
        /**
         * 获取退款结果
         */
        public abstract Flowable<RefundResultVO> fetchRefundResult(Map<String, Object> params);

    }

    /**
     * Receives the status-poll result and the final refund result separately.
     */
    interface View extends IBaseView {
        /**
         * Receives the value type fetchRefundUpdating emits.
         */
        void showRefundUpdating(RefundUpdatingVO vo);
        /**
         * Receives the value type fetchRefundResult emits; it is separate from the status
         * callback, so the two results never share a handler.
         */
        void showRefundResult(RefundResultVO vo);
    }

    /**
     * Binds the refund operation Model and View types. It declares nothing further.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

}
