/*
 * Describes one goods item that a discount activity applies to. It holds prices, quantity, display
 * text and deduction-type codes, plus a nested GoodsDiscountInfo with the member-price and
 * advanced-activity discount amounts.
 */
package com.wellatra.cashier.billing.vo.coupon;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;
import java.util.List;

public class AdaptGoodsListVO extends BaseVO{
    public long skuId;
    public long goodsId;
    public BigDecimal originSalePrice;
    public BigDecimal salePrice;
    public int buyNum;
    public String skuAttrInfoStr;
    public String skuImage;
    public String goodsTitle;
    public List<Integer> deductionTypeList;
    public GoodsDiscountInfo goodsDiscountInfo;

    public static class GoodsDiscountInfo extends BaseVO{
        /**
         * 会员价优惠(原单商品级会员价和高级会员价优惠合并)
         */
        public BigDecimal membershipDiscountAmount;
        /**
         * 新平台高级营销活动优惠
         */
        public BigDecimal advancedActivityDiscountAmount;
    }
}
