/*
 * Carries a guide's name, wid and job number. Both builders copy these from a GuiderInfoVO only
 * when one is passed, so otherwise the request has no guide part.
 */
package com.wellatra.cashier.customer.vo.commitorder.req;

import com.wellatra.base.vo.BaseVO;

/**
 * 导购信息
 * 
 *
 */
public class GuiderInfoReqVO extends BaseVO {

	/**
	* 导购姓名
	*/
	public String	guideName;
	/**
	* 导购Wid
	*/
	public Long	guideWid;
	/**
	* 导购工号
	*/
	public String	jobNumber;

	public String getGuideName() {
		return guideName;
	}

	public Long getGuideWid() {
		return guideWid;
	}

	public String getJobNumber() {
		return jobNumber;
	}

	public void setGuideName(String guideName) {
		this.guideName = guideName;
	}

	public void setGuideWid(Long guideWid) {
		this.guideWid = guideWid;
	}

	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}

}
