/*
 * Flattened row for an activity benefit list, with goods, SKU, activity and gift fields kept side
 * by side in one object. The constructor fixes itemType and leaves every other field at its
 * default. The convert2 methods project the row into a GoodsSkuValueVO or a
 * SendGiftGoodsInfoReqVO. The is* predicates compare enjoyDiscountStatus with
 * EnjoyDiscountStatusEnum values, and sendGiftStatus with DiscountActivityInfoListVO constants, to
 * decide which labels and buttons apply.
 */
package com.wellatra.cashier.billing.vo.atybenefit;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.adapter.atybenefit.ActivityChooseInfoVO;
import com.wellatra.cashier.billing.vo.ActivityVO;
import com.wellatra.cashier.billing.vo.comfirm.req.SendGiftGoodsInfoReqVO;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuValueVO;

import java.math.BigDecimal;
import java.util.List;

public class ActivityBenefitFlatVO extends BaseVO {
    /**
     * 商品id
     */
    public long goodsId;
    /**
     * 商品标题
     */
    public String goodsTitle;
    /**
     * 标签
     */
    public String tag;
    /**
     * sku属性信息
     */
    public String skuAttrInfoStr;
    /**
     * skuId
     */
    public long skuId;
    /**
     * 可售库存
     */
    public int availableStockNum;
    /**
     * 超卖模式
     */
    public int overSellMode;
    /**
     * 活动信息
     */
    public List<ActivityVO> activities;

    /**
     * skuKey
     */
    public String skuKey;
    /**
     * 需购买的件数
     */
    public int buyNum;

    /**
     * 销售价格
     */
    public BigDecimal salePrice;

    /**
     * Reuses the nested tag type from AdaptGoodsVO, where activity id and type are Strings, unlike
     * the long and int fields here.
     */
    public AdaptGoodsVO.ActivityTagInfo activityTagInfo;
    //优惠活动优惠信息
    public String discountDescription;
    public BigDecimal discountAmount;

    /**
     * Defaults to true, so a row shows the top line unless a caller clears it.
     */
    public boolean isShowTopLine = true;
    /**
     * 活动ID
     */
    public long activityId;
    /**
     * 活动类型
     */
    public int activityType;
    /**
     * 是否享受优惠信息 0 无（单品级活动） 1 需要凑单（订单级活动） 2 满足条件，继续添加（订单级活动）
     */
    public int enjoyDiscountStatus;
    public List<ActivityChooseInfoVO> activityChooseInfo;

    public List<AdaptGoodsVO> giftGoodsList;
    /**
     * 赠品状态
     */
    public int sendGiftStatus;

    /**
     * Starts at -1 and is copied as-is into GoodsSkuValueVO.itemId by convert2GoodsSkuValueVO.
     */
    public int itemId = -1;
    public int itemType;

    /**
     * Only itemType is set. Numbers stay 0, objects stay null, isShowTopLine stays true and itemId
     * stays -1.
     */
    public ActivityBenefitFlatVO(int itemType) {
        this.itemType = itemType;
    }

    /**
     * inStock and isAlterNumOper are always set to true, whatever availableStockNum holds.
     * overSellMode is copied into isAllowOversold. The activities list reference is shared rather
     * than copied. buyNum, salePrice and skuKey are not carried over.
     */
    public GoodsSkuValueVO convert2GoodsSkuValueVO() {
        GoodsSkuValueVO goodsSkuValueVO = new GoodsSkuValueVO();
        goodsSkuValueVO.inStock = true;
        goodsSkuValueVO.goodsId = goodsId;
        goodsSkuValueVO.skuId = skuId;

        goodsSkuValueVO.activityType = activityType;
        goodsSkuValueVO.activityId = activityId;
        goodsSkuValueVO.isAlterNumOper = true;
        goodsSkuValueVO.availableStockNum = availableStockNum;
        goodsSkuValueVO.isAllowOversold = overSellMode;
        goodsSkuValueVO.activities = activities;
        goodsSkuValueVO.itemId = itemId;
        return goodsSkuValueVO;
    }

    /**
     * Carries only activityType, activityId and sendGiftStatus.
     */
    public SendGiftGoodsInfoReqVO convert2SendGiftGoodsInfoReqVO() {
        SendGiftGoodsInfoReqVO sendGiftGoodsInfoReqVO = new SendGiftGoodsInfoReqVO();
        sendGiftGoodsInfoReqVO.activityType = this.activityType;
        sendGiftGoodsInfoReqVO.activityId = this.activityId;
        sendGiftGoodsInfoReqVO.sendGiftStatus = this.sendGiftStatus;
        return sendGiftGoodsInfoReqVO;
    }

    public boolean isPromotionSuit() {
        //套装活动
        return 13 == activityType;
    }

    /**
     * 满赠已送完赠品
     */
    public boolean isSendAllGifts() {
        // True only for status 1. sendGiftStatus defaults to 0 here, whereas
        // DiscountActivityInfoListVO defaults it to -1, so an unset row counts as
        // full-gift-not-sent.
        return DiscountActivityInfoListVO.SEND_GIFT_STATUS_FULL_GIFT_ALL == sendGiftStatus;
    }

    /**
     * 展示固定套装标签的修改数量
     */
    public boolean isShowAptoticSuit() {
        // Matches only value 5.
        return EnjoyDiscountStatusEnum.SUIT_APTOTIC.getValue() == enjoyDiscountStatus;
    }

    /**
     * 展示套装搭配标签的继续添加
     */
    public boolean isShowMatchSuit() {
        // Matches only value 6.
        return EnjoyDiscountStatusEnum.SUIT_MATCH.getValue() == enjoyDiscountStatus;
    }

    /**
     * 是否展示添加商品的按钮
     * 注意：只针对需要凑单的情况
     */
    public boolean isShowPutGoodsBtns() {
        // Matches only value 1. Status 2 (FULFIL) returns false, so no add-goods buttons appear
        // once the condition is met.
        return EnjoyDiscountStatusEnum.TO_ADD.getValue() == enjoyDiscountStatus;
    }
}
