package com.wellatra.cashier.notes.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.notes.vo.PayCouponInfoVO;

import java.util.List;

public interface DeliveryOrderDetailContract$View extends IBaseView {
    /**
     * Both implementers receive the coupon list for one order and must cope with an empty list.
     */
    void showPayCoupons(List<PayCouponInfoVO> payCouponInfoVO);
}
