/*
 * Describes one cashier account returned by the filter query, with its login, main role and the
 * merchant roles it holds.
 */
package com.wellatra.cashier.notes.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class CashierVO extends BaseVO {

    public long loginWid;
    public long roleId;
    public String roleName;
    public String loginName;
    public String accountName;
    public List<MerchantRoleVO> merchantRoleList;

    public static class MerchantRoleVO extends BaseVO {
        public int id;
        public String name;

    }
}
