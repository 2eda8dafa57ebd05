/*
 * Holds the rewards a card grants once opened (balance, coupons, growth value and points), with a
 * one-line text summary of them.
 */
package com.wellatra.cashier.customer.vo.openmember.querycardinfo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.customer.vo.recharge.CouponVO;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员卡开通后活动信息
 */
public class MemberCardActivityVO extends BaseVO {

    public BigDecimal balance;//余额
    public List<CouponVO> coupons;//优惠券
    public Long growth;//成长值
    public String growthName;//成长值命名
    public Long score;//积分

    public List<CouponVO> getCoupons() {
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        return coupons;
    }

    /**
     * Joins points, balance and growth in that order. It adds ", " only when text is already
     * present, so there is never a leading separator. A value that validOrNull or isZero rejects
     * is left out, and if all three are left out the result is empty. For example, if score 100
     * and growth 20 both pass validOrNull and balance is zero, the result is 100积分, 20成长值.
     */
    public String getMiddleRewardInfo() {
        StringBuilder middle = new StringBuilder();
        if (ObjectUtils.validOrNull(score) != null) {
            middle.append(score.longValue());
            middle.append("积分");
        }
        if (!BigDecimalUtils.isZero(balance)) {
            if (StringUtils.isNotEmpty(middle.toString())) middle.append(", ");
            middle.append(BigDecimalUtils.toPlainStringTrimmed(balance));
            middle.append("余额");
        }
        if (ObjectUtils.validOrNull(growth) != null) {
            if (StringUtils.isNotEmpty(middle.toString())) middle.append(", ");
            middle.append(growth.longValue());
            middle.append("成长值");
        }
        return middle.toString();
    }
}
