/*
 * Builds the request that applies for a refund on a cashier order. transferFromUpdatingVO copies
 * the order number, channel, default refund method and show-message flag from the order detail and
 * a RefundUpdatingVO, and stamps the operator from the current user. Order items are supplied
 * separately: transferFromSkuGoodsInfo turns one SkuGoodsInfo into an OrderItemVO for that list.
 * Defaults give customRightsReason an empty string and rightsCauseType 5.
 */
package com.wellatra.cashier.refund.vo.req;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;
import com.wellatra.cashier.notes.vo.order.SkuGoodsInfo;
import com.wellatra.cashier.refund.vo.RefundUpdatingVO;
import com.wellatra.cashier.user.vo.user.UserManager;

import java.math.BigDecimal;
import java.util.List;

/**
 * <b>功能描述：</b>  收银台订单详情-维权
 */
public class ReqRefundApplyVO extends BaseVO {
    /**
     * 渠道类型
     */
    public Integer channelType;
    /**
     * 维权原因
     */
    public String customRightsReason = "";
    /**
     * 是否展示消息提醒 1-是 0-否
     */
    public Integer isShowAccount;
    /**
     * 操作人id
     */
    public Long operatorId;
    /**
     * 操作人昵称
     */
    public String operatorName;
    /**
     * 操作人手机号
     */
    public String operatorPhoneNo;
    /**
     * 订单项列表
     */
    public List<OrderItemVO> orderItemList;
    /**
     * 订单号
     */
    public String orderNo;
    /**
     * 退款方式
     */
    public Integer refundMethod;
    /**
     * 自定义退款方式id
     */
    public Integer refundCustomPayMethodId;
    public String refundCustomPayMethodName;
    /**
     * 退款方式name
     */
    public String refundPaymentMethodName;
    /**
     * 退款方式id
     */
    public Integer refundPaymentMethodId;
    /**
     * 退款方式类型
     */
    public Integer refundPaymentType;
    /**
     * 维权原因主因
     */
    public Integer rightsCauseType = 5;
    /**
     * 维权原因
     */
    public String rightsReason;
    /**
     * 维权类型
     */
    public Integer rightsType;

    /**
     * Copies id as itemId, plus skuBarCode, applyAmount and rightsType, into a new OrderItemVO.
     * The result is not added to orderItemList, so the caller collects the items and passes them
     * to setOrderItemList.
     */
    public static OrderItemVO transferFromSkuGoodsInfo(SkuGoodsInfo skuGoodsInfo){
        OrderItemVO orderItemVO = new OrderItemVO();
        orderItemVO.itemId = skuGoodsInfo.id;
        orderItemVO.skuBarCode = skuGoodsInfo.skuBarCode;
        orderItemVO.applyAmount = skuGoodsInfo.applyAmount;
        orderItemVO.rightsType = skuGoodsInfo.rightsType;
        return orderItemVO;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public String getCustomRightsReason() {
        return customRightsReason;
    }

    public Integer getIsShowAccount() {
        return isShowAccount;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperatorPhoneNo() {
        return operatorPhoneNo;
    }

    public List<OrderItemVO> getOrderItemList() {
        return orderItemList;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getRefundMethod() {
        return refundMethod;
    }

    /**
     * Returns 5 unless setRightsCauseType or a direct write has changed it;
     * ReqRefundQueryRecordsVO seeds its cause-type filter with the same value.
     */
    public Integer getRightsCauseType() {
        return rightsCauseType;
    }

    public Integer getRightsType() {
        return rightsType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public void setCustomRightsReason(String customRightsReason) {
        this.customRightsReason = customRightsReason;
    }

    public void setIsShowAccount(Integer isShowAccount) {
        this.isShowAccount = isShowAccount;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperatorPhoneNo(String operatorPhoneNo) {
        this.operatorPhoneNo = operatorPhoneNo;
    }

    public void setOrderItemList(List<OrderItemVO> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRefundMethod(Integer refundMethod) {
        this.refundMethod = refundMethod;
    }

    public void setRightsCauseType(Integer rightsCauseType) {
        this.rightsCauseType = rightsCauseType;
    }

    public void setRightsType(Integer rightsType) {
        this.rightsType = rightsType;
    }

    /**
     * 从更新对象来填充
     */
    public void transferFromUpdatingVO(CashierNotesDetailVO notesDetail, RefundUpdatingVO updatingVO){
        // Fills only the order number, channel, refund method, show-message flag and operator
        // fields. orderItemList, rightsType, the reasons and the payment method fields keep
        // whatever values they already had.
        this.orderNo = notesDetail.orderNo;
        // The int from RefundUpdatingVO is boxed into the Integer field, so after this call
        // isShowAccount is never null.
        this.isShowAccount = updatingVO.getIsShowAccount(); // 是否显示消息推送
        this.channelType = notesDetail.channelType; // 渠道类型,由订单详情直接传过来
        // notesDetail.paymentInfo must be non-null here, otherwise this line throws a
        // NullPointerException.
        this.refundMethod = notesDetail.paymentInfo.getRefundMethod(); // default退款方式取的订单的支付类型

        // Each of these three lines asks UserManager for the current user again; a user must be
        // present when this runs, or the field access throws a NullPointerException.
        this.operatorId = UserManager.getInstance().getUser().wid;
        this.operatorName = UserManager.getInstance().getUser().storeNickName;
        this.operatorPhoneNo = UserManager.getInstance().getUser().phone;

    }

    /**
     * One item of a refund request, keyed by itemId. ReqRefundUpdatingVO reuses this type for its
     * own item list, so a field change here affects both requests.
     */
    public static class OrderItemVO extends BaseVO{
        /**
         *  申请维权金额
         */
        public BigDecimal applyAmount;
        /**
         *  订单项Id
         */
        public Long itemId;
        /**
         * 扫描的条码
         */
        public String skuBarCode;
        /**
         * 维权类型
         */
        public Integer rightsType;
    }
}
