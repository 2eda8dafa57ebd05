/*
 * One SKU attribute, with its id, name and selectable values.
 */
package com.wellatra.cashier.billing.vo.sku;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class GoodsSkuInfoVO extends BaseVO {

    public long attributeId;
    public String name;
    public List<GoodsSkuKeyValueVO> attrValueList;

}
