/*
 * Carries the operator's phone and wid. Both builders fill them from
 * BasicCommonParams.getInstance() at build time through the request's lazily created merchant
 * part.
 */
package com.wellatra.cashier.customer.vo.commitorder.req;

import com.wellatra.base.vo.BaseVO;

/**
 * 
 * 线下支付信息
 * 
 *
 */
public class MerchantInfoReqVO extends BaseVO {

	/**
	* 操作员手机号
	*/
	public String	operatorPhone;
	/**
	* 操作员wid
	*/
	public Long	operatorWid;

	public String getOperatorPhone() {
		return operatorPhone;
	}

	public Long getOperatorWid() {
		return operatorWid;
	}

	public void setOperatorPhone(String operatorPhone) {
		this.operatorPhone = operatorPhone;
	}

	public void setOperatorWid(Long operatorWid) {
		this.operatorWid = operatorWid;
	}

}
