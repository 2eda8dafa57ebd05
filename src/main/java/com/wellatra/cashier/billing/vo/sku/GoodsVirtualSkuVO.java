/*
 * Holds the coupon entries of a virtual-coupon SKU.
 */
package com.wellatra.cashier.billing.vo.sku;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class GoodsVirtualSkuVO extends BaseVO {

    public List<GoodsVirtualCouponVO> couponVoList;
}
