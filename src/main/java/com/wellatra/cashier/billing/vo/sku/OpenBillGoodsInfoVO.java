/*
 * Goods-level data used when picking items for a bill: prices, stock, SKU lists, barcode matches
 * and activity info. The display helpers build their text from these fields. getShowPrice uses
 * getMinFrontPrice and getMaxFrontPrice, which fall back to the deprecated sale prices.
 * getShowStockText uses the first SKU's limit count for virtual coupons. A single barcode match
 * makes isMultiSku report single-SKU, and GoodsSkuValueVO.convertGoodsSkuValueVO relies on the
 * same match checks.
 */
package com.wellatra.cashier.billing.vo.sku;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.ObjectUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Description 商品信息 GoodsInfoVO
 */
public class OpenBillGoodsInfoVO extends BaseVO {
    public long goodsId;
    public int goodsBizType;
    public String title;
    public String defaultImageUrl;
    public int isCanSell;
    public int isAssignStore;
    public int isStorePreSell;

    /**出售渠道，默认值1：线下店；2：线上；3：线下店和线上都可以；*/
    public int saleChannelType;
    /**是否多规格 1:多规格 0: 单规格*/
    public int isMultiSku;
    //B端商品
    public B2cGoodsVO b2cGoods;
    /**
         * B端商品类型，101：普通商品、102：流量商品、103：服务
         * 301:虚拟券 302:三方商品*/
    public BizGoodsVO bizGoodsVo;
    /**是否上架 1：上架中 0 下架中，新增售卖渠道 1：线下 2：线上 2/3 上架中 其他值默认上架*/
    public int isPutAway;
    /**允许超卖*/
    public int isAllowOversold;
    @Deprecated
    public BigDecimal minSalePrice;
    @Deprecated
    public BigDecimal maxSalePrice;
    /**商品最低售价*/
    public BigDecimal minFrontPrice;
    /**商品最高售价*/
    public BigDecimal maxFrontPrice;
    /**商品最低活动价*/
    public BigDecimal minActivityPrice;
    /**商品最高活动价*/
    public BigDecimal maxActivityPrice;
    /**活动类型*/
    public int activityType;
    public List<GoodsSkuValueVO> skuList;
    /**编码库 单规格商品时 获取第一个 用于赋值*/
    public List<GoodsSkuValueVO> barCodeMatchedList;
    public boolean isDeleted;
    
    /**单次下单限制数量*/
    public int singleOrderCanBuyNum;
    public String singleCouponNumber;
    /***码库选中 该逻辑走单规格逻辑，*/
    public Boolean barCodeSingleMatched;

    /**可用库存*/
    public int availableStockNum;

    /**sku属性列表*/
    public List<GoodsSkuInfoVO> selectedGoodsAttrInfoList;
    //多规格时 对应的具体 skuId
    public long chooseSkuId;
    
    public String validTime;

    public String goodsRightConfigName;
    public String selectStoreTypeName;
    public String selectGoodsTypeName;
    public int selectNum;
    public GoodsCombinationBuyInfoVO goodsCombinationBuyInfo;

    /**
     * Builds a partial goods object from one SKU, filling in only the image, front price and
     * stock. A null input returns null.
     */
    public static OpenBillGoodsInfoVO buildFromGoodsSkuValueVO(GoodsSkuValueVO skuVO) {
        if (null == skuVO) {
            return null;
        }
        OpenBillGoodsInfoVO goods = new OpenBillGoodsInfoVO();
        goods.defaultImageUrl = skuVO.imageUrl;
        goods.minFrontPrice = skuVO.getFrontPrice();
        goods.availableStockNum = skuVO.availableStockNum;
        return goods;
    }

    public boolean isAllowOversold() {
        return this.isAllowOversold == 1;
    }

    public boolean isPromotionSuit() {
        return 13==activityType;
    }

    /**遍历的不是skuList 而是 barCodeMatchedList*/
    public boolean isEmptyForMatchedList() {
        return this.barCodeMatchedList == null || this.barCodeMatchedList.isEmpty();
    }

    public boolean isSingleMatched() {
        // A missing flag counts as not matched.
        return null != barCodeSingleMatched && this.barCodeSingleMatched.equals(Boolean.TRUE);
    }

    public boolean isMultiSku() {
        // Even when isMultiSku is 1, a single barcode match makes this return false, so
        // getShowPrice shows one price instead of a range.
        return 1 == isMultiSku && !isSingleMatched();
    }

    /**
     * 判断是否电子券
     * 301
     */
    public boolean isVirGoodsCoupon() {
        // Needs goodsBizType 3 and a bizGoodsVo whose subGoodsType is 301. A missing bizGoodsVo
        // returns false.
        if (3 != this.goodsBizType) {
            return false;
        }
        if (null != this.bizGoodsVo &&
                301 == this.bizGoodsVo.subGoodsType) {
            return true;
        }
        return false;
    }

    public String getShowStockText() {
        // Virtual coupons with at least one SKU show the first SKU's availableGoodsLimitNum;
        // anything else shows the goods-level availableStockNum. Values above 999 are shown as
        // "999+", so 1500 gives "999+" and 999 gives "999".
        int showStock = isVirGoodsCoupon() && !ObjectUtils.isEmpty(this.skuList) ? this.skuList.get(0).availableGoodsLimitNum : this.availableStockNum;
        return showStock > 999 ? "999+" : String.valueOf(showStock);
    }

    public String getShowPrice() {
        // Multi-SKU goods show the currency sign, the min price, "-" and the max price. Other
        // goods show the sign and the min price only.
        StringBuffer result = new StringBuffer();
        result.append(MoneySymbolAdapterHelper.getInstance().getCurrencySign());
        if (this.isMultiSku()) {
            result.append(BigDecimalUtils.toPlainStringTrimmed(this.getMinFrontPrice()));
            result.append("-");
            result.append(BigDecimalUtils.toPlainStringTrimmed(this.getMaxFrontPrice()));
        } else {
            result.append(BigDecimalUtils.toPlainStringTrimmed(this.getMinFrontPrice()));
        }

        return result.toString();
    }
    /**
     * When minFrontPrice is null, falls back to minSalePrice and keeps it, so later calls skip the
     * check. The max getter below works the same way.
     */
    public BigDecimal getMinFrontPrice() {
        if(null == minFrontPrice) {
            if(null != minSalePrice) {
                minFrontPrice = minSalePrice;
            }
        }
        return minFrontPrice;
    }

    public BigDecimal getMaxFrontPrice() {
        if(null == maxFrontPrice) {
            if(null != maxSalePrice) {
                maxFrontPrice = maxSalePrice;
            }
        }
        return maxFrontPrice;
    }

    /**
     * Read by isVirGoodsCoupon to tell virtual coupons apart from other goods.
     */
    public static class BizGoodsVO extends BaseVO{
        /**
         * B端商品类型 301虚拟券 302:三方商品
         */
        public int subGoodsType;
        //门店权益 (必多无一,多多无二) 是否和 -> skuList 中 bizSkuVo 返回一致的
        public int goodsRightConfig;
    }
    public static class B2cGoodsVO extends BaseVO {
     //4食品，6 酒店住宿，7物品交易，8景点门票，10电影票
        public int b2cGoodsType;
    }
}
