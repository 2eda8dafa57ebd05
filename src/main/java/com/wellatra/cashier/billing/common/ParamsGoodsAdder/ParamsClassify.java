/*
 * Builds the category filter: a map holding only goodsClassifyId, set to the given id.
 */
package com.wellatra.cashier.billing.common.ParamsGoodsAdder;

import java.util.HashMap;
import java.util.Map;

/**
 * 分类查询所使用的参数
 */
public class ParamsClassify implements GoodsSearchFiterParams {

    public long classifyId;
    private Map params = new HashMap();

    public ParamsClassify(long classifyId) {
        this.classifyId = classifyId;
    }

    @Override
    public Map buildParams() {
        params.clear();
        // The long is autoboxed to Long in the raw map.
        params.put("goodsClassifyId", classifyId);
        return params;
    }
}
