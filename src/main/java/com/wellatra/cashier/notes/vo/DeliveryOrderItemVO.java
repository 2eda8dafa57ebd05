/*
 * Describes one delivery line item; isVirGoodsCoupon reports whether its itemType is 3.
 */
package com.wellatra.cashier.notes.vo;

import com.wellatra.base.vo.BaseVO;

public class DeliveryOrderItemVO extends BaseVO {

    public long itemId; // 子订单id

    public int orderItemId; // 订单项id

    public int itemType; // 商品类型 3:虚拟券码

    public String itemDetail; // 具体子订单商品的内容

    public boolean isVirGoodsCoupon() {
        return 3 == itemType;
    }

}
