/*
 * A command that identifies a customer by customerSno, where type says how that value is read. The
 * two checks below classify type.
 */
package com.wellatra.cashier.customer.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 用户标识的命令
 */
public class CustomerRecogCmdMsgVO extends BaseVO {
    /**
     * 用户标识方式
     * 1:用户wid; 2: 用户手机号
     */
    public int type;
    public String customerSno;
    public String sessionid;

    public boolean isCustomerWid() {
        return 1 == type;
    }

    /**
     * True only for types 1 and 2; 0 and any other code are rejected.
     */
    public boolean isSupportTypes() {
        return 1 == type || 2 == type;
    }
}
