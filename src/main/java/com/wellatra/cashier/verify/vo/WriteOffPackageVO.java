/*
 * Self-pickup order data (pickup code, site, time window, goods, rights counts and status) on top
 * of the inherited base order info. convert2ItemVO copies its goods and the inherited order fields
 * into a CashierNotesDetailVO, then reuses that class's conversion to build display items. The is*
 * methods answer questions about the goods list and the rights counts.
 */
package com.wellatra.cashier.verify.vo;

import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;
import com.wellatra.cashier.notes.vo.order.BaseOrderInfoVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个自提订单信息
 */
public class WriteOffPackageVO extends BaseOrderInfoVO {

    /**
     * 核销码
     */
    public String selfPickupCode;
    /**
     * 自提订单id
     */
    public Long selfPickupOrderId;
    /**
     * 自提订单id列表
     */
    public List<Long> selfPickupOrderIdList;
    /**
     * 下单时间
     */
    public Long orderCreateTime;

    /**
     * 提货时间
     */
    public String selfPickupTime;

    /**
     * 自提订单时段开始时间
     */
    public long selfPickupStartTime;

    /**
     * 自提订单时段结束时间
     */
    public long selfPickupEndTime;

    /**
     * 订单支付方式
     */
    public Integer paymentType;
    /**
     * 订单支付方式名称
     */
    public String paymentTypeName;

    /**
     * 自提点名称
     */
    public String selfPickupSiteName;

    /**
     * 自提点id
     */
    public Long selfPickupSiteId;

    /**
     * 自提点地址
     */
    public String selfPickupSiteAddress;

    /**
     * 联系人
     */
    public String selfPickupUser;

    /**
     * 联系人电话
     */
    public String selfPickupMobile;

    /**
     * 自提商品
     */
    public List<WriteOffGoodsVo> selfPickupGoodsList;

    /**
     * 自提商品 - 未处理维权数量
     */
    public int unTreatedRightsNum;

    /**
     * 自提商品 - 维权中数量
     */
    public int treatingRightsNum;

    /**
     * 自提商品 - 维权已处理数量
     */
    public int treatedRightsNum;

    /**
     * 处理状态名
     */
    public String selfPickupOrderStatusName;
    /**
     * 处理状态
     */
    public Integer selfPickupOrderStatus;

    /**
     * 是否可操作
     */
    public Integer enableHandle;

    /**
     * 采购商备注
     */
    public String buyerRemark;

    /**
     * Fills a temporary CashierNotesDetailVO so the existing cashier detail item conversion can be
     * reused for pickup orders.
     */
    public List<CashierDetailItemVO> convert2ItemVO() {
        CashierNotesDetailVO cashierNotesDetailVO = new CashierNotesDetailVO();
        cashierNotesDetailVO.itemList = new ArrayList<>();
        // A null goods list leaves itemList empty instead of failing.
        if (null != selfPickupGoodsList) {
            // Each goods line goes through WriteOffGoodsVo.convert2SkuGoodsInfo, so only the
            // fields that method copies reach the items.
            for (WriteOffGoodsVo writeOffGoodsVo : selfPickupGoodsList) {
                cashierNotesDetailVO.itemList.add(writeOffGoodsVo.convert2SkuGoodsInfo());
            }
        }
        cashierNotesDetailVO.createTime = orderCreateTime;
        // orderNo, paymentAmount, the info objects and the channel fields are inherited rather
        // than declared in this class.
        cashierNotesDetailVO.orderNo = orderNo;
        cashierNotesDetailVO.paymentAmount = paymentAmount;
        cashierNotesDetailVO.customFieldList = customFieldList;
        cashierNotesDetailVO.paymentInfo = paymentInfo;
        cashierNotesDetailVO.buyerInfo = buyerInfo;
        cashierNotesDetailVO.guideInfo = guideInfo;
        cashierNotesDetailVO.merchantInfo = merchantInfo;
        // The pickup order's own status and status name are passed on as the detail's order
        // status.
        cashierNotesDetailVO.orderStatus = selfPickupOrderStatus;
        cashierNotesDetailVO.orderStatusName = selfPickupOrderStatusName;
        cashierNotesDetailVO.channelType = channelType;
        cashierNotesDetailVO.channelTypeName = channelTypeName;

        return cashierNotesDetailVO.convert2ItemVO(false);
    }

    /**
     * 列表是否为空
     */
    public boolean isEmptyGoods() {
        // Returns true for both a null list and an empty list.
        return selfPickupGoodsList == null || selfPickupGoodsList.isEmpty();
    }

    /**
     * 是否有未处理维权
     */
    public boolean isUntreatedSame() {
        return unTreatedRightsNum > 0;
    }

    /**
     * 是否有维权中
     */
    public boolean isTreatingSame() {
        return treatingRightsNum > 0;
    }

    /**
     * 是否部分维权已处理
     */
    public boolean isTreatedSame() {
        // Partial means at least one treated line but fewer than the goods count; e.g. 1 of 3 is
        // true and 3 of 3 is false. It needs a non-null goods list whenever treatedRightsNum is
        // positive.
        return treatedRightsNum > 0 && treatedRightsNum < selfPickupGoodsList.size();
    }

    /**
     * 是否全部维权已处理
     */
    public boolean isTreatedAll() {
        // Plain equality with the list size, e.g. 0 treated with an empty list is true. Unlike
        // isEmptyGoods, it needs a non-null goods list.
        return treatedRightsNum == selfPickupGoodsList.size();
    }
}
