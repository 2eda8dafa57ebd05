package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Presenter that links the coupon details model to its details view.
 */
public abstract class VerifyRecordsRightCouponDetailsContract$Presenter extends AbsBasePresenter<VerifyRecordsRightCouponDetailsContract$Model, VerifyRecordsRightCouponDetailsContract$View> {
}
