/*
 * Holds the state shown on an operation button: whether it can be pressed, an amount and its
 * label. Unlike the other view objects here, it does not extend BaseVO.
 */
package com.wellatra.cashier.customer.vo.openmember;

import java.math.BigDecimal;

/**
 * 操作按钮
 */
public class OpenMemberOperationBtnVO {
    //是否可用
    public boolean enabled;
    //金额
    public BigDecimal amount;
    //文案
    public String text;

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
