/*
 * Wraps a list of SingleProductVO entries as one object; each entry can then feed
 * ReqRefundBatchStockVO.transferFromSingleProducts.
 */
package com.wellatra.cashier.refund.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class SingleProductListVO extends BaseVO {
    public List<SingleProductVO> singleProductInfoForOrderVoList;

    public List<SingleProductVO> getSingleProductInfoForOrderVoList() {
        return singleProductInfoForOrderVoList;
    }

    public void setSingleProductInfoForOrderVoList(List<SingleProductVO> singleProductInfoForOrderVoList) {
        this.singleProductInfoForOrderVoList = singleProductInfoForOrderVoList;
    }
}
