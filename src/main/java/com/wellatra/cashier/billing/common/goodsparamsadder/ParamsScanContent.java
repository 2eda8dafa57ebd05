/*
 * Builds a scanned-code search, sending the code under "search" with searchType fixed at the
 * Integer 3, whereas ParamsInputContent sends a String type.
 */
package com.wellatra.cashier.billing.common.goodsparamsadder;

import java.util.HashMap;
import java.util.Map;

public class ParamsScanContent implements GoodsSearchFilterParams {

    public String scanCode;
    public Map params = new HashMap();


    public ParamsScanContent(String scanCode){
        this.scanCode = scanCode;
    }

    @Override
    public Map getParams() {
        // Clearing first keeps the reused map down to exactly these two entries.
        params.clear();
        params.put("searchType", 3);
        params.put("search", scanCode);
        return params;
    }
}
