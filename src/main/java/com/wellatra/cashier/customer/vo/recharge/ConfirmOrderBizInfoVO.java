/*
 * Holds the business data for a recharge confirmation: reward info, guide info, available
 * activities, limits on the custom amount, the current balance and the fixed amount options.
 */
package com.wellatra.cashier.customer.vo.recharge;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

public class ConfirmOrderBizInfoVO extends BaseVO {
    public RewardInfoVO rewardInfo;
    public GuideInfoVO guideInfoVO;
    public List<RechargeActivityVO> availableRechargeActivityList;
    public boolean isOpenCustomAmount;
    public BigDecimal minRechargeBalance;
    public BigDecimal maxRechargeBalance;
    public BigDecimal currentBalance;
    public List<FixedAmountVO> fixedAmountList;

    /**
     * Lazily creates and stores an empty GuideInfoVO, so callers never get null and later reads of
     * the field return that same instance.
     */
    public GuideInfoVO getGuideInfoVO() {
        if (guideInfoVO == null) {
            guideInfoVO = new GuideInfoVO();
        }
        return guideInfoVO;
    }

    /**
     * Lazily creates and stores an empty reward info in the same way, so the field stays non-null
     * after the first call.
     */
    public RewardInfoVO getRewardInfo() {
        if (rewardInfo == null) {
            rewardInfo = new RewardInfoVO();
        }
        return rewardInfo;
    }

    /**
     * Formats currentBalance for display through BigDecimalUtils. The field can be null when never
     * set.
     */
    public String getViewBalance() {
        return BigDecimalUtils.toPlainStringTrimmed(currentBalance);
    }
}
