package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Declares no operations. It only binds the guider model and view.
 */
public abstract class SelectGuiderContract$Presenter extends AbsBasePresenter<SelectGuiderContract$Model, SelectGuiderContract$View> {
}
