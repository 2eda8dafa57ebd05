/*
 * Describes one promotion suit activity and turns it into display text and request objects.
 * isAptoticSuit, true when subActivityType equals the CHANGELESS sub type, decides every branch:
 * for that type, prices, savings and buy count are shown and each goods line has quantity 1, while
 * for the other type the price shows 0.00 and quantities come from each goods entry.
 * createSuitGoodsList and createInteractCalParams, and createSkuKey for CHANGELESS only, walk
 * groupInfoList and each group's goodsList in order. They skip goods whose getSkuId is null and,
 * for the other type, goods with a count of 0 or less. These builders and isAptoticSuitErr expect
 * groupInfoList and every goodsList to be non-null.
 */
package com.wellatra.cashier.promotion.vo;

import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.comfirm.req.ConfirmOrderReqGoodsVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.promotion.vo.req.PromoAtyDetailsCalReqVO;
import com.wellatra.cashier.promotion.vo.req.PromoAtyDetailsGoodsReqVO;
import com.wellatra.cashier.promotion.vo.req.PromoAtyDetailsGroupReqVO;
import com.wellatra.cashier.utils.DateFormatUtil;
import com.wellatra.cashier.vo.SubActivityTypeEnum;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.network.utils.MD5Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 优惠套装，活动详情
 *
 */
public class PromotionAtyDetailsVO extends BaseVO {

    //套装状态
    public long errorCode;
    public String errorMsg;
    //活动id
    public long activityId;
    //活动名称
    public String name;
    //开始时间
    public long startDate;
    //结束时间
    public long endDate;
    //折扣促销描述
    public String discountDesc;
    //活动分组规则列表
    public List<PromoAtyDetailsGroupVO> groupInfoList;
    //无原价
    public BigDecimal lowPrice;
    public BigDecimal highPrice;
    //原价
    public BigDecimal lowSalePrice;
    public BigDecimal highSalePrice;
    //最大节省金额
    public BigDecimal mostSave;
    //活动类型
    public int activityType;
    //子活动类型
    public int subActivityType;

    public String getActivityDesc() {
        StringBuffer sb = new StringBuffer();
        sb.append(DateFormatUtil.formatDate(endDate, "yyyy/MM/dd HH:mm:ss"));
        sb.append("活动结束 / ").append(discountDesc);
        return sb.toString();
    }

    public String getCurrentPrice() {
        StringBuffer sb = new StringBuffer();
        sb.append(MoneySymbolAdapterHelper.getInstance().getCurrencySign());
        // Only the CHANGELESS type has a fixed price; the other type always shows the sign
        // followed by 0.00.
        if (!isAptoticSuit()) {
            sb.append("0.00");
        } else {
            sb.append(BigDecimalUtils.round2(lowPrice));
        }
        return sb.toString();
    }

    public String getLineationPrice() {
        if (!isAptoticSuit()) {
            return null;
        }
        // Equal prices, meaning the same value and scale under BigDecimal.equals, give no
        // strike-through price.
        if (lowPrice == null || lowSalePrice == null || lowPrice.equals(lowSalePrice)) {
            return null;
        }
        return MoneySymbolAdapterHelper.getInstance().getCurrencySign()+BigDecimalUtils.round2(lowSalePrice);
    }

    public String getSaveMoney() {
        // Savings are returned only for the CHANGELESS type and only when mostSave is not zero;
        // otherwise the result is null.
        if (isAptoticSuit() && !BigDecimalUtils.isZero(mostSave)) {
            return BigDecimalUtils.toTrimmedString(mostSave);
        }
        return null;
    }

    public String getCategoryText() {
        StringBuffer sb = new StringBuffer();
        sb.append("优惠套装-");
        if (isAptoticSuit()) {
            sb.append("固定套装");
        } else {
            sb.append("搭配套装");
        }
        return sb.toString();
    }

    public String getBuyCount() {
        //搭配套装不显示
        if (!isAptoticSuit()) {
            return "0";
        }
        //固定套装显示第一个分组的商品数
        if (ObjectUtils.isEmpty(groupInfoList)) {
            return "0";
        }
        // Only the first group counts; e.g. a first group with 3 goods gives "3" whatever the
        // other groups hold.
        List<PromoAtyDetailsGoodsVO> goodsList = groupInfoList.get(0).goodsList;
        if (ObjectUtils.isEmpty(goodsList)) {
            return "0";
        }
        return String.valueOf(goodsList.size());
    }

    public boolean isAptoticSuit() {
        return this.subActivityType == SubActivityTypeEnum.CHANGELESS.getSubActivityType();
    }

