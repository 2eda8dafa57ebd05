/*
 * Builds search parameters for a scanned code: the keyword goes under "search", with searchType 3.
 */
package com.wellatra.cashier.billing.common.ParamsGoodsAdder;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫码加商品适配器
 */
public class GoodsSearchFiterParamsScan implements GoodsSearchFiterParams {

    public String keyword;
    /**
     * One map is reused: each call clears and refills it, so an earlier returned map changes.
     */
    private Map params = new HashMap();

    public GoodsSearchFiterParamsScan(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Map buildParams() {
        params.clear();
        params.put("search", keyword);
        params.put("searchType", 3);
        return params;
    }
}
