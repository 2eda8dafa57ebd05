package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;

/**
 * Declares no fetch methods, so the SKU list is not loaded through this model.
 */
public abstract class SelectGoodsSkuContract$Model extends AbsBaseModel {
}
