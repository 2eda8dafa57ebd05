/*
 * Wraps a PaymentAbilitiesPresenter for one activity. Callers build the helper with create, attach
 * a PaymentAbilitiesContract.View with attachView, then ask for payment abilities by shop, wid and
 * pay method with requestRefundData. create logs and returns null when the activity is null, so
 * its result needs a null check before chaining.
 */
package com.wellatra.cashier.refund.helper;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.cashier.refund.contract.PaymentAbilitiesContract;
import com.wellatra.cashier.refund.presenter.PaymentAbilitiesPresenter;
import com.wellatra.common.utils.LogUtils;

public class PaymentAbilitiesHelper {

    public PaymentAbilitiesPresenter presenter;
    public BaseActivity activity;

    /**
     * The presenter is built here, so each helper owns its own presenter instance.
     */
    public PaymentAbilitiesHelper(BaseActivity activity) {
        this.presenter = new PaymentAbilitiesPresenter();
        this.activity = activity;
    }

    public static PaymentAbilitiesHelper create(BaseActivity activity) {
        if (null == activity) {
            LogUtils.error("error", "BaseActivity is null");
            return null;
        }
        PaymentAbilitiesHelper helper = new PaymentAbilitiesHelper(activity);
        return helper;
    }

    public void requestRefundData(int shopId, int wid, int payMethod) {
        if (null == presenter) {
            LogUtils.error("error", "presenter is null");
        }
        presenter.queryPaymentAbilities(shopId, wid, payMethod);
    }

    /**
     * Returns this so attachView can be chained directly on the result of create; a null presenter
     * is logged and yields null.
     */
    public PaymentAbilitiesHelper attachView(PaymentAbilitiesContract.View mView) {
        if (null == presenter) {
            LogUtils.error("error", "presenter is null");
            return null;
        }
        presenter.attachView(mView);
        return this;
    }
}
