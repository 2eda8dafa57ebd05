/*
 * Data holder for one SKU line of an order: ids, quantity, attribute text, image, title,
 * struck-through and sale prices as BigDecimal, tag info, and an int validity flag with its
 * reason.
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

public class SKUInfoVO extends BaseVO{
    public String skuAttrInfoStr;
    public int buyNum;
    public long skuId;
    public long goodsId;
    /**
     * 商品图片
     */
    public String skuImage;
    /**
     * items属性，可能包含赠品属性
     */
    public TagInfoVO tagInfo;

    /**
     * 划线价
     */
    public BigDecimal originSalePrice;
    /**
     * 售价，不包含赠送
     */
    public BigDecimal salePrice;
    /**
     * 1--有效
     * 0--无效
     */
    public int isValid;
    /**
     * 无效原因
     */
    public String invalidReason;

    public String goodsTitle;

}
