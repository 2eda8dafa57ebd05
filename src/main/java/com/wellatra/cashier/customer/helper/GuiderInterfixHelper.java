/*
 * Wraps a GuiderInterfixPresenter built in the constructor. loadGuiderInfo asks for one guider
 * together with the current user id, and loadGuiders asks for the function switch of the current
 * tenant. Both ids come from BasicCommonParams. A view should be attached with withView first so
 * the presenter has somewhere to send results.
 */
package com.wellatra.cashier.customer.helper;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.cashier.customer.contract.GuiderInterfixContract;
import com.wellatra.cashier.customer.presenter.GuiderInterfixPresenter;
import com.wellatra.common.utils.LogUtils;

public class GuiderInterfixHelper {
    public GuiderInterfixPresenter presenter;

    /**
     * Returns null for a null activity. The activity itself is not stored.
     */
    public static GuiderInterfixHelper create(BaseActivity context) {
        if (context == null) {
            LogUtils.error("error", "BaseActivity is null");
            return null;
        }
        GuiderInterfixHelper helper = new GuiderInterfixHelper();
        return helper;
    }

    public GuiderInterfixHelper() {
        super();
        presenter = new GuiderInterfixPresenter();
    }

    public void loadGuiderInfo(Long guiderWid) {
        if (presenter == null) {
            LogUtils.error("error", "presenter is null");
        }
        presenter.loadGuiderInfoByIds(guiderWid, BasicCommonParams.getInstance().getUserId());
    }

    public void loadGuiders() {
        if (presenter == null) {
            LogUtils.error("error", "presenter is null");
        }
        presenter.loadFunSwitch(BasicCommonParams.getInstance().getTenantId());
    }

    /**
     * Returns null instead of this when there is no presenter, which ends a call chain.
     */
    public GuiderInterfixHelper withView(GuiderInterfixContract.View view) {
        if (presenter == null) {
            LogUtils.error("error", "presenter is null");
            return null;
        }
        presenter.attachView(view);
        return this;
    }
}
