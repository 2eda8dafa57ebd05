/*
 * Holds the outcome of a batch stock-in: a success flag and the reference ids that were not
 * submitted. Both are public fields and also have plain accessors.
 */
package com.wellatra.cashier.refund.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

/**
 * 批量入库结果
 */

public class BatchStockResultVO extends BaseVO {

    /**
     * 是否成功
     */
    public boolean result;

    /**
     * 未提交的列表
     */
    public List<Long> failReferIdList;

    public List<Long> getFailReferIdList() {
        return failReferIdList;
    }

    public boolean isResult() {
        return result;
    }

    public void setFailReferIdList(List<Long> failReferIdList) {
        this.failReferIdList = failReferIdList;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
