/*
 * Request filter for listing refund records on the order page. The constructor presets accessType
 * and dateType to 0 and seeds rightsCauseTypeList with the single value 5, the same default cause
 * type ReqRefundApplyVO uses. pageNum and pageSize start at 0, and rightsStatusList and rightsType
 * stay null until set.
 */
package com.wellatra.cashier.refund.vo.req;

import com.wellatra.base.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>  收银台-订单页查询维权记录
 */
public class ReqRefundQueryRecordsVO extends BaseVO {
    public Integer accessType;
    /**
     *  根据枚举定义维权记录查询日期类型
     */
    public Integer dateType;
    /**
    *  页码
    */
    public long pageNum;
    /**
     *  每页个数
     */
    public long pageSize;
    /**
     *  维权起因类型
     */
    public List<Integer> rightsCauseTypeList;
    /**
     *  维权状态
     */
    public List<Long> rightsStatusList;
    /**
     *  维权方式 (枚举值)
     */
    public Long rightsType;

    public ReqRefundQueryRecordsVO() {
        accessType = 0;
        dateType = 0;
        rightsCauseTypeList = new ArrayList<>();
        rightsCauseTypeList.add(5);
    }

    public Integer getAccessType() {
        return accessType;
    }

    public Integer getDateType() {
        return dateType;
    }

    public List<Integer> getRightsCauseTypeList() {
        return rightsCauseTypeList;
    }

    public List<Long> getRightsStatusList() {
        return rightsStatusList;
    }

    public Long getRightsType() {
        return rightsType;
    }

    public void setAccessType(Integer accessType) {
        this.accessType = accessType;
    }

    public void setDateType(Integer dateType) {
        this.dateType = dateType;
    }

    /**
     * Replaces the seeded list entirely, so the default 5 is dropped unless the new list contains
     * it.
     */
    public void setRightsCauseTypeList(List<Integer> rightsCauseTypeList) {
        this.rightsCauseTypeList = rightsCauseTypeList;
    }

    public void setRightsStatusList(List<Long> rightsStatusList) {
        this.rightsStatusList = rightsStatusList;
    }

    public void setRightsType(Long rightsType) {
        this.rightsType = rightsType;
    }
}