    /**
     * 是否存在未确定skuId的商品
     */
    public boolean isAptoticSuitErr() {
        // A single goods entry without a resolved sku id, whether single-spec or multi-spec, makes
        // the whole suit report true.
        for (PromoAtyDetailsGroupVO groupVO : groupInfoList) {
            for (PromoAtyDetailsGoodsVO goods : groupVO.goodsList) {
                if (goods.getSkuId() == null) {
                    return true;
                }
            }
        }
        return false;
    }

    public String createSkuKey(){
        StringBuffer sb = new StringBuffer();
        sb.append(activityId);
        // The other type's key is the MD5 of the activity id alone, so every selection within one
        // activity shares it.
        if(!isAptoticSuit()){
            return MD5Util.md5(sb.toString());
        }
        // The CHANGELESS key appends, without separators, each group id followed by the goodsId
        // and sku id of each goods that has a sku; e.g. activity 7, group 3 and goods 11 with sku
        // 22 hash the text "731122".
        for (PromoAtyDetailsGroupVO groupVO : groupInfoList) {
            sb.append(groupVO.groupId);
            for (PromoAtyDetailsGoodsVO goods : groupVO.goodsList) {
                if (goods.getSkuId() == null ||(!isAptoticSuit() && goods.isGoodsEmpty())) {
                    continue;
                }
                sb.append(goods.goodsId).append(goods.getSkuId());
            }
        }
        return  MD5Util.md5(sb.toString());
    }

    /**
     * Builds one order line per selected goods and stamps the given skuKey on each; CHANGELESS
     * lines always have buyNum 1. The activity type and id fill both the advanced and the base
     * activity fields.
     */
    public List<ConfirmOrderReqGoodsVO>  createSuitGoodsList(String skuKey){
        List<ConfirmOrderReqGoodsVO> goodsList = new ArrayList<>();
        for (PromoAtyDetailsGroupVO groupVO : groupInfoList) {
            for (PromoAtyDetailsGoodsVO goods : groupVO.goodsList) {
                if (goods.getSkuId() == null ||(!isAptoticSuit() && goods.isGoodsEmpty())) {
                    continue;
                }
                ConfirmOrderReqGoodsVO goodsVO = new ConfirmOrderReqGoodsVO();
                goodsVO.pid = BasicCommonParams.getInstance().getTenantId();
                goodsVO.storeId = BasicCommonParams.getInstance().getStaffId();
                goodsVO.goodsId = new Long(goods.goodsId);
                goodsVO.skuId = goods.getSkuId();
                goodsVO.skuKey = skuKey;
                //固定套装，商品数量为1
                int goodsNum = isAptoticSuit()?1:goods.getGoodsNum();
                goodsVO.buyNum = goodsNum;
                goodsVO.advancedActivityType = activityType;
                goodsVO.advancedActivityId = activityId;
                goodsVO.baseActivityType = activityType;
                goodsVO.baseActivityId = activityId;
                goodsList.add(goodsVO);
            }
        }
        return goodsList;
    }



    /**
     * Builds the price calculation request from the current selection, following the group and
     * goods layout; e.g. for the other type, group 1 holding goods with counts 2 and 0 sends group
     * 1 with one goods of buy count 2.
     */
    public PromoAtyDetailsCalReqVO createInteractCalParams(){
        //和计算联动获取子件数据
        PromoAtyDetailsCalReqVO interactCalVO = new PromoAtyDetailsCalReqVO();
        interactCalVO.setActivityId(activityId);
        interactCalVO.setGroupInfoList(new ArrayList<PromoAtyDetailsGroupReqVO>());
        for (PromoAtyDetailsGroupVO groupVO : groupInfoList) {
            PromoAtyDetailsGroupReqVO groupReqVO = new PromoAtyDetailsGroupReqVO();
            groupReqVO.setGroupId(groupVO.groupId);
            groupReqVO.setGoodsInfoList(new ArrayList<PromoAtyDetailsGoodsReqVO>());
            for (PromoAtyDetailsGoodsVO goods : groupVO.goodsList) {
                if (goods.getSkuId() == null ||(!isAptoticSuit() && goods.isGoodsEmpty())) {
                    continue;
                }
                PromoAtyDetailsGoodsReqVO goodsReqVO = new PromoAtyDetailsGoodsReqVO();
                goodsReqVO.setGoodsId(goods.goodsId);
                goodsReqVO.setSkuId(goods.getSkuId());
                //固定套装，商品数量为1
                int goodsNum = isAptoticSuit()?1:goods.getGoodsNum();
                goodsReqVO.setBuyCount(goodsNum);
                groupReqVO.getGoodsInfoList().add(goodsReqVO);
            }

            // Groups left with no goods are dropped, so the request may hold fewer groups than
            // groupInfoList, or none at all.
            if (ObjectUtils.isNotEmpty(groupReqVO.getGoodsInfoList())) {
                interactCalVO.getGroupInfoList().add(groupReqVO);
            }
        }
        return interactCalVO;
    }




}
