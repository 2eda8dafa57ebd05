package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.refund.vo.RefundRecordInfoVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Model for the refund records list. The records come back wrapped in the shared list VO.
 */
public abstract class RefundRecordsLeftContract$Model extends AbsBaseModel {

    /**
     * 退款记录查询
     */
    public abstract Flowable<BaseListVO<RefundRecordInfoVO>> fetchRefundRecords(Map<String, Object> params);
}
