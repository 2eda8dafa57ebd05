/*
 * Builds the order-confirm request as the cashier edits a cart: goods lines in goodsList,
 * promotion suits tracked by skuKeySet, activity type lists, a discount part and a business part.
 * New or merged lines are moved to the front of goodsList. Goods-changing methods first call
 * OrderGoodsListHelper.backupGoodsReq, even on calls that then return early. Emptying the cart
 * resets discounts and the business line type, and changing the member drops coupons, unused
 * activities and ID card data.
 */
package com.wellatra.cashier.billing.vo.comfirm.req;

import android.text.TextUtils;

import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.adapter.atybenefit.ActivityChooseInfoVO;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuValueVO;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.wholeorder.vo.WholeOrderPowerVO;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ConfirmOrderReqVO extends BaseVO {
    public static final long serialVersionUID = -6503989780725432893L;
    public Integer channelType = 11;
    public Integer bizLineType = BizLineTypeEnum.CASHIER.getType();
    public Integer sceneSource = 2;

    public Long ecBizWid;
    public Long storeId;
    public Long pid;
    public Long wid;
    public List<Integer> unusedActivityList;//未使用的优惠信息
    public List<Integer> usedActivityList;//已使用的优惠信息
    public Set<String> skuKeySet;
    public String orderRemark;
    public String confirmOrderKey;
    public String tradeTrackId;

    public ConfirmOrderReqDiscountVO discountInfo;

    public ConfirmBizInfoReqVO confirmBizInfoReq;
    public List<ConfirmOrderReqGoodsVO> goodsList;

    /**
     * The goods list and business part exist from the start, while discountInfo stays null until
     * getDiscountInfo or a point or balance setter needs it.
     */
    public ConfirmOrderReqVO() {
        super();
        goodsList = new ArrayList<>();
        confirmBizInfoReq = new ConfirmBizInfoReqVO();
    }

    public boolean addGoodsVO(GoodsSkuValueVO vo, int num) {
        // 调用前都要备份一次当前快照
        OrderGoodsListHelper.backupGoodsReq();

        if (null == vo) {
            return false;
        }

        // Quantities above 999 are refused with a toast.
        if (num > 999) {
            ToastUtils.show(CashierApplication.getApplication(),
                    R.string.cashier_notice_max_goods_num);
            return false;
        }

        ConfirmOrderReqGoodsVO reqVO = null;
        boolean isCancelNum = false;//是否需要取消掉所有该sku的购买数量 取消之前的并且只取这次的
        boolean hasContainedAltSku = false;//包含替换包

        // A nonzero alterSkuId that differs from skuId removes non-suit lines holding the
        // alterSkuId while vo's SKU is added; one equal to skuId makes a matching line take num as
        // its count instead of adding to it.
        if (0 != vo.alterSkuId) {
            if (vo.alterSkuId != vo.skuId) {
                //单独加一个替换SKU
                hasContainedAltSku = true;
            } else {
                //加当前或者原始SKU
                isCancelNum = true;
            }
        }
        //如果含有相同SKU,数量累加，除非是有跳转商品
        Iterator<ConfirmOrderReqGoodsVO> iterator = goodsList.iterator();
        while (iterator.hasNext()) {
            ConfirmOrderReqGoodsVO entry = iterator.next();
            // Non-suit lines with the same SKU and itemId merge: e.g. 3 plus 2 gives 5, while 998
            // plus 2 gives 1000, so the call returns false with a toast.
            if (!entry.hasPromotionSuit() && vo.skuId == entry.skuId && vo.itemId == entry.itemId) {
                if (isCancelNum) {
                    entry.buyNum = num;
                } else {
                    int tempNum = entry.buyNum + num;
                    if (tempNum > 999) {
                        ToastUtils.show(CashierApplication.getApplication(),
                                R.string.cashier_notice_max_goods_num);
                        return false;
                    }
                    entry.buyNum = tempNum;
                }
                reqVO = entry;
            }
            // Removal goes through the iterator so the list can shrink while it is being walked.
            if (!entry.hasPromotionSuit() && hasContainedAltSku && vo.alterSkuId == entry.skuId) {
                iterator.remove();
            }
        }
        // No merge happened, so a new line is built, with pid and storeId taken from the tenant
        // and staff ids in BasicCommonParams.
        if (null == reqVO) {
            reqVO = new ConfirmOrderReqGoodsVO();
            reqVO.pid = BasicCommonParams.getInstance().getTenantId();
            reqVO.storeId = BasicCommonParams.getInstance().getStaffId();
            reqVO.goodsId = vo.goodsId;
            reqVO.skuId = vo.skuId;
            reqVO.activities = vo.activities;
            reqVO.buyNum = num;
            reqVO.itemId = vo.itemId;
            reqVO.activityChooseInfo = vo.activityChooseInfo;
            // Only a suit item gets a skuKey, and its activity is also copied into the advanced
            // activity fields.
            if (!TextUtils.isEmpty(vo.skuKey)) {//商品优惠
                reqVO.skuKey = vo.skuKey;

                reqVO.advancedActivityType = vo.activityType;
                reqVO.advancedActivityId = vo.activityId;
            }
        } else {
            // A merged line is taken out here and reinserted at the front below.
            goodsList.remove(reqVO);
        }
        // A zero activity type or id leaves the line's earlier base activity unchanged.
        if (0 != vo.activityType) {
            reqVO.baseActivityType = vo.activityType;
        }
        if (0 != vo.activityId) {
            reqVO.baseActivityId = vo.activityId;
        }
        // A count below 1, such as num 0, is raised to 1, so this path never stores a line with
        // zero quantity.
        if (reqVO.buyNum < 1) {
            reqVO.buyNum = 1;
        }
        goodsList.add(0, reqVO);

        return true;
    }

    /**
     * check sku key (if exists) and add new suit goods
     */
    public boolean addSuitGoods(List<ConfirmOrderReqGoodsVO> goodsVOList) {
        // 调用前都要备份一次当前快照
        OrderGoodsListHelper.backupGoodsReq();

        if (ObjectUtils.isEmpty(goodsVOList)) {
            return false;
        }
        if (null == goodsList) {
            goodsList = new ArrayList<>();
        }
        if (null == skuKeySet) {
            skuKeySet = new HashSet<>();
        }
        //检查skuKey是否已存在,以及在商品列表中找出相同的套装商品
        if (skuKeySet.contains(goodsVOList.get(0).skuKey)) {
            for (ConfirmOrderReqGoodsVO newISuit : goodsVOList) {
                for (ConfirmOrderReqGoodsVO oldISuit : goodsList) {
                    if (newISuit.skuId.equals(oldISuit.skuId) && StringUtils.isNotEmpty(oldISuit.skuKey)
                            && newISuit.skuKey.equalsIgnoreCase(oldISuit.skuKey)) {
                        newISuit.buyNum += oldISuit.buyNum;
                        goodsList.remove(oldISuit);
                        break;
                    }
                }
            }
        }
        // Only the first item's skuKey is checked and recorded, and the suit items go to the front
        // of goodsList in their given order.
        skuKeySet.add(goodsVOList.get(0).skuKey);
        goodsList.addAll(0, goodsVOList);
        return true;
    }


    /**
     * 添加未使用的优惠信息
     */
    public void addUnusedActivity(int type) {
        if (null == unusedActivityList) {
            unusedActivityList = new ArrayList<>();
        }
        // Each activity type is stored at most once.
        if (!unusedActivityList.contains(type)) {
            unusedActivityList.add(type);
        }
    }

    public void addUsedActivity(int type) {
        if (null == usedActivityList) {
            usedActivityList = new ArrayList<>();
        }
        if (!usedActivityList.contains(type)) {
            usedActivityList.add(type);
        }
    }

    public void alterAptoticSuitNum(String skuKey, int num) {
        // 调用前都要备份一次当前快照
        OrderGoodsListHelper.backupGoodsReq();

        // Does nothing unless the key is in skuKeySet and the list has lines; every line of that
        // suit then gets the same count.
        if (StringUtils.isEmpty(skuKey) || ObjectUtils.isEmpty(goodsList) || null == skuKeySet
                || !skuKeySet.contains(skuKey)) {
            return;
        }
        for (ConfirmOrderReqGoodsVO vo : goodsList) {
            if (skuKey.equalsIgnoreCase(vo.skuKey)) {
                vo.buyNum = num;
            }
        }
    }

    public void alterGoodsAtyChooseInfo(int index, List<ActivityChooseInfoVO> list) {
        // 调用前都要备份一次当前快照
        OrderGoodsListHelper.backupGoodsReq();

        if (null == goodsList) {
            return;
        }
        for (ConfirmOrderReqGoodsVO vo : goodsList) {
            // Only the first line whose itemId equals index is changed; index is not a list
            // position.
            if (vo.itemId == index) {
                vo.activityChooseInfo = list;
                break;
            }
        }
    }

    public void alterGoodsNum(int index, int buyNum) {
        // 调用前都要备份一次当前快照
        OrderGoodsListHelper.backupGoodsReq();

        if (null == goodsList) {
            return;
        }
        for (ConfirmOrderReqGoodsVO vo : goodsList) {
            // Suit lines are skipped, so suit counts change only through alterAptoticSuitNum.
            if (!vo.hasPromotionSuit() && vo.itemId == index) {
                vo.buyNum = buyNum;
                break;
            }
        }
    }


    /**
     * 清除积分储值信息和导购
     */
    public void clearAssetsAndGuiderId() {
        clearAssets();
        getConfirmBizInfoReq().setGuideWidId(null);
    }

    /**
     * 清除积分 储值 返利信息
     */
    private void clearAssets() {
        if (null == discountInfo) {
            return;
        }

        // Points, balance and stored-value cards are cleared, while coupons and exchange cards
        // stay.
        discountInfo.usePointAndBalanceDef = null;
        discountInfo.usedBalance = null;
        discountInfo.usedPoint = null;
        discountInfo.storedValueCardList = null;
    }

    /**
     * 依据商品skuId获得加入订单中的该种商品数量
     */
    public int gainGoodsBuyedNum(long givenSkuId) {
        if (goodsList == null) {
            return 0;
        }
        int totalNum = 0;
        for (int i = 0; i < goodsList.size(); i++) {
            ConfirmOrderReqGoodsVO entry = goodsList.get(i);
            // Sums every line of that SKU, suit and non-suit alike; lines without a skuId are
            // skipped.
            if (null == entry.skuId) {
                continue;
            }
            long skuId = entry.skuId;
            if (skuId == givenSkuId) {
                totalNum += entry.buyNum;
            }
        }
        return totalNum;
    }

    public ConfirmBizInfoReqVO getConfirmBizInfoReq() {
        return this.confirmBizInfoReq;
    }

    public ConfirmOrderReqDiscountVO getDiscountInfo() {
        // Created on first use, so callers can write through the result without a null check.
        if (null == discountInfo) {
            discountInfo = new ConfirmOrderReqDiscountVO();
        }
        return discountInfo;
    }

    public boolean hasCustomer() {
        return null != ObjectUtils.validOrNull(this.ecBizWid);
    }

    public void removeAllActivity() {
        getDiscountInfo().removeAllCouponsAndCodes();
        removeAllUnusedActivity();
    }

    public void removeAllUnusedActivity() {
        unusedActivityList = null;
    }

    public void removeAllUsedActivity() {
        // Used activities are kept while any exchange card is applied, and an empty list is left
        // as it is.
        if (ObjectUtils.isEmpty(usedActivityList) || ObjectUtils.isNotEmpty(getDiscountInfo().giftCardList)) {
            return;
        }
        usedActivityList = null;
    }

    public void removeGoodsBySkuId(int skuId) {
        // 调用前都要备份一次当前快照
        OrderGoodsListHelper.backupGoodsReq();

        if (null == goodsList) {
            return;
        }

        for (ConfirmOrderReqGoodsVO vo : goodsList) {
            // The argument is compared with itemId, and suit lines are skipped; only the first
            // match is removed.
            if (!vo.hasPromotionSuit() && vo.itemId == skuId) {
                goodsList.remove(vo);
                break;
            }
        }

        //如果订单项已空,则强制订单优惠重置（内含礼品等）和订单类型重置
        if (goodsList.isEmpty()) {
            removeAllActivity();
            bizLineType = BizLineTypeEnum.CASHIER.getType();
        }
    }

    public void removeSuitBySkuKey(String skuKey) {
        // 调用前都要备份一次当前快照
        OrderGoodsListHelper.backupGoodsReq();

        if (StringUtils.isEmpty(skuKey) || ObjectUtils.isEmpty(goodsList) || null == skuKeySet
                || !skuKeySet.contains(skuKey)) {
            return;
        }
        // Walks backwards so removing by index does not skip the element that slides into the
        // freed slot; the key stays in skuKeySet.
        for (int i = goodsList.size() - 1; i >= 0; --i) {
            if (skuKey.equalsIgnoreCase(goodsList.get(i).skuKey)) {
                goodsList.remove(i);
            }
        }
    }

    public void removeWholeOrderPreferential() {
        ConfirmBizInfoReqVO bizReqVO = getConfirmBizInfoReq();
        // Clears role type, whole-order id and role list, then drops the whole discount object,
        // which the discount getter recreates empty on next read.
        bizReqVO.resetWholeOrder();
        // entireOrderReduceType的处理
        getDiscountInfo().setUsedEntireOrderDiscountInfo(null);
    }

    public void setMemberInfo(CustomerVO customerVO) {
        // Without a valid wid the request has no member; in both cases unused activities, coupons
        // (not coupon codes) and ID card data are dropped.
        if (null != customerVO && null != ObjectUtils.validOrNull(customerVO.getWid())) {
            this.ecBizWid = customerVO.getWid();
        } else {
            this.ecBizWid = null;
        }
        unusedActivityList = null;
        getDiscountInfo().usedCouponList = null;
        getConfirmBizInfoReq().idCardInfo = null;
    }

    public void setUsePointBalanceAndGuiderId(Boolean usePointDef,
                                              Integer point, BigDecimal balance, Long guiderWidId) {
        // 调用前都要备份一次当前快照
        OrderGoodsListHelper.backupGoodsReq();

        // discountInfo is created only when a point or balance is given; an existing one is always
        // overwritten, nulls included.
        if (null != point || null != balance) {
            if (null == discountInfo) {
                discountInfo = new ConfirmOrderReqDiscountVO();
            }
        }
        if (null != discountInfo) {
            discountInfo.usePointAndBalanceDef = usePointDef;
            discountInfo.usedPoint = point;
            discountInfo.usedBalance = balance;
        }

        // Always applied, so a null guider clears the guide selection.
        getConfirmBizInfoReq().setGuideWidId(guiderWidId);
    }

    public void setWholeOrderPreferentialInfo(WholeOrderPowerVO.RoleInfoVO info,
                                              int entireOrderReduceType, BigDecimal discount,
                                              BigDecimal reduceAmount) {
        ConfirmBizInfoReqVO bizReqVO = getConfirmBizInfoReq();
        bizReqVO.roleType = info.roleType;
        bizReqVO.entireOrderWid = info.entireOrderWid;
        bizReqVO.roleList = info.roleList;

        EntireOrderDiscountInfoReqVO discountVO = getDiscountInfo().getUsedEntireOrderDiscountInfo();
        // Only one reduction kind is kept; the other field is set to null.
        discountVO.entireOrderReduceType = entireOrderReduceType;
        // 0 表示按折扣减免，否则按金额减免
        if (0 == entireOrderReduceType) {
            discountVO.discount = discount;
            discountVO.reduceAmount = null;
        } else {
            discountVO.reduceAmount = reduceAmount;
            discountVO.discount = null;
        }
    }
}
