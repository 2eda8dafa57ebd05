/*
 * Root of a plan list, each plan holding activities with goods.
 */
package com.wellatra.cashier.billing.vo.coupon;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class CouponVO extends BaseVO {

    public List<DiscountPlanInfoListVO> discountPlanInfoList;

}
