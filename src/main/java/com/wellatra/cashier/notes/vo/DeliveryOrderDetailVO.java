/*
 * Holds the list of delivery line items, each a DeliveryOrderItemVO, for one delivery order.
 */
package com.wellatra.cashier.notes.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class DeliveryOrderDetailVO extends BaseVO {

    public List<DeliveryOrderItemVO> deliveryItems;
}
