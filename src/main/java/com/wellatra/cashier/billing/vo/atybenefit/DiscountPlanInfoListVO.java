/*
 * Groups the activities applicable under one plan; ActivityBenefitVO holds a list of these.
 */
package com.wellatra.cashier.billing.vo.atybenefit;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class DiscountPlanInfoListVO extends BaseVO {
    //可享受该优惠方案的可适用活动列表
    public List<DiscountActivityInfoListVO> discountActivityInfoList;
}
