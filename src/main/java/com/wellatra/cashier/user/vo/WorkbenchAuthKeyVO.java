/*
 * getKeys returns the string as one piece, so callers split it on ';' themselves.
 */
package com.wellatra.cashier.user.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * Answer of getWorkbenchAuthKey: the workbench permission keys of one sub-store, ";"-separated.
 */
public class WorkbenchAuthKeyVO extends BaseVO {

    public String keys;

    public String getKeys() {
        return keys;
    }
}
