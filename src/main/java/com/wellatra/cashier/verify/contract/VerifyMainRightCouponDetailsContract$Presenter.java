package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Presenter that links the coupon verification model to its result view.
 */
public abstract class VerifyMainRightCouponDetailsContract$Presenter extends AbsBasePresenter<VerifyMainRightCouponDetailsContract$Model, VerifyMainRightCouponDetailsContract$View> {
}
