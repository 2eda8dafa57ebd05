/*
 * A data holder for an order operation's outcome: a public success flag, also readable through
 * isSuccess.
 */
package com.wellatra.cashier.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * Result of an operation on an order (cancel, ...): whether it went through.
 */
public class OperationResultVO extends BaseVO {

    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
