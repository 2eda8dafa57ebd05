/*
 * One attribute of a multi-spec product, such as colour, with the list of values that can be
 * chosen for it.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class GuideGoodsSkuInfoVO extends BaseVO {
    /** 属性id 如颜色 */
    public long attributeId;
    /** 属性名 如颜色 */
    public String name;
    /** 属性值 */
    public List<GuideGoodsSkuKeyValueVO> attrValueList;
}
