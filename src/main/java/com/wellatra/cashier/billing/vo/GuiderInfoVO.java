/*
 * Describes a guider with id, name, phone, job number, binding flag, store and selection state.
 * Getters turn missing values into 0 or an empty string, and obtainGuiderNameAndJobNumber builds
 * the display label from name and job number.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

public class GuiderInfoVO extends BaseVO {
    /**
     * 员工id
     */
    public Long guiderWid;
    /**
     * 员工姓名
     */
    public String guiderName;
    /**
     * 导购手机号
     */
    public String guiderPhone;
    /**
     * 工号
     */
    public String jobNumber;
    /**
     * 1, 已绑定 0 未绑定
     */
    public Integer guideBinded;
    /**
     * 导购员所属门店ID
     */
    public Long storeId;
    /**
     * 导购员所属门店名称
     */
    public String storeName;
    /**
     * 是否选中
     */
    public boolean isSelected;

    /**
     * Joins name and job number with " / " when both are non-blank, otherwise returns whichever
     * one is non-blank, else ""; name "A" with number "12" gives "A / 12".
     */
    public String obtainGuiderNameAndJobNumber() {
        if (StringUtils.isNotBlank(guiderName) && StringUtils.isNotBlank(jobNumber)) {
            return guiderName + " / " + jobNumber;
        } else if (StringUtils.isNotBlank(guiderName)) {
            return guiderName;
        } else if (StringUtils.isNotBlank(jobNumber)) {
            return jobNumber;
        }else {
            return "";
        }
    }

    /**
     * Unboxes guiderWid, mapping null to 0.
     */
    public long getDealGuiderWid() {
        return null == guiderWid ? 0 : guiderWid;
    }

    /**
     * Returns "" whenever ObjectUtils.isEmpty reports the name empty; the phone and job number
     * getters below follow the same rule.
     */
    public String getGuiderName() {
        return ObjectUtils.isEmpty(guiderName) ? "" : guiderName;
    }

    public String getGuiderPhone() {
        return ObjectUtils.isEmpty(guiderPhone) ? "" : guiderPhone;
    }

    public String getJobNumber() {
        return ObjectUtils.isEmpty(jobNumber) ? "" : jobNumber;
    }

    /**
     * True when validOrNull gives null for guiderWid; which ids count as invalid is decided by
     * ObjectUtils.
     */
    public boolean isNullData() {
        return ObjectUtils.validOrNull(guiderWid) == null;
    }
}
