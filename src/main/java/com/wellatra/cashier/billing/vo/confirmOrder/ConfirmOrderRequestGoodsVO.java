/*
 * One goods line of a confirm-order request. ConfirmOrderRequestVO.addGoodsVO fills pid with the
 * tenant id and storeId with the current store.
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;

public class ConfirmOrderRequestGoodsVO extends BaseVO {
    private static final long serialVersionUID = -5396730817165982782L;

    public Long goodsId;
    public Long skuId;
    public Integer buyNum;
    public Long pid;
    public Long storeId;
}
