package com.wellatra.cashier.customer.vo.openmember;

import com.wellatra.base.vo.BaseVO;

/**
 * 会员入会 - 点击发送验证码接口
 */
public class SendIdentifyCodeVO extends BaseVO {
}
