/*
 * Wraps an AccountSettingPresenter for the account settings screen. create builds a helper for a
 * non-null activity, attachView hands the view to the presenter and returns the helper for
 * chaining, and init asks the presenter to load the cashier info.
 */
package com.wellatra.cashier.settings.helper;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.cashier.settings.contract.AccountSettingContract;
import com.wellatra.cashier.settings.presenter.AccountSettingPresenter;
import com.wellatra.common.utils.LogUtils;

/**
 * 我的账户设置工具类
 */
public class AccountSettingHelper {

    /**
     * Created along with the helper and public, so callers can reach the presenter directly.
     */
    public AccountSettingPresenter presenter = new AccountSettingPresenter();

    /**
     * Returns null after logging when activity is null, so callers must check the result before
     * chaining.
     */
    public static AccountSettingHelper create(BaseActivity activity) {
        if(activity == null) {
            LogUtils.error("error", "BaseActivity is null");
            return null;
        }
        return new AccountSettingHelper();
    }

    public void init() {
        if(presenter == null) {
            LogUtils.error("error", "presenter is null");
        }
        presenter.loadCashierInfo();
    }

    public AccountSettingHelper attachView(AccountSettingContract.View view) {
        if(presenter == null) {
            LogUtils.error("error", "presenter is null");
            return null;
        }
        presenter.attachView(view);
        return this;
    }
}
