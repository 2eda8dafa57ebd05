package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Binds the refund-success Model and View types. It declares nothing further.
 */
public abstract class RefundMainRightSuccContract$Presenter extends AbsBasePresenter<RefundMainRightSuccContract$Model, RefundMainRightSuccContract$View> {
}
