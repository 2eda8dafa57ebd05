/*
 * Command message whose only content is the number of the order to pay.
 */
package com.wellatra.cashier.customer.vo;

import com.wellatra.base.vo.BaseVO;

public class PayOrderCmdMessageVO extends BaseVO {
    public String orderNo;
}
