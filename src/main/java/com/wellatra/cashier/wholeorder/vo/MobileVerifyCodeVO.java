/*
 * Reply to a send-code request; msgId is passed back when the code is submitted.
 */
package com.wellatra.cashier.wholeorder.vo;

import com.wellatra.base.vo.BaseVO;

public class MobileVerifyCodeVO extends BaseVO{
    public String msgId;
}
