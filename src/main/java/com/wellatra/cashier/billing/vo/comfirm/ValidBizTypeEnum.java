/*
 * Lists the order validation results that the confirm step can report, each with an int type code
 * and a Chinese message in desc. The getters expose the code and message. Codes are not unique,
 * because OPTIMAL_USE_COUPON and OPTIMAL_USE_COUPON_CODE both use 3, so the number alone can't
 * tell those two apart.
 */
package com.wellatra.cashier.billing.vo.comfirm;

public enum ValidBizTypeEnum {
    /**
     * 下单前需要成为会员
     */
    MEMBERSHIP(1, "下单前需要成为会员"),
    /**
     * 支付配置有误
     */
    PAYMENT_CONFIG_FAILED(2, "支付配置有误"),

    /**
     * 最优使用优惠券
     */
    OPTIMAL_USE_COUPON(3, "最优使用优惠券"),

    /**
     * 最优使用优惠码
     */
    OPTIMAL_USE_COUPON_CODE(3, "最优使用优惠码"),
    /**
     *  下单前成为会员(需要手机号)
     */
    MEMBERSHIP_NEED_PHONE(5, "下单前成为会员(需要手机号)"),

    /**
     *  整单优惠校验失败
     */
    ENTIRE_ORDER_DISCOUNT_FAIL(6, "整单优惠校验失败"),

    /**
     *  积分余额需要授权
     */
    POINT_BALANCE_NEED_AUTH(7, "下单使用积分余额需要授权"),

    /**
     *  手机号登录
     */
    PHONE_LOGIN(8, "手机号登录"),
    /**
     * 专属门店与下单门店校验失败
     */
    EXCLUSIVESTORE_VALID_FAIL(9,"专属门店与下单门店校验失败"),
    /**
     * Recharge is for members only, and the message asks whether to open a membership for the
     * customer.
     */
    RECHARGE_NEED_MEMBERSHIP(10,"仅限会员可充值，是否为该客户开通会员？"),
    /**
     * The member or customer is frozen or no longer valid, so recharge is refused.
     */
    MEMBERSHIP_STATUS_INVALID(11,"该会员/客户已冻结/已失效，不能充值"),
    //会员缺失桥接字段UNIONID
    MBP_MISSING_BRIDGE_FIELD_UNION_ID(12, "会员缺失桥接字段UNIONID"),
    /**
     * （第三方）环境授权
     */
    ENVIRONMENET_AUTH(13,"（第三方）环境授权"),
    /**
     * 活动超出限购，原价购买
     */
    GOODS_NUM_OUT_CAN_BUY(14,"活动超出限购，原价购买"),
    /**
     *未签约免密支付
     */
    NEED_CONTRACT_FREE_PAY(15,"未签约免密支付"),
    /**
     * 有待支付订单需处理
     */
    HAS_UNPAID_ORDER(16,"有待支付订单需处理"),
    /**
     * PAAS开门返回失败
     */
    PAAS_OPEN_FAIL(17,"PAAS开门返回失败"),
    /**
     * 优惠套装活动异常
     */
    COMBINATION_SERVICE_FAILED(19,"优惠套装活动异常")
    ;

    /**
     * Each constant passes its code and message here, and they are stored as they are given.
     */
    ValidBizTypeEnum(int type, String desc) {
            this.type = type;
            this.desc = desc;
    }

    public String desc;
    public int type;

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }
}
