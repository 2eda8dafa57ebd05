/*
 * Holds the business parameters for a consume order. The discount block is created the first time
 * it is read, and setting the guide id also sets the select-guide flag.
 */
package com.wellatra.cashier.billing.vo.consume.req;

import com.wellatra.base.vo.BaseVO;

public class ConsumeBizInfoReqVO extends BaseVO {

	public static final long serialVersionUID = 158391978354530222L;
	/**业务线*/
	public Integer entryType = 3;
	public ConsumeDiscountInfoReqVO consumeDiscountInfo;
	/**操作步骤*/
	public Integer step = 1;
	/**门店导购*/
	public Long guideWidId;
	/**
	* 是否下单选择导购
	* */
	public Boolean isSelectGuide = true;

	public ConsumeDiscountInfoReqVO getConsumeDiscountInfo() {
		if (this.consumeDiscountInfo == null) {
			this.consumeDiscountInfo = new ConsumeDiscountInfoReqVO();
		}
		return this.consumeDiscountInfo;
	}

	public Boolean getIsSelectGuide() { return this.isSelectGuide; }

	/**
	 * A null id sets isSelectGuide to false and any other id sets it to true, so the flag follows
	 * the guide set through this method.
	 */
	public void setGuideWidId(Long guideWid) {
		this.isSelectGuide = new Boolean(guideWid != null);
		this.guideWidId = guideWid;
	}
}
