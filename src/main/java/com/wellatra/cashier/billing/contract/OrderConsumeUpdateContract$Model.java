package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderResponseVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public abstract class OrderConsumeUpdateContract$Model extends AbsBaseModel {

    /**
     * Emits the consume-order response for the request map the caller builds.
     */
    public abstract Flowable<ConsumeOrderResponseVO> fetchConsumeOrderResponse(Map<String, Object> req);
}
