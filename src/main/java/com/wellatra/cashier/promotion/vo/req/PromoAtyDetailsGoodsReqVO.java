/*
 * One SKU line inside a goods group, telling which goods and SKU are bought and how many. Its
 * fields are public boxed values with plain accessors and no range checks.
 */
package com.wellatra.cashier.promotion.vo.req;

import com.wellatra.base.vo.BaseVO;

/**
 * Description : 商品信息 SKU
 */
public class PromoAtyDetailsGoodsReqVO extends BaseVO {
    /**
     * Quantity bought; it is boxed, so it stays null until set and is not checked for zero or
     * negative values.
     */
    public Integer buyCount;
    public Long goodsId;
    public Long skuId;

    public Integer getBuyCount() {
        return buyCount;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public Long getSkuId() {
        return skuId;
    }

    public void setBuyCount(Integer buyCount) {
        this.buyCount = buyCount;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }
}
