/*
 * Holds the confirm-order result and exposes the figures the cashier screen needs for points,
 * balance and submit checks. Most accessors go through getPaymentInfo, which substitutes an
 * unstored empty PaymentInfo when none arrived. The userPoint, userPointDiscountAmount and
 * userBalance accessors turn null into 0 or BigDecimalUtils.zero(). getNoticeText returns the
 * first reason matching the kind of check requested.
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderResponseVO extends BaseVO {
    public String confirmOrderKey;
    public String tradeTrackId;
    public BigDecimal orderAmount;
    public BigDecimal discountAmount;
    public BuyerInfoVO buyerInfo;
    public List<SKUInfoVO> commodity;
    public PaymentInfo paymentInfo;
    public Integer bizLineType;
    public CommitOrderSwitches commitOrderSwitches;


    /**
     * true looks for type 1 and false for type 2, taking the first match in list order and
     * returning null if none. Example: [type 2 "A", type 1 "B"] gives "B" for true and "A" for
     * false.
     */
    public String getNoticeText(boolean isClickCommit) {
        if (commitOrderSwitches == null || commitOrderSwitches.unableFactorList == null) return null;
        for (int i = 0; i < commitOrderSwitches.unableFactorList.size(); i++) {
            if (isClickCommit && 1 == commitOrderSwitches.unableFactorList.get(i).unableCommitType) return commitOrderSwitches.unableFactorList.get(i).unableCommitReason;
            if (!isClickCommit && 2 == commitOrderSwitches.unableFactorList.get(i).unableCommitType) return commitOrderSwitches.unableFactorList.get(i).unableCommitReason;
        }
        return null;
    }

    public PaymentInfo getPaymentInfo() {
        if (paymentInfo == null) {
            return new PaymentInfo();
        }
        return paymentInfo;
    }

    public Integer userPoint() {
        Integer result = getPaymentInfo().getUserPoints();
        return result == null ? 0 : result;
    }

    public BigDecimal userPointDiscountAmount() {
        BigDecimal result = getPaymentInfo().getUserPointCanDeductAmount();
        return result == null ? BigDecimalUtils.zero() : result;
    }

    public BigDecimal userBalance() {
        BigDecimal result = getPaymentInfo().getUserBalance();
        return result == null ? BigDecimalUtils.zero() : result;
    }

    /**
     * The used and max accessors return values as given, possibly null, and do no null fallback of
     * their own on the nested discount getters.
     */
    public Integer usedPoint() {
        return getPaymentInfo().getDiscountInfo().getPointDiscountInfo().usedPoints;
    }

    public BigDecimal usedPointDiscountAmount() {
        return getPaymentInfo().getDiscountInfo().getPointDiscountInfo().discountAmount;
    }

    public BigDecimal usedBalance() {
        return getPaymentInfo().getDiscountInfo().getBalanceDiscountInfo().discountAmount;
    }

    public Integer maxUsePoints() {
        return getPaymentInfo().getMaxUsePoints();
    }

    public BigDecimal maxUsePointDiscountAmount() {
        return getPaymentInfo().getMaxPointCanDeductAmount();
    }

    public BigDecimal maxUseBalance() {
        return getPaymentInfo().getMaxUseBalance();
    }


    /**
     * getNoticeText matches unableCommitType against 1 and 2 only.
     */
    public static class UnableFactor extends BaseVO {
        public int unableCommitType;     // 结算信息；不可提交类型；1-不可提交（弹框提示，提示信息>在数组里）；2-不可提交（仅提示，提示信息在数组里）
        public String unableCommitReason;
    }

    /**
     * enableCommit is not read by getNoticeText, which looks only at unableFactorList.
     */
    public static class CommitOrderSwitches extends BaseVO {
        public Boolean enableCommit;     // 能否提交
        public ArrayList<UnableFactor> unableFactorList;
    }
}
