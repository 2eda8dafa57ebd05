/*
 * Holds one selectable benefit option for a goods row: its tick state, activity type, display text
 * and member price.
 */
package com.wellatra.cashier.billing.adapter.atybenefit;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

public class ActivityChooseInfoVO extends BaseVO {
    /** 状态（true标识勾选，false标识未勾选） */
    public Boolean status;
    /** 活动类型 */
    public Integer activityType;
    /** 需要展示的文案 */
    public String text;
    /** 会员价格 */
    public BigDecimal price;
}
