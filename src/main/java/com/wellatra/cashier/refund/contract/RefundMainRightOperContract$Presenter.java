package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Binds the refund operation Model and View types. It declares nothing further.
 */
public abstract class RefundMainRightOperContract$Presenter extends AbsBasePresenter<RefundMainRightOperContract$Model, RefundMainRightOperContract$View> {
}
