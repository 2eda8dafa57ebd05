/*
 * Carries the confirm step of a consume order: buyer, merchant, business and payment info, plus
 * switches saying whether the order may be submitted and why not. The merchant and business
 * getters create and keep an empty object on first read. getPaymentInfo returns an unstored one,
 * so the balance and point helpers can chain through it without a null check at that step.
 * getNoticeText and isNeedNotice both read the switches.
 */
package com.wellatra.cashier.billing.vo.consume;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.comfirm.BuyerInfoVO;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ConsumeOrderResponseVO extends BaseVO {

    /**
     * 会员信息
     */
    public BuyerInfoVO buyerInfo;

    /**
     * 门店信息
     */
    public ConsumeMerchantInfo merchantInfo;

    /**
     * 消费订单业务信息
     */
    public ConsumeOrderBizInfo confirmOrderBizInfo;

    /**
     * 支付相关信息
     */
    public ConsumePaymentInfo paymentInfo;

    /**
     * 不可提交时的提示
     */
    public CommitOrderSwitches commitOrderSwitches;

    public String confirmOrderKey;

    public Integer entryType = 3;

    /**
     * 交易跟踪id
     */
    public String tradeTrackId;

    /**
     * 应收金额
     */
    public BigDecimal orderAmount;


    /**
     * 渠道类型
     */
    public Integer channelType;

    /**
     * 业务线
     */
    public Integer bizLineType;

    /**
     * 来源
     */
    public Integer source;


    public ConsumeOrderBizInfo getConfirmOrderBizInfo() {
        return confirmOrderBizInfo == null ? (confirmOrderBizInfo = new ConsumeOrderBizInfo()) : confirmOrderBizInfo;
    }

    public ConsumeMerchantInfo getMerchantInfo() {
        return merchantInfo == null ? (merchantInfo = new ConsumeMerchantInfo()) : merchantInfo;
    }

    /**
     * Scans unableFactorList in order and returns the reason of the first entry whose type is 1
     * when isCommitOrder is true, or 2 when it is false. For example, types [2, 1] with
     * isCommitOrder true return the second reason. Returns null when there are no switches, no
     * list or no match.
     */
    public String getNoticeText(boolean isCommitOrder) {
        if (null != commitOrderSwitches && null != commitOrderSwitches.unableFactorList) {
            for (int i = 0; i < commitOrderSwitches.unableFactorList.size(); i++) {
                if (isCommitOrder && commitOrderSwitches.unableFactorList.get(i).unableCommitType == 1) {
                    return commitOrderSwitches.unableFactorList.get(i).unableCommitReason;
                }
                if (!isCommitOrder && commitOrderSwitches.unableFactorList.get(i).unableCommitType == 2) {
                    return commitOrderSwitches.unableFactorList.get(i).unableCommitReason;
                }
            }
        }
        return null;
    }

    public ConsumePaymentInfo getPaymentInfo() {
        return paymentInfo == null ?  new ConsumePaymentInfo() : paymentInfo;
    }

    /**
     * Once switches exist, the result is always the negation of enableCommit. The discount check
     * may still store an empty DiscountCombinationInfo into a stored paymentInfo.
     */
    public boolean isNeedNotice() {
        if (commitOrderSwitches == null) {
            return false;
        }
        if (getPaymentInfo().getDiscountCombinationInfo().discountActivityValidResult == null) {
            return !commitOrderSwitches.enableCommit;
        }
        return !commitOrderSwitches.enableCommit;
    }

    public BigDecimal maxUseBalance() {
        return getPaymentInfo().maxUseBalance;
    }

    public Integer maxUsePoints() {
        return getPaymentInfo().maxUsePoints;
    }

    public BigDecimal usedBalance() {
        // Goes through getDiscountInfo, which returns an unstored empty ConsumeOrderDiscountInfo
        // when none is set.
        return getPaymentInfo().getDiscountInfo().getBalanceDiscountInfo().discountAmount;
    }

    public Integer usedPoint() {
        return getPaymentInfo().getDiscountInfo().getPointDiscountInfo().usedPoints;
    }

    public BigDecimal usedPointDiscountAmount() {
        return getPaymentInfo().getDiscountInfo().getPointDiscountInfo().discountAmount;
    }

    public BigDecimal userBalance() {
        BigDecimal userBalance = getPaymentInfo().userBalance;
        // A null balance or point count reads as zero here, unlike maxUseBalance and maxUsePoints,
        // which pass null through.
        return userBalance == null ? BigDecimalUtils.zero() : userBalance;
    }


    public Integer userPoint() {
        Integer userPoints = getPaymentInfo().userPoints;
        return userPoints == null ? 0 : userPoints;
    }


    public static class CommitOrderSwitches extends BaseVO {

        /**
         * Defaults to true, so switches sent without this field allow submission.
         */
        public boolean enableCommit = true;

        public ArrayList<UnableFactor> unableFactorList;

    }

    public static class UnableFactor extends BaseVO {
        /**
         * 界面不可提交时的提示文案
         */
        public String unableCommitReason;
        /**
         * 提示方式：1 弱提示，2 强提示/弹窗提示
         */
        public int unableCommitType;
    }


}
