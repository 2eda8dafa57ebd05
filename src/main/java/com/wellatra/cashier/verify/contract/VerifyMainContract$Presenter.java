package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Binds the main model to a plain Object view type, so it declares no view callbacks.
 */
public abstract class VerifyMainContract$Presenter extends AbsBasePresenter<VerifyMainContract$Model, Object> {
}
