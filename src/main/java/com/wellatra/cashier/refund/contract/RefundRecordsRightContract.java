/*
 * Defines the refund detail panel contract. The model has three parameter-map requests: a detail
 * query and two calls that both emit ResultBoleanVO. The view has callbacks for the detail, two
 * boolean outcomes and a warning text, and the presenter is typed on the pair.
 */
package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.refund.vo.RefundOrderInfoVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

/**
 * Nested types are implicitly public and static.
 */
public interface RefundRecordsRightContract {

    /**
     * Model for the refund detail panel. Besides the detail query it has two calls that each return
     * only a boolean result VO.
     */
    abstract class Model extends AbsBaseModel {

        /**
         * 退款详情查询
         */
        public abstract Flowable<RefundOrderInfoVO> fetchRefundOrderInfo(Map<String, Object> params);

        /**
         * Returns the same result type as fetchOperationResult, so callers tell the two apart only by
         * which method they call.
         */
        public abstract Flowable<ResultBoleanVO> fetchResultFlag(Map<String, Object> params);

        /**
         * Its signature matches fetchResultFlag exactly, and nothing in the contract ties either
         * call to showCancelResult or showUpdateResult.
         */
        public abstract Flowable<ResultBoleanVO> fetchOperationResult(Map<String, Object> params);

    }

    /**
     * The two boolean results are delivered through separate callbacks, one for cancel and one for
     * update.
     */
    interface View extends IBaseView {
        /**
         * Receives the value type fetchRefundOrderInfo emits.
         */
        void showRefundOrderInfo(RefundOrderInfoVO vo);
        /**
         * Takes the same type as showUpdateResult, so the method called, not the value, tells the
         * two outcomes apart.
         */
        void showCancelResult(ResultBoleanVO vo);
        void showUpdateResult(ResultBoleanVO vo);
        /**
         * Takes a CharSequence, so plain or styled text can be passed.
         */
        void showWarningMessage(CharSequence message);
    }

    /**
     * Binds the refund-detail Model and View types. It declares nothing further.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

}
