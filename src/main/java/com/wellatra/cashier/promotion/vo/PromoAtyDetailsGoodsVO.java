/*
 * Models one goods entry inside a promotion suit group: its sku, price range, stock and chosen
 * count. addGoods, subGoods and setSkuName (also reached through updateSkuInfo) each first copy
 * the current count, sku id and sku name into hisVO, creating it on first use, and only then
 * change state. recoverFromHisVO copies that snapshot back, so it undoes only the most recent
 * change. getSkuId takes the sku id from singleSpecsku for single-spec goods and from the skuId
 * field otherwise, and a null result marks goods with no chosen sku.
 */
package com.wellatra.cashier.promotion.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuValueVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;

/**
 * 优惠套装，商品
 *
 */
public class PromoAtyDetailsGoodsVO extends BaseVO {
    //商品id
    public long goodsId;
    //spu标题
    public String title;
    //当前商品数量
    public int goodsNum;
    //图片
    public String imgUrl;
    //套装的商品skuId
    public long skuId;
    //套装的商品sku名称
    public String skuName;
    //库存
    public int remainingCount;
    //价格区间-低
    public BigDecimal lowPrice;
    //价格区间-高
    public BigDecimal highPrice;
    //折扣价-低
    public BigDecimal lowSalePrice;
    //折扣价-高
    public BigDecimal highSalePrice;
    //是否多sku
    public boolean isMultiSpec;
    //非多sku时取得商品信息
    public SingleSpecsku singleSpecsku;

    /**
     * 是否允许超卖 0否1是
     */
    public int isAllowOversold;

    /**
     * State before the latest change; stays null until addGoods, subGoods or setSkuName first
     * changes something.
     */
    public PromoAtyDetailsGoodsHisVO hisVO;


    public static class SingleSpecsku extends BaseVO {
        public BigDecimal activityPrice;
        public long skuId;
        //sku库存-当商品不是多规格时才有此字段
        public int inventory;
    }

    /**
     * 增加商品
     */
    public boolean addGoods() {
        // Refuses the increment when it would exceed remainingCount, unless isAllowOversold is 1;
        // e.g. goodsNum 5 with remainingCount 5 returns false and changes nothing, not even the
        // snapshot.
        if(goodsNum+1 > remainingCount&& getIsAllowOversold()!=1){
            return false;
        }
        if (hisVO == null) {
            hisVO = new PromoAtyDetailsGoodsHisVO();
        }
        hisVO.updateHisVO(this);
        goodsNum++;
        return true;
    }

    /**
     * 减少商品
     */
    public void subGoods() {
        if (hisVO == null) {
            hisVO = new PromoAtyDetailsGoodsHisVO();
        }
        hisVO.updateHisVO(this);
        goodsNum--;
        // The count never goes below 0, but the snapshot is still taken, so calling this at 0
        // leaves a snapshot of 0.
        if (goodsNum < 0) {
            goodsNum = 0;
        }
    }

    public String getCurrentPrice() {

        return MoneySymbolAdapterHelper.getInstance().getCurrencySign()+BigDecimalUtils.round2(lowPrice);
    }

    public String getLineationPrice() {
        // The strike-through price is returned only when lowSalePrice is not below lowPrice; e.g.
        // lowPrice 8 with lowSalePrice 10 gives 10, while lowPrice 12 with lowSalePrice 10 gives
        // null.
        if (lowPrice == null || lowSalePrice == null || BigDecimalUtils.isLess(lowSalePrice,lowPrice)) {
            return null;
        }
        return MoneySymbolAdapterHelper.getInstance().getCurrencySign()+BigDecimalUtils.round2(lowSalePrice);
    }

    /**
     * 商品是否已经为空
     */
    public boolean isGoodsEmpty() {
        return goodsNum <= 0;
    }


    public void updateSkuInfo(GoodsSkuValueVO skuValueVO) {
        // setSkuName also overwrites the history snapshot with the state at that moment, so it
        // runs before the sku id changes and the snapshot keeps the old sku id with its name.
        setSkuName(skuValueVO.skuName);
        skuId = skuValueVO.skuId;
        lowPrice = skuValueVO.getFrontPrice();
        remainingCount = skuValueVO.availableStockNum;
    }
    /**
     * 提取记忆的数据
     */
    public void recoverFromHisVO() {
        // Without a snapshot no tracked change has happened, so the state is left as it is.
        if (hisVO == null) {
            return;
        }
        goodsNum = hisVO.hisGoodsNum;
        skuId = hisVO.hisSkuId;
        skuName = hisVO.hisSkuName;
    }

    public String getRemainingCount() {
        return String.valueOf(remainingCount);
    }

    public void setSkuName(String skuName) {
        if (hisVO == null) {
            hisVO = new PromoAtyDetailsGoodsHisVO();
        }
        // The snapshot reads the name through getSkuName, so for multi-spec goods with an empty
        // name it stores the placeholder text, which recoverFromHisVO then writes back into
        // skuName.
        hisVO.updateHisVO(this);
        this.skuName = skuName;
    }

    /**
     * 单规格时将singleSpecsku的skuId返回，历史记录 和 多规格商品将注册返回skuId
     */
    public Long getSkuId() {
        // Single-spec goods take the sku id from singleSpecsku. Otherwise the skuId field, or
        // null while no sku is chosen (0).
        if(!isMultiSpec&&singleSpecsku!=null){
            return singleSpecsku.skuId;
        }
        return ObjectUtils.validOrNull(this.skuId);
    }

    public String getSkuName() {
        // Single-spec goods have no spec to pick, so they report no name.
        if (!isMultiSpec) {
            return null;
        }
        if (StringUtils.isEmpty(skuName)) {
            return "选规格";
        }
        return skuName;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public int getIsAllowOversold() {
        return isAllowOversold;
    }

    public void setIsAllowOversold(int isAllowOversold) {
        this.isAllowOversold = isAllowOversold;
    }
}
