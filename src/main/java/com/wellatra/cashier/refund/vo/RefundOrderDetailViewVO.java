/*
 * Carries the data for one row of the refund detail page. itemType, set by the constructor, tells
 * which kind of row it is. RefundOrderDetailVO.convert2ViewVO fills only the fields that row kind
 * needs, so the other fields keep their defaults. Helper checks work out gift and virtual-order
 * state from the copied business info, order type and product type.
 */
package com.wellatra.cashier.refund.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.notes.vo.order.BizInfoVO;
import com.wellatra.cashier.notes.vo.order.OrderType;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单详情单项或页面视图对应数据
 */

public class RefundOrderDetailViewVO extends BaseVO {
    /**
     * 商品件数合计
     */
    public String goodsCount;

    /**
     * 商品金额合计
     */
    public String goodsTotalPrice;


    /**
     * 售后状态
     */
    public String rightsStatusName;

    /**订单主键ID*/
    public long id;
    /** 会员用户名*/
    public String userNickname;
    /** 子订单信息*/
    public RefundOrderDetailVO.OrderInfo orderInfo;
    /**  申请售后相关金额*/
    public String applyAmount;
    /** 售后方式*/
    public String refundSummary;
    /**  售后时间*/
    public long createTime;
    /** 类型*/
    public int rightsType;
    /**退款方式*/
    public int refundMethod;
    /** 实付金额*/
    public BigDecimal paymentAmount;
    /** 退款支付时间*/
    public long refundPaySuccessTime;
    /** 拒绝原因*/
    public String refusedReason;
    /**  退款失败原因*/
    public String amountReturnFailReason;
    /**  专柜标题*/
    public String storeTitle;
    /**  服务门店*/
    public String processStoreTitle;
    /** 操作人*/
    public  RefundOrderDetailVO.OperatorInfo operatorInfo;
    /**退货地址*/
    public  RefundOrderDetailVO.DefaultReturnAddress defaultReturnAddress;

    /**
     * 商品业务信息
     */
    public List<BizInfoVO> bizInfoList;

    /**
     * 是否是赠品
     * @return
     */
    public boolean isGift(){
        // Only the first business info entry decides the answer. A null or empty list means false,
        // and true is returned only when that entry's subBizType is 1.
        if (null != bizInfoList && !bizInfoList.isEmpty()){
            BizInfoVO infoVO = bizInfoList.get(0);
            return 1 == infoVO.subBizType;
        }
        return false;
    }

    public RefundOrderDetailVO.Goods goods;

    /**
     * 实际售后状态
     */
    public int actualRightsStatus;

    /**
     * 售后状态
     */
    public int rightsStatusType;

    /**
     * 售后原因
     */
    public String rightsReason;


    public boolean isFromCashier;

    public int itemType;

    public RefundOrderDetailVO.RefundPaymentInfo refundPaymentInfo;

    public RefundOrderDetailViewVO(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Reads referOrderType, so the caller must set that field before asking. A row left at the
     * default 0 gives a result based on 0.
     */
    public boolean isVirtualOrder(){
        return OrderType.VIRTUAL.getValue() == referOrderType;
    }

    /**
     * Requires both a virtual order and a productType of 301. productType is filled only for
     * virtual orders, so other rows always return false here.
     */
    public boolean isVirOrderCoupon(){
        return isVirtualOrder() && 301 == productType;
    }
    public int productType;//虚拟订单类型

    public int referOrderType;//关联订单类型

}
