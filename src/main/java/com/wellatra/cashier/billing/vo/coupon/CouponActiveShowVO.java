/*
 * Display row for a discount activity list. It holds goods and price text, discount amounts, flags
 * for a divider and a title row, and the deduction types that drive the notice text. Its two
 * methods turn these fields into Chinese display strings.
 */
package com.wellatra.cashier.billing.vo.coupon;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;
import java.util.ArrayList;

public class CouponActiveShowVO extends BaseVO {
    public String priceWithSum;
    public String specification;
    public String goodsName;

    public BigDecimal advancedActivityDiscountAmount;
    public BigDecimal membershipDiscountAmount;
    public String activityDescription;
    public String discountAmountText;

    public BigDecimal discountAmount;

    public boolean isShowDivide;//标示是否展示虚线

    public boolean isTitle;


    public ArrayList<Integer> deductionTypeList;// 不可用积分/会员余额的提示

    /**
     * The member-price discount wins: when both amounts are set, only the member-price text is
     * returned. The result is null when neither is set. Amounts are appended with
     * BigDecimal.toString, so 5.50 shows as 5.50.
     */
    public String getCouponDescription() {
        if (membershipDiscountAmount != null) {
            return "会员价优惠" + membershipDiscountAmount + "元";
        } else {
            if (advancedActivityDiscountAmount != null) {
                return "限时抢优惠" + advancedActivityDiscountAmount + "元";
            }
        }
        return null;
    }

    /**
     * A null or empty list gives the combined notice. Exactly one entry gives the balance notice
     * when it is 1, and the points notice for any other value, including null. Two or more entries
     * give null, meaning no notice. For example, [1] shows the balance notice, [2] the points
     * notice, and [1, 2] nothing.
     */
    public String getNotUserNotice() {
        if (deductionTypeList != null && deductionTypeList.size() != 0) {
            if (deductionTypeList.size() == 1) {
                if (deductionTypeList.get(0) != null && deductionTypeList.get(0) == 1) {
                    return "不可使用会员余额";
                } else {
                    return "不可使用会员积分";
                }
            }
            return null;
        } else {
            return "不可使用会员积分/会员余额";
        }
    }
}
