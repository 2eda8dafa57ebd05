/*
 * Guide data for a recharge. It converts to the billing GuiderInfoVO, reports whether a usable
 * guide id is present and builds a display label from the name and job number.
 */
package com.wellatra.cashier.customer.vo.recharge;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

public class GuideInfoVO extends BaseVO {
    public Long guideWid;
    public String guideName;
    public String guidePhone;
    public String jobNumber;
    public Long storeId;
    public Long pid;

    /**
     * Copies wid, name, phone and job number. storeId and pid are not carried over.
     */
    public GuiderInfoVO convert2Guider() {
        GuiderInfoVO vo = new GuiderInfoVO();
        vo.guiderWid = guideWid;
        vo.guiderName = guideName;
        vo.guiderPhone = guidePhone;
        vo.jobNumber = jobNumber;
        return vo;
    }

    /**
     * Depends only on guideWid: it is true whenever ObjectUtils.validOrNull rejects that value,
     * whatever the other fields hold.
     */
    public boolean isNullData() {
        return ObjectUtils.validOrNull(guideWid) == null;
    }

    /**
     * Name and job number: "Wang" and "0012" give "Wang / 0012"; an empty name with "0012" gives
     * "0012"; a name alone gives just the name; both empty give "".
     */
    public String obtainGuidNameAndJobNumber() {
        StringBuffer sbf = new StringBuffer();
        if (StringUtils.isNotEmpty(guideName)) {
            sbf.append(guideName);
            if (StringUtils.isNotEmpty(jobNumber)) {
                sbf.append(" / ");
                sbf.append(jobNumber);
            }
        } else if (StringUtils.isNotEmpty(jobNumber)) {
            sbf.append(jobNumber);
        }
        return sbf.toString();
    }
}
