/*
 * Contract for items that hold a checked flag that can be read and set.
 */
package com.wellatra.cashier.billing.common;

public interface OnCheckIntefece {

    boolean isCheck();

    void setCheck(boolean isCheck);

}
