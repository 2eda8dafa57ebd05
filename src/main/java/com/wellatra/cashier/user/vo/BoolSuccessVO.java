/*
 * Response whose success flag may come under three names; isSuccess() is true when any of them is
 * set.
 */
package com.wellatra.cashier.user.vo;

import com.wellatra.base.vo.BaseVO;

public class BoolSuccessVO extends BaseVO {
    public boolean isSuccess;

    public boolean success;

    public boolean isSucceed;

    public boolean isSuccess() {
        return isSuccess || success || isSucceed;
    }
}
