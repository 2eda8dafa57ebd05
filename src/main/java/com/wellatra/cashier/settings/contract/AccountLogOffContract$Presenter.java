package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Binds the log-off model to its view and adds no methods of its own.
 */
public abstract class AccountLogOffContract$Presenter extends AbsBasePresenter<AccountLogOffContract$Model, AccountLogOffContract$View>{
}
