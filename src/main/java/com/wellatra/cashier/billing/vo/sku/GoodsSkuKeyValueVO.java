/*
 * One attribute value of a SKU, with disable and check flags and a set of the other values it can
 * be combined with.
 */
package com.wellatra.cashier.billing.vo.sku;

import com.wellatra.base.vo.BaseVO;

import java.util.HashSet;

public class GoodsSkuKeyValueVO extends BaseVO {

    public long parentAttrId;
    public Long key;
    public String value;
    /**是否可选*/
    public boolean isDisable;
    public boolean isCheck;
    /**属性集合 这里也代表的是可以搭配的*/
    public HashSet<GoodsSkuKeyValueVO> attrValueShow = new HashSet<>();
    
}
