/*
 * Describes one goods item for billing display: prices, stock, selection count, type codes and
 * activity data. Helpers format the price and stock text and classify the item by goodsBizType and
 * subGoodsType.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;

/**
 * 商品信息的VO对象
 */
public class BillGoodsVO extends BaseVO {

    /**
     * 商品ID
     */
    public long goodsId;

    /**
     * 商品名
     */
    public String title;
    /**
     * 标签名
     */
    public String tag;

    /**
     * 商品默认图片链接地址
     */
    public String defaultImageUrl;

    /**
     * 价格
     */
    public BigDecimal minPrice;
    public BigDecimal minSalePrice;
    public BigDecimal minFrontPrice; //优先展示的最低前台标价
    /**
     * 可选库存
     */
    public Integer avaliableStockNum;

    /**
     * 选择件数
     */
    public int numSelect;

    /**
     * 保留字段，默认-1
     */
    public int itemId = -1;

    /**
     * 唯一ID
     */
    public long skuId;
    /**
     * 商品类型：3 虚拟商品
     */
    public int goodsBizType;
    /**
     * 虚拟卡券类型：子商品类型
     */
    public int subGoodsType;
    /**
     * 活动ID
     */
    public long activityId;
    /**
     * 营销活动类型
     */
    public int activityType;

    // 商品类型扩展
    public int b2cGoodsType;


    /**
     * 获取商品展示价格
     */
    public String getShowPriceText() {
        // Uses the first non-null of minFrontPrice, minPrice and minSalePrice, each after the
        // currency sign; with minFrontPrice null and minPrice 12.50, the result is the sign
        // followed by toTrimmedString of 12.50. minSalePrice is used even when null, so that case
        // depends on how toTrimmedString handles null.
        String priceSign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        return minFrontPrice != null
                ? priceSign + BigDecimalUtils.toTrimmedString(minFrontPrice)
                : (minPrice != null
                ? priceSign + BigDecimalUtils.toTrimmedString(minPrice)
                : priceSign + BigDecimalUtils.toTrimmedString(minSalePrice));
    }


    /**
     * 获取库存
     */
    public String getShowStockText() {
        // Null stock gives null text rather than "0"; counts above 999 show "999+", so 1000 gives
        // "999+" while 999 gives "999".
        if (avaliableStockNum == null) {
            return null;
        }
        return avaliableStockNum > 999 ? "999+" : String.valueOf(avaliableStockNum);
    }

    /**
     * 判断是否为电子卡券
     */
    public boolean isVirGoodsCoupon() {
        // Requires goodsBizType 3 and subGoodsType 301, so every item this accepts also passes
        // isVirtualGoods.
        return 3 == goodsBizType
                && 301 == subGoodsType;
    }

    /**
     * 判断是否为虚拟商品
     */
    public boolean isVirtualGoods() {
        return 3 == goodsBizType;
    }

    /**
     * Returns true for every item; nothing here disables one.
     */
    public boolean isEnabled() {
        return true;
    }
}
