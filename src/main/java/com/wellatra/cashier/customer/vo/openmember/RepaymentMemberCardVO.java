/*
 * Carries the chosen card template, its offline opening way and the phone number for a repayment
 * card request.
 */
package com.wellatra.cashier.customer.vo.openmember;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardOpenWayVO;

public class RepaymentMemberCardVO extends BaseVO {

    public Long membershipCardTemplateId; //选择的会员卡模板
    public MemberCardOpenWayVO offlineCardWay; //模板支持的线下开卡方式数据
    public String phone;//手机号
}
