/*
 * Response carrying a single codeKey string, with a plain getter and setter.
 */
package com.wellatra.cashier.user.vo;

import com.wellatra.base.vo.BaseVO;

public class CheckCodeKeyVO extends BaseVO {

    public String codeKey;

    public String getCodeKey() {
        return codeKey;
    }

    public void setCodeKey(String codeKey) {
        this.codeKey = codeKey;
    }
}
