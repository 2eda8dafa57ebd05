/*
 * Reward data for a recharge: balance, points, growth and coupons. getMiddleRewardInfo builds a
 * one-line summary from the first three. The getters box the primitive counts.
 */
package com.wellatra.cashier.customer.vo.recharge;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class RewardInfoVO extends BaseVO {
    public BigDecimal rewardBalance;
    public long rewardPoints;
    public long rewardGrowth;
    public List<CouponVO> rewardCouponList;

    /**
     * Adds points, balance and growth in that order, each only if non-zero, and puts ", " before
     * every part except the first. Example: points 20, a non-zero balance and growth 0 give "20积分,
     * " then the trimmed balance and "余额". The coupon list is not included.
     */
    public String getMiddleRewardInfo() {
        StringBuilder sbf = new StringBuilder();
        if (0 != rewardPoints) {
            sbf.append(rewardPoints);
            sbf.append("积分");
        }
        if (!BigDecimalUtils.isZero(rewardBalance)) {
            // Checking the builder's contents, not a flag, means a separator appears only after a
            // part has already been written.
            if (StringUtils.isNotEmpty(sbf.toString())) {
                sbf.append(", ");
            }
            sbf.append(BigDecimalUtils.toPlainStringTrimmed(rewardBalance));
            sbf.append("余额");
        }
        if (0 != rewardGrowth) {
            if (StringUtils.isNotEmpty(sbf.toString())) {
                sbf.append(", ");
            }
            sbf.append(rewardGrowth);
            sbf.append("成长值");
        }
        return sbf.toString();
    }

    /**
     * Exposes the primitive field as Long through ObjectUtils.nullToZero. An unset value is 0, not
     * null.
     */
    public Long getRewardGrowth() {
        return ObjectUtils.nullToZero(rewardGrowth);
    }

    /**
     * Like getRewardGrowth, the primitive is boxed before the call, so the argument is never null
     * and an unset value is 0.
     */
    public Long getRewardPoints() {
        return ObjectUtils.nullToZero(rewardPoints);
    }
}
