package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

import java.util.Map;

/**
 * Ties the activity benefit model and view together through AbsBasePresenter generics.
 */
public abstract class ActivityBenefitContract$Presenter extends AbsBasePresenter<ActivityBenefitContract$Model, ActivityBenefitContract$View> {

    public abstract void loadActivityBenefit(Map<String, Object> req);
}
