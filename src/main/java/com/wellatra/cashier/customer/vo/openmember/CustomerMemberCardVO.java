/*
 * Holds the reply for the join-membership click: the card template, guide, QR code and user
 * details, plus a trace id. Each getter creates its nested object on first call and stores it.
 * Callers that read through the getters never get null, but direct field reads can still see null.
 */
package com.wellatra.cashier.customer.vo.openmember;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardTemplateVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardUserVO;

/**
 * 会员入会 - 点击入会信息接口
 */
public class CustomerMemberCardVO extends BaseVO {
    public MemberCardTemplateVO cardTemplateInfo;
    public GuiderInfoVO guiderInfo;
    public MemberCardQRCodeVO qrCodeInfo;
    public MemberCardUserVO userInfo;

    public String traceId;

    /**
     * The created template is stored in the field, so later calls and direct field reads see the
     * same instance.
     */
    public MemberCardTemplateVO getCardTemplateInfo() {
        if (cardTemplateInfo == null) {
            cardTemplateInfo = new MemberCardTemplateVO();
        }
        return cardTemplateInfo;
    }

    public GuiderInfoVO getGuiderInfo() {
        if (guiderInfo == null) {
            guiderInfo = new GuiderInfoVO();
        }
        return guiderInfo;
    }

    public MemberCardQRCodeVO getQrCodeinfo() {
        if (qrCodeInfo == null) {
            qrCodeInfo = new MemberCardQRCodeVO();
        }
        return qrCodeInfo;
    }

    public MemberCardUserVO getUserInfo() {
        if (userInfo == null) {
            userInfo = new MemberCardUserVO();
        }
        return userInfo;
    }
}
