package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.refund.vo.RefundOrderInfoVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Model for the refund detail panel. Besides the detail query it has two calls that each return
 * only a boolean result VO.
 */
public abstract class RefundRecordsRightContract$Model extends AbsBaseModel {

    /**
     * 退款详情查询
     */
    public abstract Flowable<RefundOrderInfoVO> fetchRefundOrderInfo(Map<String, Object> params);

    /**
     * Returns the same result type as fetchOperationResult, so callers tell the two apart only by
     * which method they call.
     */
    public abstract Flowable<ResultBoleanVO> fetchResultFlag(Map<String, Object> params);

    public abstract Flowable<ResultBoleanVO> fetchOperationResult(Map<String, Object> params);

}
