package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Binds the refund-records list Model and View types. It declares nothing further.
 */
public abstract class RefundRecordsLeftContract$Presenter extends AbsBasePresenter<RefundRecordsLeftContract$Model, RefundRecordsLeftContract$View> {
}
