/*
 * One selectable option, a display title and its value, for radio and dropdown fields.
 */
package com.wellatra.cashier.customer.vo.openmember.querycardinfo;

import com.wellatra.base.vo.BaseVO;

/**
 * 会员卡开通-字段配置信息-单选和下拉框内容
 */
public class MemberCardFieldsOptionVO extends BaseVO {
    /**
     * 单选和下拉框内容
     */
    public String title;
    public String value;
}
