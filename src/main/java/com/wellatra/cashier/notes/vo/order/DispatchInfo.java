/*
 * Receiver, address, expected time, logistics orders and identity card data for one delivery;
 * SelfPickupDetail.convert2DispatchInfo fills the receiver, mobile, address and expected time
 * fields from pickup data.
 */
package com.wellatra.cashier.notes.vo.order;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class DispatchInfo extends BaseVO {

    public String receiverName; // 收货人
    public String receiverMobile; // 收货人手机号
    public String receiverAddress; // 收货地址
    public List<LogisticsOrderVO> logisticsOrderList; // 物流单
    public String expectDeliveryTime; // 物流单时间；预计送达时间
    public IDCardExtraInfo idCardExtraInfo; //身份证照片
    public String idCardNo; // 身份证号
}
