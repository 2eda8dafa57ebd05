package com.wellatra.cashier.customer.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 使用用于身份证保存时候，返回的证件ID
 *
 */
public class IdentityCardAddResultVO extends BaseVO{
	
	public String id;
	public boolean result; //错误码：成功返回 true 失败返回 false
	public boolean fee; //是否支付费用

	/**
	 * Returns result unchanged; true means the save succeeded.
	 */
	public boolean isSuccess() {
		return result;
	}

}
