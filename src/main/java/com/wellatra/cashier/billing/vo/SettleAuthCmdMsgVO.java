/*
 * Message for a settlement authorization step, where status takes one of the five STATUS_
 * constants (1 to 5).
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * status is a primitive int that defaults to 0, which matches none of the constants.
 */
public class SettleAuthCmdMsgVO extends BaseVO {
    /** 等待授权 */
    public static final int STATUS_WAITING_CONFIRM = 1;
    /** 二维码过期 */
    public static final int STATUS_QR_EXPIRED = 2;
    /** 验证失败 */
    public static final int STATUS_VERIFY_FAILED = 3;
    /** 已授权 */
    public static final int STATUS_CONFIRM = 4;
    /** 订单过期 */
    public static final int STATUS_ORDER_EXPIRED = 5;
    public long pid;
    public long wid;
    /**
     * 交易token
     */
    public String tradeToken;
    /**
     * 当前授权操作的状态
     */
    public int status;
    /**
     * 授权结果信息
     */
    public String message;
}
