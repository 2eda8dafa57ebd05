/*
 * Supplies no goods filter: buildParams returns null instead of a map.
 */
package com.wellatra.cashier.billing.common.ParamsGoodsAdder;

import java.util.Map;

public class DefualtParams implements GoodsSearchFiterParams {

    @Override
    public Map buildParams() {
        return null;
    }
}
