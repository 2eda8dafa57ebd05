/*
 * Applies no filter: getParams returns null rather than a map, so callers receive null for the
 * unfiltered case.
 */
package com.wellatra.cashier.billing.common.goodsparamsadder;

import java.util.Map;

public class ParamsDefault implements GoodsSearchFilterParams {

    @Override
    public Map getParams() {
        return null;
    }

}
