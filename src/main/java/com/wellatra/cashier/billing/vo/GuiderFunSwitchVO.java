/*
 * Holds the guider switch flag and a pid; isOpen is true only when guideOpen is 1, so 0 or any
 * other value reads as off.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * @description  导购开启开关
 */
public class GuiderFunSwitchVO extends BaseVO {
    /**
     * 1 开启 0未开启
     */
    public int guideOpen;
    public long pid;

    public boolean isOpen() {
        return 1 == guideOpen;
    }
}
