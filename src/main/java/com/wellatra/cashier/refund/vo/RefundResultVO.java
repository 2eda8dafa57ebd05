/*
 * Reports the outcome of a refund batch as an error flag plus the ids of the refund orders that
 * failed.
 */
package com.wellatra.cashier.refund.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class RefundResultVO extends BaseVO {

    public static final int RIGHTS_FLAG_ALL = 0;
    public static final int RIGHTS_FLAG_PARTIAL = 1;

    /**
     * The default of -1 matches neither RIGHTS_FLAG_ALL (0) nor RIGHTS_FLAG_PARTIAL (1), so an
     * unset flag counts as neither case.
     */
    public int rightsErrorFlag = -1;
    public List<Long> rightsIdList; // 出错的售后单Id列表

    public int getRightsErrorFlag() {
        return rightsErrorFlag;
    }

    public void setRightsErrorFlag(int rightsErrorFlag) {
        this.rightsErrorFlag = rightsErrorFlag;
    }


    public List<Long> getRightsIdList() {
        return rightsIdList;
    }

    public void setRightsIdList(List<Long> rightsIdList) {
        this.rightsIdList = rightsIdList;
    }
}
