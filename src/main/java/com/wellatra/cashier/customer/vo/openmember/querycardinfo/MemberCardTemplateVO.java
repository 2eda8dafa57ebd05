/*
 * Describes a card template (its field groups, name, id and offline opening way), along with the
 * view-type constants whose item value the row objects in this package use as their default.
 */
package com.wellatra.cashier.customer.vo.openmember.querycardinfo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.ObjectUtils;

import java.util.List;

public class MemberCardTemplateVO extends BaseVO {
    public List<MemberCardGroupVO> cardGroupList;//字段组列表
    public String cardTemplateName;//卡模板名字
    public long membershipCardTemplateId;//卡模板id

    public MemberCardOpenWayVO offlineCardWay;//模板支持的线下开卡方式

    /**
     * Creates and stores an empty open way on first call, so checks such as isNeedPayMoney return
     * false instead of failing on null.
     */
    public MemberCardOpenWayVO getOfflineCardWay() {
        if (offlineCardWay == null) {
            offlineCardWay = new MemberCardOpenWayVO();
        }
        return offlineCardWay;
    }

    /**
     * Boxes the primitive id through ObjectUtils.validOrNull, so callers should handle a null
     * result.
     */
    public Long getMembershipCardTemplateId() {
        return ObjectUtils.validOrNull(membershipCardTemplateId);
    }

    public static final int VIEW_TYPE_TITLE = 1;
    public static final int VIEW_TYPE_ITEM = 2;
}
