/*
 * One purchasable sku with its image, sale price and cart count. A nonzero alterSkuId drives the
 * switch handling in ConfirmOrderRequestVO.addGoodsVO.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;
import java.util.Map;

public class GuideGoodsSkuValueVO extends BaseVO {
    /** 商品id */
    public long skuId;
    public Map<String, Long> skuInfoMap;
    /** 图片 */
    public String imageUrl;
    /** 售价 */
    public BigDecimal salePrice;
    /** 购物车商品数量（用于显示） */
    public int selectNum;
    /** 主店商品id. 当用户选择跨店商品时. 此值不为零 */
    public long alterSkuId;
}
