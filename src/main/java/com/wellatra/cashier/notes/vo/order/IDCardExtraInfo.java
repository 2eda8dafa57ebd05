/*
 * Holds the name and the front and back photo strings taken from an identity card.
 */
package com.wellatra.cashier.notes.vo.order;

import com.wellatra.base.vo.BaseVO;

public class IDCardExtraInfo extends BaseVO {

    // 身份证姓名
    public String userName;

    // 身份证正面照片
    public String frontImg;

    // 身份证反面照片
    public String behindImg;
}
