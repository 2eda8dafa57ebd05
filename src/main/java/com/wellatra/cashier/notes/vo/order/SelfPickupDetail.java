/*
 * Self-pickup details built on SelfPickupInfoVO's pickup fields, adding the logistics orders and
 * identity card data.
 */
package com.wellatra.cashier.notes.vo.order;

import java.util.List;

public class SelfPickupDetail extends SelfPickupInfoVO {

    public List<LogisticsOrderVO> logisticsOrderList; // 物流单
    public IDCardExtraInfo idCardExtraInfo; //身份证照片
    public String idCardNo; // 身份证号

    /**
     * Maps pickup time, user, mobile and site address onto the expected time and receiver fields
     * of a new DispatchInfo. Logistics orders and identity card data are not copied.
     */
    public DispatchInfo convert2DispatchInfo() {
        DispatchInfo dispatchInfo = new DispatchInfo();
        dispatchInfo.expectDeliveryTime = this.selfPickupTime;
        dispatchInfo.receiverName = this.selfPickupUser;
        dispatchInfo.receiverMobile = this.selfPickupMobile;
        dispatchInfo.receiverAddress = this.selfPickupSiteAddress;
        return dispatchInfo;
    }
}
