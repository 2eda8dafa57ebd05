/*
 * Merchant and store ids and names, plus the operator. The ids are primitives and read 0 when
 * unset.
 */
package com.wellatra.cashier.customer.vo.recharge;

import com.wellatra.base.vo.BaseVO;

public class MerchantInfoVO extends BaseVO {
    public long pid;
    public long storeId;
    public String merchantName;
    public String storeName;
    public OperatorInfoVO operatorInfo;
}
