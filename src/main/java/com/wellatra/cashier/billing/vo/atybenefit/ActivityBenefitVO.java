package com.wellatra.cashier.billing.vo.atybenefit;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

/**
 * 活动接口VO
 */
public class ActivityBenefitVO extends BaseVO {
    //超卖模式
    public int overSellMode;
    //全部活动列表
    public List<DiscountPlanInfoListVO> discountPlanInfoList;
}
