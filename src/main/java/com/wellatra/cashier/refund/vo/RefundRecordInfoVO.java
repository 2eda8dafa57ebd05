/*
 * Holds one entry of the refund records list: id, order number, status, type, applied and actual
 * amounts, and creation time. It also has an isSelected flag and two button-type constants. Most
 * fields are public and have plain getters and setters, so both routes read and write the same
 * value.
 */
package com.wellatra.cashier.refund.vo;

import com.wellatra.base.vo.BaseVO;

import java.math.BigDecimal;

public class RefundRecordInfoVO extends BaseVO {

    /**
     * 售后单-id
     */
    public long id;
    /**
     * 售后订单编号
     */
    public String orderNo;
    /**
     * 状态
     */
    public int rightsStatus;
    /**
     * 状态
     */
    public String rightsStatusName;

    /**
     * Button-type codes 1 and 2 are kept as constants here, but no field of this class stores
     * either one.
     */
    public static final int BTN_TYPE_STOCK = 1;
    public static final int BTN_TYPE_REFUND = 2;

    /**
     * Unlike the other data fields, isSelected has no getter or setter, so it is read and written
     * directly. Its default is false.
     */
    public boolean isSelected;


    /**
     * 售后类型
     */
    public int rightsType;
    /**
     * 售后类型
     */
    public String rightsTypeName;
    /**
     * 申请售后 金额
     */
    public BigDecimal applyAmount;
    /**
     * 实际售后 金额
     */
    public BigDecimal refundAmount;
    /**
     * 售后时间
     */
    public long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * rightsStatus holds the numeric status and rightsStatusName holds its display text. They are
     * set separately, and nothing here keeps them in step.
     */
    public int getRightsStatus() {
        return rightsStatus;
    }

    public void setRightsStatus(int rightsStatus) {
        this.rightsStatus = rightsStatus;
    }

    /**
     * rightsType and rightsTypeName are likewise a code and its text, set separately with no check
     * between them.
     */
    public int getRightsType() {
        return rightsType;
    }

    public void setRightsType(int rightsType) {
        this.rightsType = rightsType;
    }

    /**
     * The applied and actual amounts are BigDecimal objects and stay null until they are set.
     */
    public BigDecimal getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(BigDecimal applyAmount) {
        this.applyAmount = applyAmount;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(BigDecimal refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getRightsStatusName() {
        return rightsStatusName;
    }

    public void setRightsStatusName(String rightsStatusName) {
        this.rightsStatusName = rightsStatusName;
    }

    public String getRightsTypeName() {
        return rightsTypeName;
    }

    public void setRightsTypeName(String rightsTypeName) {
        this.rightsTypeName = rightsTypeName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {

        this.createTime = createTime;
    }
}
