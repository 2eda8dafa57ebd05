/*
 * Holds one position role as its id and name.
 */
package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;

public class PostInfoVO extends BaseVO {

    /**
     * 岗位角色ID
     */
    public long merchantRoleId;
    /**
     * 岗位角色名称
     */
    public String merchantRoleName;

}
