package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.refund.vo.RefundResultVO;
import com.wellatra.cashier.refund.vo.RefundUpdatingVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Model for the refund operation panel. One call polls the refund status and the other fetches the
 * final refund result, both from a parameter map.
 */
public abstract class RefundMainRightOperContract$Model extends AbsBaseModel {

    /**
     * 退款状态查询
     */
    public abstract Flowable<RefundUpdatingVO> fetchRefundUpdating(Map<String, Object> params);
    /**
     * 获取退款结果
     */
    public abstract Flowable<RefundResultVO> fetchRefundResult(Map<String, Object> params);

}
