/*
 * Holds the merchant's authorization status, oversell mode and role. Authorization counts as OK
 * only when the status equals AUTH_STATUS_YES (1), so 0 and 2 both fail.
 */
package com.wellatra.cashier.billing.vo.comfirm;

import com.wellatra.base.vo.BaseVO;

public class MerchantInfo extends BaseVO {

    public static final int AUTH_STATUS_NO = 0;
    public static final int AUTH_STATUS_YES = 1;
    public static final int AUTH_STATUS_CANCEL = 2;
    //授权状态
    public int authorizationStatus;
    //超卖模式
    public int overSellMode;
    public long merchantRoleId;
    public String merchantRoleName;

    public boolean isAuthOk() {
        return AUTH_STATUS_YES == authorizationStatus;
    }
}
