package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.refund.vo.PaymentAbilitiesVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Model for the refund payment-abilities screen. The implementation builds the request from the
 * parameter map and returns the result as a Flowable.
 */
public abstract class PaymentAbilitiesContract$Model extends AbsBaseModel {

    /**
     * 获取退款支付能力
     */
    public abstract Flowable<PaymentAbilitiesVO> fetchPaymentAbilities(Map<String, Object> params);
}
