/*
 * Wraps a CustomerStatusPresenter built in the constructor. A caller attaches a view with
 * withView, then calls updateStatus, which passes the status and business id to loadStatus. The
 * activity given to create is only null-checked and is not kept.
 */
package com.wellatra.cashier.customer.helper;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.cashier.customer.contract.CustomerStatusContract;
import com.wellatra.cashier.customer.presenter.CustomerStatusPresenter;
import com.wellatra.common.utils.LogUtils;

public class CustomerStatusHelper {
    public CustomerStatusPresenter presenter;

    /**
     * Returns null for a null activity, so callers must check before chaining withView.
     */
    public static CustomerStatusHelper create(BaseActivity context) {
        if (context == null) {
            LogUtils.error("error", "BaseActivity is null");
            return null;
        }
        CustomerStatusHelper helper = new CustomerStatusHelper();
        return helper;
    }

    public CustomerStatusHelper() {
        super();
        presenter = new CustomerStatusPresenter();
    }

    public void updateStatus(int status, long ecBizWid) {
        if (presenter == null) {
            LogUtils.error("error", "presenter is null");
        }
        presenter.loadStatus(status, ecBizWid);
    }

    /**
     * Returns null instead of this when there is no presenter, which ends a call chain.
     */
    public CustomerStatusHelper withView(CustomerStatusContract.View view) {
        if (presenter == null) {
            LogUtils.error("error", "presenter is null");
            return null;
        }
        presenter.attachView(view);
        return this;
    }
}
