package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Declares no operations. It only binds the SKU model and view.
 */
public abstract class SelectGoodsSkuContract$Presenter extends AbsBasePresenter<SelectGoodsSkuContract$Model, SelectGoodsSkuContract$View> {
}
