package com.wellatra.cashier.common.moneySymbolAdapter.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Binds the model and view types of the money-symbol feature.
 */
public abstract class MoneySymbolAdapterContract$Presenter extends AbsBasePresenter<MoneySymbolAdapterContract$Model, MoneySymbolAdapterContract$View> {
}
