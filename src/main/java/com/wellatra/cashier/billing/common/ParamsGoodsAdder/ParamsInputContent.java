/*
 * Builds search parameters for typed search text: the content goes under "search", with searchType
 * 5.
 */
package com.wellatra.cashier.billing.common.ParamsGoodsAdder;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索框输入商品内容配置器
 */
public class ParamsInputContent implements GoodsSearchFiterParams {

    public String content;
    private Map params = new HashMap();

    public ParamsInputContent(String content) {
        this.content = content;
    }

    @Override
    public Map buildParams() {
        // Clearing first drops stale entries, and the same map instance is returned on every call.
        params.clear();
        params.put("search", content);
        params.put("searchType", 5);
        return params;
    }
}
