/*
 * One discount activity: its amount, two description texts, and the goods items it applies to.
 */
package com.wellatra.cashier.billing.vo.coupon;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;
import java.util.List;

public class DiscountActivityInfoListVO extends BaseVO {

    public BigDecimal discountAmount;
    public String discountDescription;
    public String activityDescription;
    public List<AdaptGoodsListVO> adaptGoodsList;

}
