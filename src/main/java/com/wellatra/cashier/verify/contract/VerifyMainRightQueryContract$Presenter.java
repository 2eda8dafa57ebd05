package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Presenter that links the query model to its result view.
 */
public abstract class VerifyMainRightQueryContract$Presenter extends AbsBasePresenter<VerifyMainRightQueryContract$Model, VerifyMainRightQueryContract$View> {
}
