/*
 * Result of a business validation. It starts as successful and says whether the message should be
 * shown as a dialog.
 */
package com.wellatra.cashier.customer.vo.recharge;

import com.wellatra.base.vo.BaseVO;

public class ValidBizResultVO extends BaseVO {
    public boolean validSuccess;
    public String validBizInfo;
    public int validBizType;

    public ValidBizResultVO() {
        validSuccess = true;
    }

    /**
     * True only when validBizType equals 10; any other value, including the default 0, gives
     * false.
     */
    public boolean isShowDialogStyle() {
        if (10 == validBizType) {
            return true;
        } else {
            return false;
        }
    }
}
