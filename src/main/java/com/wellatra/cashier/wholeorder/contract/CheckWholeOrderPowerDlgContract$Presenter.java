package com.wellatra.cashier.wholeorder.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Binds the power-check Model and View; it declares nothing beyond the base presenter.
 */
public abstract class CheckWholeOrderPowerDlgContract$Presenter extends AbsBasePresenter<CheckWholeOrderPowerDlgContract$Model, CheckWholeOrderPowerDlgContract$View> {

}
