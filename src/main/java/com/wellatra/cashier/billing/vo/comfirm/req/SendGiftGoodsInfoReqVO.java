/*
 * Identifies one gift activity on the order by id, type and status.
 */
package com.wellatra.cashier.billing.vo.comfirm.req;

import com.wellatra.base.vo.BaseVO;

public class SendGiftGoodsInfoReqVO extends BaseVO {

    public static final long serialVersionUID = 8265448938970129454L;
    public Long activityId;
    public Integer activityType;
    public Integer sendGiftStatus;

}
