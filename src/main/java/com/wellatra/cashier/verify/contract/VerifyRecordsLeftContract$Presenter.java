package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Presenter that links the records list model to its list view.
 */
public abstract class VerifyRecordsLeftContract$Presenter extends AbsBasePresenter<VerifyRecordsLeftContract$Model, VerifyRecordsLeftContract$View> {
}
