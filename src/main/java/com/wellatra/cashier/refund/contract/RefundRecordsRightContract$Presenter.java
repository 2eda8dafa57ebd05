package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Binds the refund-detail Model and View types. It declares nothing further.
 */
public abstract class RefundRecordsRightContract$Presenter extends AbsBasePresenter<RefundRecordsRightContract$Model, RefundRecordsRightContract$View> {
}
