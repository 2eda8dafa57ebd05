/*
 * Single-flag result; wakeUpSuccess stays false unless the response sets it.
 */
package com.wellatra.cashier.customer.vo;

import com.wellatra.base.vo.BaseVO;

public class WakeupEquipmentVO extends BaseVO {
    /**
     * 设备唤醒是否成功
     */
    public boolean wakeUpSuccess;
}
