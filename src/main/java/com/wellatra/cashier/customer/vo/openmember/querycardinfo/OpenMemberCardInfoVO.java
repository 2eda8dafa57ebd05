/*
 * Answers the customer card-opening query with the list of offered cards and the guide, creating
 * an empty guide on the first getter call.
 */
package com.wellatra.cashier.customer.vo.openmember.querycardinfo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;

import java.util.List;

/**
 * 顾客开卡信息查询接口
 */
public class OpenMemberCardInfoVO extends BaseVO {

    public GuiderInfoVO guiderInfo;

    /**
     * 列表
     */
    public List<MemberCardItemVO> cardInfoList;
    //是否选择导购
    public long guideFlag;


    public GuiderInfoVO getGuiderInfo() {
        if (guiderInfo == null) {
            guiderInfo = new GuiderInfoVO();
        }
        return guiderInfo;
    }

    public boolean isOpenGuider() {
        // Only a guideFlag of exactly 1 counts as on.
        return 1L == guideFlag;
    }
}
