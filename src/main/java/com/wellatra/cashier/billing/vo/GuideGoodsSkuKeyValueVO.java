/*
 * One selectable attribute value: key identifies it, parentAttrId links it to its attribute, and
 * the flags record whether it is checked or disabled.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.HashSet;

public class GuideGoodsSkuKeyValueVO extends BaseVO {
    // 用于判断其属性是否需要展示按钮
    public HashSet<GuideGoodsSkuKeyValueVO> attrValueShow = new HashSet<>();
    public long parentAttrId;
    public Long key;
    public String value;
    // 点击选中
    public boolean isCheck;
    // 是否被禁用
    public boolean isDisable;
}
