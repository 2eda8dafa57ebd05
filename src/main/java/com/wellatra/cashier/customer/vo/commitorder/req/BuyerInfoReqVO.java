/*
 * Holds the buyer's wid for an order request; both request builders fill it from their buyerWid
 * argument.
 */
package com.wellatra.cashier.customer.vo.commitorder.req;

import com.wellatra.base.vo.BaseVO;

/**
 * 
 * 购买人信息
 * 
 *
 */
public class BuyerInfoReqVO extends BaseVO {

	/**
	* 购买人wid
	*/
	public Long	wid;

	public Long getWid() {
		return wid;
	}

	public void setWid(Long wid) {
		this.wid = wid;
	}

}
