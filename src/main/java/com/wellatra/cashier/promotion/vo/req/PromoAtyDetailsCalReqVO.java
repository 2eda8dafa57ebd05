/*
 * Request body for the promotion detail calculation, naming one activity and the goods groups it
 * covers. Fields are public and also reachable through getters and setters, and the list is kept
 * as passed in.
 */
package com.wellatra.cashier.promotion.vo.req;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

/**
 * Description : 优惠明细请求对象
 */
public class PromoAtyDetailsCalReqVO extends BaseVO {

    /**
     * Activity the calculation is requested for; nothing here checks it for null.
     */
    public Long activityId;
    /**
     * Groups of goods, each carrying its own goods list; it may be null if never set.
     */
    public List<PromoAtyDetailsGroupReqVO> groupInfoList;

    public Long getActivityId() {
        return activityId;
    }

    public List<PromoAtyDetailsGroupReqVO> getGroupInfoList() {
        return groupInfoList;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public void setGroupInfoList(List<PromoAtyDetailsGroupReqVO> groupInfoList) {
        this.groupInfoList = groupInfoList;
    }
}
