/*
 * Single-flag response for customer recognition; opened is false until the response sets it.
 */
package com.wellatra.cashier.customer.vo;

import com.wellatra.base.vo.BaseVO;

public class CustomerRecogAuthVO extends BaseVO {
    // 是否开通支付认证
    public boolean opened;

}
