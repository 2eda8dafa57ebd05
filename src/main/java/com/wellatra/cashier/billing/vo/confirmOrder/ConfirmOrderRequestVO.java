/*
 * Builds the confirm-order request step by step as the cashier picks goods, a member, discounts
 * and a guide. Goods lines live in goodsList, matched by skuId, and addGoodsVO caps each line at
 * 999. Discounts go into a lazily created ConfirmOrderRequestDiscountVO and the guide id into
 * confirmBizInfoReq. setUsePointAndBalanceAndGuiderId, setMemberInfo and the three goods mutators
 * call OrderGoodsListHelper.backupOrderRequest first, before any checks. When removeGoodsVO
 * empties the list, it clears activities on the instance returned by
 * OrderGoodsListHelper.getConfirmOrderRequest().
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.OrderGoodsListHelper;
import com.wellatra.cashier.billing.vo.GuideGoodsSkuValueVO;
import com.wellatra.cashier.billing.vo.VipDetailsVO;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.common.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfirmOrderRequestVO extends BaseVO {
    private static final long serialVersionUID = -6503989780725432893L;

    public String confirmOrderKey;

    public String tradeTrackId;                             // 区分链路的标识，C端使用此字段，用来关联一次搜索或者浏览的行为。如果C端接入时没传此字段，cashier统一生成。
    public Integer bizLineType;
    public Long wid;                                        // 收银台所属用户wid
    public Long ecBizWid;                                   // 收银台结算用户wid    会员打上去的，有可能为空
    public Integer channelType;                             // 扩展场景information
    public Integer sceneSource;                             // 下单渠道

    public Long pid;
    public Long storeId;

    public List<ConfirmOrderRequestGoodsVO> goodsList;
    public ConfirmOrderRequestDiscountVO discountInfo;      // 包含优惠券、积分、余额等优惠信息

    public List<Integer> unusedActivityList;

    public CashierConfirmBizInfoRequestVO confirmBizInfoReq;


    /**
     * Every new request starts with these fixed codes, and callers write the public fields
     * directly to use others.
     */
    public ConfirmOrderRequestVO() {
        bizLineType = 7;
        channelType = 11;
        sceneSource = 2;
    }

    /**
     * Keeps each activity type at most once. contains boxes the int and compares with
     * Integer.equals, so adding 3, 5, 3 gives [3, 5].
     */
    public void addUnusedActivity(int activityType) {
        if (unusedActivityList == null) {
            unusedActivityList = new ArrayList<>();
        }
        if (!unusedActivityList.contains(activityType)) {
            unusedActivityList.add(activityType);
        }
    }

    /**
     * Nulls the list instead of clearing it, so the next addUnusedActivity starts a new list.
     */
    public void removeAllUnusedActivity() {
        unusedActivityList = null;
    }

    /**
     * Goes through getDiscountInfo, so discountInfo is non-null afterwards even if it was null
     * before. The coupon clear inside also calls backupOrderRequest.
     */
    public void removeAllActivity() {
        getDiscountInfo().removeAllCouponsAndCodes();
        removeAllUnusedActivity();
    }

    /**
     * Unlike the response-side getters, this stores the object it creates, so changes to the
     * result persist.
     */
    public ConfirmOrderRequestDiscountVO getDiscountInfo() {
        if (discountInfo == null) {
            discountInfo = new ConfirmOrderRequestDiscountVO();
        }
        return discountInfo;
    }

    /**
     * Discount info is created only when point or balance is non-null. Once it exists, both fields
     * are overwritten, so a null argument clears its field. The guide object follows the same
     * pattern with guiderId. Example: with no prior objects, point 100, balance null and guiderId
     * null create discountInfo with usedPoint 100 and usedBalance null, and confirmBizInfoReq
     * stays null.
     */
    public void setUsePointAndBalanceAndGuiderId(Integer point, BigDecimal balance, Long guiderId) {
        OrderGoodsListHelper.backupOrderRequest();
        if (point != null || balance != null) {
            if (discountInfo == null) {
                discountInfo = new ConfirmOrderRequestDiscountVO();
            }
        }
        if (discountInfo != null) {
            // 处理积分余额
            discountInfo.usedPoint = point;
            discountInfo.usedBalance = balance;
        }

        if (guiderId != null && confirmBizInfoReq == null) {
            confirmBizInfoReq = new CashierConfirmBizInfoRequestVO();
        }
        // 此处处理导购的id
        if (confirmBizInfoReq != null) {
            confirmBizInfoReq.setGuideWidId(guiderId);
        }
    }

    // 清空积分和余额, 以及导购id
    public void clearPointsAndBalance() {
        // Returns early when discountInfo is null, so in that case the guide id is left as it is.
        if (discountInfo == null) return;
        discountInfo.usedBalance = null;
        discountInfo.usedPoint = null;
        if(confirmBizInfoReq != null){
            confirmBizInfoReq.setGuideWidId(null);
        }
    }

    public void setMemberInfo(VipDetailsVO memberInfo) {
        OrderGoodsListHelper.backupOrderRequest();
        // A wid of 0 counts as no member, the same as null, which makes hasSelectedMember return
        // false.
        if (memberInfo == null || memberInfo.getWid() == 0) {
            ecBizWid = null;
        } else {
            ecBizWid = memberInfo.getWid();
        }
    }

    /**
     * Returns false without changes for a null goodsVO, and false with a toast when goodsNum or an
     * existing line's new total exceeds 999. Otherwise it merges the sku into goodsList and
     * returns true.
     */
    public boolean addGoodsVO(GuideGoodsSkuValueVO goodsVO, long goodsId, int goodsNum) {
        OrderGoodsListHelper.backupOrderRequest();
        if (goodsVO == null) return false;
        // Only goodsNum itself is checked here; the sum with an existing line's quantity is
        // checked in the loop.
        if (goodsNum > 999) {
            ToastUtils.show(CashierApplication.getApplication(), R.string.cashier_notice_max_goods_num);
            return false;
        }
        if (this.goodsList == null) {
            this.goodsList = new ArrayList<>();
        }

        // 被切换的状态下,移除对应skuId=alterSkuId的商品
        boolean isSkuChanged = false, isSameSku = false;
        // Example: skuId 20 with alterSkuId 10 sets isSkuChanged, so the line for sku 10 is
        // removed and sku 20 is added or increased. skuId 10 with alterSkuId 10 sets isSameSku, so
        // the line for 10 is set to goodsNum instead of added to.
        if (goodsVO.alterSkuId != 0) {
            if (goodsVO.alterSkuId == goodsVO.skuId) {
                // 被切换回来了, 更新数量
                isSameSku = true;
            } else {
                // 新的切换, 更新
                isSkuChanged = true;
            }
        }

        boolean existed = false;
        // An iterator lets it.remove drop the switched-away line during the scan. The loop never
        // breaks early, so every line is checked against both skuId and alterSkuId.
        for (Iterator<ConfirmOrderRequestGoodsVO> it = this.goodsList.iterator(); it.hasNext(); ) {
            ConfirmOrderRequestGoodsVO requestGoodsVO = it.next();
            if (requestGoodsVO.skuId.longValue() == goodsVO.skuId) {
                // 已存在, 更新数量
                if (isSameSku) {
                    requestGoodsVO.buyNum = goodsNum;
                } else {
                    // Example: an existing 995 plus 5 gives 1000, which is over 999, so a toast
                    // shows, false is returned and buyNum stays 995.
                    int newBuyNum = requestGoodsVO.buyNum.intValue() + goodsNum;
                    if (newBuyNum > 999) {
                        ToastUtils.show(CashierApplication.getApplication(), R.string.cashier_notice_max_goods_num);
                        return false;
                    }
                    requestGoodsVO.buyNum = newBuyNum;
                }
                existed = true;
            }
            if (isSkuChanged && requestGoodsVO.skuId.longValue() == goodsVO.alterSkuId) {
                // 移除被切换的商品
                it.remove();
            }
        }

        // The new line takes pid and storeId from BasicCommonParams as tenant and store, not from
        // goodsVO.
        if (!existed) {
            // 不存在，创建
            ConfirmOrderRequestGoodsVO goodsRequestVO = new ConfirmOrderRequestGoodsVO();
            goodsRequestVO.goodsId = goodsId;
            goodsRequestVO.buyNum = goodsNum;
            goodsRequestVO.skuId = goodsVO.skuId;
            goodsRequestVO.pid = BasicCommonParams.getInstance().getTenantId();
            goodsRequestVO.storeId = BasicCommonParams.getInstance().getStoreId();
            this.goodsList.add(goodsRequestVO);
        }
        return true;
    }

    /**
     * Removes only the first line whose skuId matches, skipping lines with a null skuId. The break
     * right after remove keeps the index loop from running over the shifted list.
     */
    public void removeGoodsVO(long skuId) {
        OrderGoodsListHelper.backupOrderRequest();
        if (this.goodsList == null) {
            return;
        }

        for (int i = 0; i < this.goodsList.size(); i++) {
            ConfirmOrderRequestGoodsVO g = this.goodsList.get(i);
            if (g.skuId == null) {
                continue;
            }
            if (g.skuId.longValue() == skuId) {
                this.goodsList.remove(g);
                break;
            }
        }

        // Emptying the goods list also drops coupons, codes and unused activities on the helper's
        // request instance.
        if (this.goodsList == null || this.goodsList.isEmpty()) {
            OrderGoodsListHelper.getConfirmOrderRequest().removeAllActivity();
        }
    }

    /**
     * Sets buyNum on the first line matching skuId, as given and without the 999 limit or a toast.
     * It does nothing if no line matches.
     */
    public void alterGoodsNum(long skuId, int goodsNum) {
        OrderGoodsListHelper.backupOrderRequest();
        if (this.goodsList == null) {
            return;
        }
        for (int i = 0; i < this.goodsList.size(); i++) {
            ConfirmOrderRequestGoodsVO g = this.goodsList.get(i);
            if (g.skuId == null) {
                continue;
            }
            if (g.skuId.longValue() == skuId) {
                g.buyNum = goodsNum;
                break;
            }
        }
    }

    /**
     * True once at least one goods line exists.
     */
    public boolean hasChooseGoods() {
        return this.goodsList != null && this.goodsList.size() != 0;
    }

    /**
     * Reflects the last setMemberInfo call; null means no member is selected.
     */
    public boolean hasSelectedMember() {
        return this.ecBizWid != null;
    }
}
