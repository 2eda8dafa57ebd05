package com.wellatra.cashier.wholeorder.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Binds the verify-code Model and View; it declares nothing beyond the base presenter.
 */
public abstract class VerifyCodeDlgContract$Presenter extends AbsBasePresenter<VerifyCodeDlgContract$Model, VerifyCodeDlgContract$View> {
}
