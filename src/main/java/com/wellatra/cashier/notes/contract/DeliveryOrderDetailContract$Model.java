package com.wellatra.cashier.notes.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.notes.vo.DeliveryOrderDetailVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * 虚拟商品-获取支付的券码
 */
public abstract class DeliveryOrderDetailContract$Model extends AbsBaseModel {

    /**
     * Request parameters arrive as a raw map, so their keys are not checked at compile time.
     */
    public abstract Flowable<DeliveryOrderDetailVO> fetchDeliveryOrderDetail(Map<String, Object> params);

}
