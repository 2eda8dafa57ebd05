/*
 * A named recharge activity with start and end times and its list of award details.
 */
package com.wellatra.cashier.customer.vo.recharge;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class RechargeActivityVO extends BaseVO {
    public String name;
    public long endTime;
    public long startTime;
    public List<RechargeActivityDetailsVO> activityDetailList;
}
