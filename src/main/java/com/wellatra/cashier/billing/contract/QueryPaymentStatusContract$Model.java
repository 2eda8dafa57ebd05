package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public abstract class QueryPaymentStatusContract$Model extends AbsBaseModel {

    /**
     * Emits the pay-order status for the request map the caller builds.
     */
    public abstract Flowable<PayOrderResponseVO> fetchPayOrderStatus(Map<String, Object> req);
}
