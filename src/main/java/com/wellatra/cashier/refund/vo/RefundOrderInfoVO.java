/*
 * Wraps a single refund detail under rightsInfo, which can be read directly or through its getter
 * and setter.
 */
package com.wellatra.cashier.refund.vo;

import com.wellatra.base.vo.BaseVO;

public class RefundOrderInfoVO extends BaseVO {
    public RefundOrderDetailVO rightsInfo;

    public RefundOrderDetailVO getRightsInfo() {
        return rightsInfo;
    }

    public void setRightsInfo(RefundOrderDetailVO rightsInfo) {
        this.rightsInfo = rightsInfo;
    }
}
