/*
 * Builds a typed text search, sending the entered text under "search" and the caller's type string
 * under "searchType".
 */
package com.wellatra.cashier.billing.common.goodsparamsadder;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入参数
 */
public class ParamsInputContent implements GoodsSearchFilterParams {

    public String searchContent;
    public String searchType;
    public Map params = new HashMap();

    public ParamsInputContent( String searchContent, String searchType){
        this.searchContent = searchContent;
        this.searchType = searchType;
    }


    @Override
    public Map getParams() {
        // Reuses one map, cleared on each call, so a map returned earlier changes when getParams
        // is called again.
        params.clear();
        params.put("searchType", searchType);
        params.put("search", searchContent);
        return params;
    }
}
