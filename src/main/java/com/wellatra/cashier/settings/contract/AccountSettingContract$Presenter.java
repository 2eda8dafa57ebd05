package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * @desc 账户设置
 */
public abstract class AccountSettingContract$Presenter extends AbsBasePresenter<AccountSettingContract$Model, AccountSettingContract$View> {
    /**
     * Starts the cashier info request; the fragment calls it once, from initViews.
     */
    public abstract void loadCashierInfo();
}
