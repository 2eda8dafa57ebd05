/*
 * Carries the payment method id, payment type, product code and finance payment mode for an online
 * payment. Neither builder sets any of these, and the request creates this part only when
 * getPaymentMethodInfo is called, so all four stay null until a caller sets them.
 */
package com.wellatra.cashier.customer.vo.commitorder.req;

import com.wellatra.base.vo.BaseVO;

/**
 * 
 * 线上支付信息
 * 
 *
 */
public class PaymentMethodInfoReqVO extends BaseVO {

	/**
	* 理财实体支付方式
	*/
	public String	financePaymentMode;
	/**
	* 支付ID
	*/
	public Long	paymentMethodId;
	/**
	* 支付子类型
	*/
	public Integer	paymentType;
	/**
	* 支付产品码
	*/
	public Integer	productCode;

	public String getFinancePaymentMode() {
		return financePaymentMode;
	}

	public Long getPaymentMethodId() {
		return paymentMethodId;
	}

	public Integer getPaymentType() {
		return paymentType;
	}

	public Integer getProductCode() {
		return productCode;
	}

	public void setFinancePaymentMode(String financePaymentMode) {
		this.financePaymentMode = financePaymentMode;
	}

	public void setPaymentMethodId(Long paymentMethodId) {
		this.paymentMethodId = paymentMethodId;
	}

	public void setPaymentType(Integer paymentType) {
		this.paymentType = paymentType;
	}

	public void setProductCode(Integer productCode) {
		this.productCode = productCode;
	}

}
