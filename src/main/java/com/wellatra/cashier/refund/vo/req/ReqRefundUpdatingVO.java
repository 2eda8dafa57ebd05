/*
 * Request for the largest refundable amount of several items of one order, reusing
 * ReqRefundApplyVO.OrderItemVO for the items.
 */
package com.wellatra.cashier.refund.vo.req;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.notes.vo.order.SkuGoodsInfo;

import java.util.List;

/**
 * <b>功能描述：</b>  部分维权：计算多个单品(orderItem)的可维权最大金额
 */
public class ReqRefundUpdatingVO extends BaseVO {
    /**
     * 商品信息
     */
    public List<ReqRefundApplyVO.OrderItemVO> orderItemList;
    /**
     *  订单号
     */
    public String orderNo;

    /**
     * Copies id as itemId, plus applyAmount and rightsType; unlike
     * ReqRefundApplyVO.transferFromSkuGoodsInfo it leaves skuBarCode null. The new item is
     * returned, not added to orderItemList.
     */
    public static ReqRefundApplyVO.OrderItemVO transferFromSkuGoodsInfo(SkuGoodsInfo skuGoodsInfo) {
        ReqRefundApplyVO.OrderItemVO orderItemVO = new ReqRefundApplyVO.OrderItemVO();
        orderItemVO.itemId = skuGoodsInfo.id;
        orderItemVO.applyAmount = skuGoodsInfo.applyAmount;
        orderItemVO.rightsType = skuGoodsInfo.rightsType;
        return orderItemVO;
    }

    public List<ReqRefundApplyVO.OrderItemVO> getOrderItemList() {
        return orderItemList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderItemList(List<ReqRefundApplyVO.OrderItemVO> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
