/*
 * Abstract base for selectable verification record rows. It holds the order and coupon
 * verification type constants, a selection flag, and a hook that converts each row into another
 * BaseVO.
 */
package com.wellatra.cashier.verify.vo;

import com.wellatra.base.vo.BaseVO;

public abstract class BaseVerifyRecordsVO extends BaseVO {

    /**
     * 核销类型--订单核销
     */
    public static final int VERIFY_TYPE_ORDER = 1;

    /**
     * 核销类型--优惠券核销
     */
    public static final int VERIFY_TYPE_COUPON = 2;

    /**
     * 是否已选中
     */
    public boolean isSelected;

    /**
     * 转成BaseVO
     */
    public abstract BaseVO transfer2BaseVO();

}
