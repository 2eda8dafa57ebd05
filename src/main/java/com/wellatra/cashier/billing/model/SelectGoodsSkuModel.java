/*
 * Adds no members, so every behaviour comes from SelectGoodsSkuContract.Model.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.cashier.billing.contract.SelectGoodsSkuContract;

public class SelectGoodsSkuModel extends SelectGoodsSkuContract.Model {
}
