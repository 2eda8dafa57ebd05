/*
 * Filters goods by a single category id, sent under the key "goodsClassifyId".
 */
package com.wellatra.cashier.billing.common.goodsparamsadder;

import java.util.HashMap;
import java.util.Map;

public class ParamsClassify implements GoodsSearchFilterParams {

    public long classifyId;

    public Map params = new HashMap();

    public ParamsClassify(long classifyId) {
        this.classifyId = classifyId;
    }

    @Override
    public Map getParams() {
        // The same map is cleared and refilled on each call, so entries a caller added to an
        // earlier result are removed.
        params.clear();
        params.put("goodsClassifyId", classifyId);
        return params;
    }
}
