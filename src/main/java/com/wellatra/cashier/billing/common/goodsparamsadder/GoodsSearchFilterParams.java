/*
 * Supplies the request parameters for a goods list query, one implementation per filter.
 */
package com.wellatra.cashier.billing.common.goodsparamsadder;

import java.util.Map;

public interface GoodsSearchFilterParams {
    /**
     * 获取对应需要的商品列表入参
     */
    Map getParams();
}
