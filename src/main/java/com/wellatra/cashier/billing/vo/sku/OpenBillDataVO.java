/*
 * Holds the goods, whether it can be added, and an error message.
 */
package com.wellatra.cashier.billing.vo.sku;

import com.wellatra.base.vo.BaseVO;

public class OpenBillDataVO extends BaseVO {

    public OpenBillGoodsInfoVO goodsInfo;
    public boolean isCanAdd;
    public String errorMsg;

}
