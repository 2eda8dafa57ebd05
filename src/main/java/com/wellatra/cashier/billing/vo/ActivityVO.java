/*
 * Plain data holder for an activity: its id, owning category, type and use status, all as long
 * values with no behaviour.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

public class ActivityVO extends BaseVO {
    public long activityId;
    /**
     * 活动所属实体
     */
    public long activityCategory;
    /**
     * 活动类型
     */
    public long activityType;
    /**
     * 使用状态
     */
    public long useStatus;
}
