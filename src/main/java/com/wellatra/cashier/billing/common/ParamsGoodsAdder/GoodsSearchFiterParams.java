/*
 * Common contract through which each filter class yields its query parameter map.
 */
package com.wellatra.cashier.billing.common.ParamsGoodsAdder;

import java.util.Map;

public interface GoodsSearchFiterParams {
    /**
     * 商品筛选条件
     *
     * @return 整合参数列表
     */
    Map buildParams();
}
