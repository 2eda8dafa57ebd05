package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.refund.vo.PaymentAbilitiesVO;

/**
 * The presenter calls this to hand the fetched payment abilities to the screen.
 */
public interface PaymentAbilitiesContract$View extends IBaseView {
    void showPaymentAbilities(PaymentAbilitiesVO vo);
}
