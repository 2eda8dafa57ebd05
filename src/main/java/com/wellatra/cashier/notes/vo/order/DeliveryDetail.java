package com.wellatra.cashier.notes.vo.order;

import com.wellatra.base.vo.BaseVO;

/**
 * 订单配送详情
 *
 */
public class DeliveryDetail extends BaseVO {

    /**
     * 配送方式 1:物流配送 2:同城配送 3:到店自提 4:门店交易 5:无需物流
     */
    public int deliveryType;

    public String deliveryTypeName;

    /**
     * 物流配送详情
     */
    public DispatchInfo logisticsDeliveryDetail;

    /**
     * 同城
     */
    public DispatchInfo cityDeliveryDetail;

    /**
     * Self-pickup data. SelfPickupDetail.convert2DispatchInfo can turn it into the same
     * DispatchInfo shape the other delivery types use.
     */
    public SelfPickupDetail selfPickupDetail;

    public boolean isSplitPackage; // 是否分批发货

    public String expectDeliveryTime; // 订单级预约发货时间

    public StoreTradeDetail storeTradeDetail; // 门店交易
}
