/*
 * Plain public-field value object for one cashier account, with its role and login fields.
 */
package com.wellatra.cashier.notes.vo;

import com.wellatra.base.vo.BaseVO;

public class CashierPersonVO extends BaseVO {

	public String accountName;
	public String roleId;
	public String roleName;
	public String loginWid;
	public String loginName;

}
