package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Presenter that links the package verification model to its result view.
 */
public abstract class VerifyMainRightPackageDetailsContract$Presenter extends AbsBasePresenter<VerifyMainRightPackageDetailsContract$Model, VerifyMainRightPackageDetailsContract$View> {
}
