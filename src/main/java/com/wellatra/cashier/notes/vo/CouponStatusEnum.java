/*
 * Each coupon status pairs a sequential status from 1 to 6 with a separate realStatus code and a
 * display label. The two codes match only for UNUSED, so callers must compare against the getter
 * that fits the code they hold.
 */
package com.wellatra.cashier.notes.vo;

public enum CouponStatusEnum {

    UNUSED(1,1,"未使用"),
    /** 已锁定*/
    LOCKED(2,7,"已锁定"),

    /** 已使用*/
    USED(3,2,"已使用"),
    /** 已过期*/
    EXPIRED(4,3,"已过期"),
    /** 已作废*/
    INVALIDED(5,11,"已作废"),
    /** 已删除*/
    DELETED(6,4,"已删除");

    public int status;
    public int realStatus;
    public String displayName;

    CouponStatusEnum(int status,int realStatus, String displayName) {
        this.status = status;
        this.realStatus = realStatus;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getRealStatus() {
        return realStatus;
    }

    public int getStatus() {
        return status;
    }
}
