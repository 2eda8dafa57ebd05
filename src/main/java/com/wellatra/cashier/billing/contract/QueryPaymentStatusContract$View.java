package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;

public interface QueryPaymentStatusContract$View extends IBaseView {
    /**
     * Receives a PayOrderResponseVO, the same type the model emits.
     */
    void showPayOrderStatus(PayOrderResponseVO response);
}
