/*
 * Describes one SKU line on the confirm page: ids, quantity, validity, prices, stock, limits and
 * activity choices. It converts into a GoodsSkuValueVO for quantity changes and into a
 * GoodsSelectedShowVO for display. Both conversions copy the skuKey and itemId. The helper checks
 * read goodsBizType, subGoodsType and baseActivityType to pick the stock figure and set the
 * virtual-coupon and bundle flags.
 */
package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.adapter.atybenefit.ActivityChooseInfoVO;
import com.wellatra.cashier.billing.vo.ActivityVO;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuValueVO;
import com.wellatra.cashier.vo.TagInfoVO;

import java.math.BigDecimal;
import java.util.List;

public class SKUInfoVO extends BaseVO {

    /**
     * 商品id
     */
    public long goodsId;
    /**
     * 规格id
     */
    public long skuId;

    /**
     * 基础活动类型 13 组合购
     */
    public int baseActivityType;

    /**
     * 基础活动id
     */
    public long baseActivityId;

    /**
     * 商品b2c类型
     */
    public int b2cGoodsType;

    /**
     * 商品子类型 301 虚拟商品-票券
     */
    public int subGoodsType;

    /**
     * 商品类型
     */
    public int goodsBizType;

    /**
     * 购买数量
     */
    public int buyNum;
    /**
     * 是否有效
     */
    public int isValid;
    /**
     * 无效原因
     */
    public String invalidReason;
    /**
     * 商品标题
     */
    public String goodsTitle;
    /**
     * sku属性组合
     */
    public String skuAttrInfoStr;
    /**
     * 商品图
     */
    public String skuImage;
    /**
     * 售卖-销售价
     */
    public BigDecimal salePrice;
    /**
     * 售卖-原价
     */
    public BigDecimal originSalePrice;

    /**
     * 售卖-可用限购数
     */
    public int availableGoodsLimitNum;
    /**
     * 售卖-可用库存数
     */
    public int availableStockNum;

    /**
     * 超卖标志
     */
    public int sellModelType;

    /**
     * sku所属的活动列表
     */
    public List<ActivityVO> activities;

    /**
     * sku选中的活动信息
     */
    public List<ActivityChooseInfoVO> activityChooseInfo;

    /**
     * sku权益属性信息
     */
    public int goodsRightConfig;

    /**
     * sku标签信息
     */
    public TagInfoVO tagInfo;

    /**
     * Starts at -1 when no item is assigned, and both conversions copy this value unchanged.
     */
    public int itemId = -1;

    /**
     * 用户选中操作的活动类型
     */
    public int subActivityType;

    public String skuKey;

    /**
     * Always marks the result as in stock and as a quantity-change operation. Oversell comes from
     * sellModelType, and the raw availableStockNum is copied rather than the value from
     * getAvailableStockNum.
     */
    public GoodsSkuValueVO convert2GoodsSkuValueVO(){
        GoodsSkuValueVO dto = new GoodsSkuValueVO();
        dto.inStock = true;
        dto.goodsId = goodsId;
        dto.skuId = skuId;
        dto.activityType = baseActivityType;
        dto.activityId = baseActivityId;
        dto.isAlterNumOper = true;
        dto.availableStockNum = availableStockNum;
        dto.isAllowOversold = sellModelType;
        dto.activities = activities;
        dto.itemId = itemId;
        dto.activityChooseInfo = activityChooseInfo;
        dto.skuKey = skuKey;
        return dto;
    }

    /**
     * The oversell flag comes from the argument instead of sellModelType. Prices become strings by
     * concatenation, so a null price gives the text "null".
     */
    public GoodsSelectedShowVO convert2ShowVO(int isAllowOversold){
        GoodsSelectedShowVO vo = new GoodsSelectedShowVO();
        vo.skuId = skuId;
        vo.goodsId = goodsId;
        vo.title = goodsTitle;

        vo.defaultImageUrl = skuImage;
        vo.skuInfo = skuAttrInfoStr;
        vo.currentPrice = salePrice + "";
        vo.originalPrice = originSalePrice + "";
        vo.buyNum = buyNum;
        vo.availableStockNum = getAvailableStockNum();

        vo.isValid = isValid;
        vo.invalidReason = invalidReason;

        // Tags are only added when tag info is present, so a null tagInfo leaves the view's tags
        // untouched.
        if(tagInfo != null){
            vo.add2Tags(tagInfo.goodsBizTag);
            vo.activityTag = tagInfo.activityTag;
        }

        vo.isAllowOversold = isAllowOversold;
        vo.isVirGoodsCoupon = isVirGoodsCoupon();
        vo.goodsRightConfig = goodsRightConfig;
        vo.isPromotionSuit = isPromotionSuit();
        vo.skuKey = skuKey;
        vo.itemId = itemId;
        return vo;
    }

    /**
     * For example, goodsBizType 3 with a limit of 2 and a stock of 50 gives 2, and any other type
     * gives 50.
     */
    public int getAvailableStockNum() {
        // 商品类型 3 取可用限购数，其余取可用库存数
        if(3 == goodsBizType){
            return availableGoodsLimitNum;
        }
        return availableStockNum;
    }

    /**
     * 是否虚拟商品券
     */
    public boolean isVirGoodsCoupon(){
        // Both conditions must hold, so goodsBizType 3 with another subtype gives false.
        return 3 == goodsBizType && 301 == subGoodsType;
    }

    /**
     * 是否组合购
     */
    public boolean isPromotionSuit(){
        // Depends only on baseActivityType, and other activity fields are ignored.
        return 13 == baseActivityType;
    }

}
