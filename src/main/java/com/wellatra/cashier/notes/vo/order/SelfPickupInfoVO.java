package com.wellatra.cashier.notes.vo.order;

import com.wellatra.base.vo.BaseVO;

public class SelfPickupInfoVO extends BaseVO {

    public long selfPickupSiteId; // 自提点ID
    public String selfPickupSiteName; // 自提点名称
    public String selfPickupSiteAddress; // 自提点地址
    /**
     * A string time used by the same-city flow, unlike the long start and end times below.
     * LogisticsOrderVO.expectDeliveryTime refers here.
     */
    public String selfPickupTime; // 同城：同城预约送达时间
    public long selfPickupStartTime; // 自提：开始时间
    public long selfPickupEndTime; // 自提：结束时间
    public long selfPickuplong; //提货时长
    public String selfPickupMobile; // 自提手机
    public String selfPickupUser; // 自提用户
    public String selfPickupCity; // 自提城市
    public String selfPickupProvince; // 自提省
    public String selfPickupArea; // 自提地区
    public String selfPickupCounty; // 自提县

}
