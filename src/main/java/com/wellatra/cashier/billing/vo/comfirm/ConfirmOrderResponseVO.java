/*
 * Models the confirm-order response: goods, buyer, merchant, payment and discount data, plus
 * switches that decide whether the order may be submitted. Most convenience readers go through
 * getPaymentInfo() and then read nested discount objects. getNoticeText picks a single message.
 * For a committed order with oversea goods it is the ID-card notice; otherwise it is the first
 * matching unable-commit reason. isNeedNotice combines the commit switch with the activity
 * validation result to decide whether a popup prompt is needed rather than a toast.
 */
package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.customer.vo.recharge.ValidBizResultVO;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderResponseVO extends BaseVO {

    //确定订单的唯一标示(由后台生成),创建订单时会用
    public String confirmOrderKey;
    //商品项
    public List<SKUInfoVO> commodity;
    //额外赠送商品项
    public List<SKUInfoVO> giftList;
    //买家信息
    public BuyerInfoVO buyerInfo;
    //提交订单开关
    public CommitOrderSwitches commitOrderSwitches;
    //支付信息
    public PaymentInfo paymentInfo;
    //本次购买商品总数
    public int goodsTotalNum;
    //商户信息
    public MerchantInfo merchantInfo;
    //额外扩展参数 如海淘商品对应的vo
    public ConfirmOrderBizInfo confirmOrderBizInfo;
    //订单金额
    public BigDecimal orderAmount;
    //优惠金额
    public BigDecimal discountAmount;
    //能否享受优惠券验证返回值 对象
    public ValidBizResultVO validBizResult;
    //交易追踪id
    public String tradeTrackId;
    //判断售卖类型
    public Integer bizLineType;

    /**
     * Creates and stores an empty object on first access, so callers can write into it without
     * null checks and the object stays attached to this response.
     */
    public ConfirmOrderBizInfo getConfirmOrderBizInfo() {
        if (confirmOrderBizInfo == null) {
            confirmOrderBizInfo = new ConfirmOrderBizInfo();
        }
        return confirmOrderBizInfo;
    }

    public MerchantInfo getMerchantInfo() {
        if (merchantInfo == null) {
            merchantInfo = new MerchantInfo();
        }
        return merchantInfo;
    }

    //提示文案
    public String getNoticeText(boolean isCommitted) {
        //是否有海淘商品且填写身份证信息
        if (isCommitted && confirmOrderBizInfo != null && confirmOrderBizInfo.hasOverseaGoods) {
            // With oversea goods this always returns one of the two ID-card texts, so
            // unable-commit reasons are never reached for such committed orders.
            return confirmOrderBizInfo.getIDCardNotice();
        }
        //不能提交订单的提示语
        if (this.commitOrderSwitches != null) {
            // Committed orders match factor type 1 and uncommitted orders match type 2.
            String reason = commitOrderSwitches.getUnableCommitReason(isCommitted);
            if (StringUtils.isNotEmpty(reason)) {
                return reason;
            }
        }
        return null;
    }

    public PaymentInfo getPaymentInfo() {
        // Unlike the two getters above, a missing paymentInfo is replaced by a new object that is
        // not stored. Writes to the returned object are therefore lost while the field is null.
        return paymentInfo == null ? new PaymentInfo() : paymentInfo;
    }

    /**
     * 是否选择了商品
     */
    public boolean hasChooseGoods() {
        return !ObjectUtils.isEmpty(this.commodity);
    }

    /**
     * 是否选择了代金券
     */
    public boolean hasChooseVirGoodsCoupon() {
        // Only the first commodity decides whether a voucher was chosen.
        return !ObjectUtils.isEmpty(this.commodity) && this.commodity.get(0).isVirGoodsCoupon();
    }

    /**
     * 是否代金券的goodsId 一致
     */
    public boolean hasSameVirGoodsCoupon(long newGoodsId) {
        if (ObjectUtils.isEmpty(this.commodity)) {//该商品老的商品为空,
            return false;
        }
        // Checks every commodity and returns true on the first goodsId match.
        for (SKUInfoVO goodsOld : commodity) {
            if (newGoodsId == goodsOld.goodsId) {
                return true;
            }
        }
        return false;
    }

    public boolean isValidCustomerError() {
        // A missing validation result means no customer error; only an explicit validSuccess of
        // false counts.
        return validBizResult == null ? false : !validBizResult.validSuccess;
    }

    //使用积分点数
    public Integer usedPoint() {
        // Reads through getPaymentInfo(), so with no paymentInfo set the value comes from a fresh,
        // empty PaymentInfo.
        return getPaymentInfo().getDiscountInfo().getPointDiscountInfo().usedPoints;
    }

    //积分抵扣金额
    public BigDecimal usedPointDiscountAmount() {
        return getPaymentInfo().getDiscountInfo().getPointDiscountInfo().discountAmount;
    }

    //可使用的最大积分点数
    public Integer maxUsePoints() {
        return getPaymentInfo().getMaxUsePoints();
    }

    //使用的全单减
    public BigDecimal usedEntireOrderDiscount() {
        return getPaymentInfo().getDiscountInfo().getEntireOrderDiscountInfo().entireOrderDiscount;
    }

    //使用的全单优惠方式
    public int usedEntireOrderReduceType() {
        return getPaymentInfo().getDiscountInfo().getEntireOrderDiscountInfo().entireOrderReduceType;
    }

    public BigDecimal usedEntireOrderReduceAmount(){
        return getPaymentInfo().getDiscountInfo().getEntireOrderDiscountInfo().entireOrderReduceAmount;
    }
    //可使用的最大积分优惠金额
    public BigDecimal maxUsePointDiscountAmount() {
        return getPaymentInfo().getMaxPointCanDeductAmount();
    }

    //用户的积分点数
    public Integer userPoint() {
        Integer p = getPaymentInfo().getUserPoints();
        // Null points become 0, so callers always get a number.
        if (p != null) {
            return p;
        } else {
            return 0;
        }
    }

    //用户的积分可抵扣金额
    public BigDecimal userPointDiscountAmount() {
        BigDecimal userPointCanDeductAmount = getPaymentInfo().getUserPointCanDeductAmount();
        // A null amount becomes BigDecimalUtils.zero(), and the balance below is handled the same
        // way.
        if (userPointCanDeductAmount != null) {
            return userPointCanDeductAmount;
        } else {
            return BigDecimalUtils.zero();
        }
    }

    //用户的余额
    public BigDecimal userBalance() {
        BigDecimal userBalance = getPaymentInfo().getUserBalance();
        if (userBalance != null) {
            return userBalance;
        } else {
            return BigDecimalUtils.zero();
        }
    }

    //使用的余额
    public BigDecimal usedBalance() {
        // Reports the balance discount's discountAmount, the amount actually deducted, not its
        // usedBalance field.
        return getPaymentInfo().getDiscountInfo().getBalanceDiscountInfo().discountAmount;
    }

    //可使用的最大余额
    public BigDecimal maxUseBalance() {
        return getPaymentInfo().getMaxUseBalance();
    }

    //显示优惠方案信息
    public List<DiscountPlanTipsVO> showDiscountPlanTips() {
        return getPaymentInfo().getDiscountCombinationInfo().discountPlanTips;
    }

    //是否需要提示
    public boolean isNeedNotice() {
        // With no switches nothing blocks submission, so no prompt is needed.
        if (commitOrderSwitches == null) {
            return false;
        }
        DiscountCombinationInfo info = getPaymentInfo().getDiscountCombinationInfo();
        DiscountActivityValidResult result = info.discountActivityValidResult;
        // Example: enableCommit false with an ENTIRE_ORDER_DISCOUNT_FAIL result gives false,
        // because that result only shows a toast. Without a result, any disabled commit gives
        // true.
        if (result == null) {
            return !commitOrderSwitches.enableCommit;
        } else {
            return !commitOrderSwitches.enableCommit && !result.isOnlyShowToast();
        }
    }

    /**
     * Switches default to allowing submission; a disabled commit is explained by the factors list.
     */
    public static class CommitOrderSwitches extends BaseVO {
        //能否提交订单
        public boolean enableCommit = true;

        public ArrayList<UnableFactor> unableFactorList;

        //根据单据的级别获取不能提交订单的原因
        private String getUnableCommitReason(boolean isCommitted) {
            if (ObjectUtils.isEmpty(unableFactorList)) {
                return null;
            }

            // Factors are scanned in list order, null entries are skipped and the first type match
            // wins. Example: for [type 2 "A", type 1 "B"] with isCommitted true, the result is
            // "B". Types other than 1 and 2 never match.
            for (UnableFactor f : unableFactorList) {
                if (f == null) {
                    continue;
                }
                if (isCommitted && f.unableCommitType == 1) {
                    return f.unableCommitReason;
                } else if (!isCommitted && f.unableCommitType == 2) {
                    return f.unableCommitReason;
                }
            }
            return null;
        }
    }

    /**
     * One reason for blocking submission. Type 1 applies to committed orders and type 2 to
     * uncommitted ones.
     */
    public static class UnableFactor extends BaseVO {

        //不能提交订单类型
        public int unableCommitType;
        //不能提交订单原因
        public String unableCommitReason;
    }
}
