/*
 * One discount plan, holding the list of its discount activities.
 */
package com.wellatra.cashier.billing.vo.coupon;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class DiscountPlanInfoListVO extends BaseVO {

    public List<DiscountActivityInfoListVO> discountActivityInfoList;

}
