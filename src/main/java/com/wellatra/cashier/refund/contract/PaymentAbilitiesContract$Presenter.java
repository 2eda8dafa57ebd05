package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Binds the payment-abilities Model and View types to the base presenter. It adds no members of
 * its own.
 */
public abstract class PaymentAbilitiesContract$Presenter extends AbsBasePresenter<PaymentAbilitiesContract$Model, PaymentAbilitiesContract$View> {
}
