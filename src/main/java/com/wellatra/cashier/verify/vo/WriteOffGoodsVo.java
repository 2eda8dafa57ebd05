/*
 * Serializable goods line of a pickup order that can convert itself into a SkuGoodsInfo for
 * display.
 */
package com.wellatra.cashier.verify.vo;

import com.wellatra.cashier.notes.vo.order.SkuGoodsInfo;

import java.io.Serializable;
import java.math.BigDecimal;

public class WriteOffGoodsVo implements Serializable {

    public Long orderItemId;
    public Long skuId;
    public String skuName;
    public BigDecimal price;
    public String goodsTitle;
    public Integer skuNum;
    public Long goodsId;
    public int rightsStatus;
    public String rightsStatusName;
    public String skuCode;
    public String goodsCode;
    public Integer goodsPromotionType;
    public String imageUrl;
    public BigDecimal paymentAmount;

    public SkuGoodsInfo convert2SkuGoodsInfo() {
        SkuGoodsInfo skuGoodsInfo = new SkuGoodsInfo();
        // goodsId, not skuId, becomes the SkuGoodsInfo id. orderItemId, skuId, the codes, the
        // image, the promotion type and paymentAmount are not carried over.
        skuGoodsInfo.id = goodsId;
        skuGoodsInfo.skuName = skuName;
        skuGoodsInfo.price = price;
        skuGoodsInfo.goodsTitle = goodsTitle;
        // Boxed values are assigned as they are, so a null skuNum or price stays null in the
        // result.
        skuGoodsInfo.skuNum = skuNum;
        skuGoodsInfo.rightsStatus = rightsStatus;
        skuGoodsInfo.rightsStatusName = rightsStatusName;
        return skuGoodsInfo;
    }
}
