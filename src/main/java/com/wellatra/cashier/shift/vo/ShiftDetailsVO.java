/*
 * Carries one shift handover record: store, cashier, times, totals, trade counts and two lists of
 * per-channel amounts. Presenters get it from the model for display, and saveShift sends it back
 * after a fastjson round trip. The public fields hold raw values, while the getters for the
 * rights, cash and payment amounts pass them through BigDecimalUtils.round2. Reading a field
 * directly can therefore give a different value from its getter. The nested CashTradeChannelVO
 * holds one channel's figures.
 */
package com.wellatra.cashier.shift.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class ShiftDetailsVO extends BaseVO {

    public long recordId;//交接班记录id

    public String storeName;//门店名称

    /**
     * Times are kept as strings exactly as received, and this class does no parsing or format
     * check on them.
     */
    public String closeTime;//交班时间

    /**
     * The BigDecimal totals stay null until set. Their getters hand the value to round2, and any
     * null handling is up to BigDecimalUtils.
     */
    public BigDecimal rightsAmount;//权责金额

    public BigDecimal cashAmount; //收款金额

    public BigDecimal paymentAmount; //付款金额

    public String workTime; //上班时间

    public String officeTime; //下班时间

    public long orderNum; //总交易笔数

    public String cashierName;//操作人员

    public String cashierPhone;//操作人员手机

    public String remark; // 交接班备注

    /**
     * Both channel lists may be null. Their getters return the stored list itself, so a change
     * made through that list also changes this object.
     */
    public List<CashTradeChannelVO> collectionChannelList; //收款类型列表

    public List<CashTradeChannelVO> rightsChannelList; //权责收款类型列表

    public int writeOffNum; //核销笔数

    public BigDecimal writeOffAmount; //核销金额

    public int rightsNum; //权责核销笔数

    // getter

    public BigDecimal getCashAmount() {
        // Returns round2 of the field, not the field, so code that reads cashAmount directly sees
        // the unrounded value.
        return BigDecimalUtils.round2(cashAmount);
    }

    public String getCashierName() {
        return cashierName;
    }

    public String getCashierPhone() {
        return cashierPhone;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public List<CashTradeChannelVO> getCollectionChannelList() {
        return collectionChannelList;
    }

    public String getOfficeTime() {
        return officeTime;
    }

    public long getOrderNum() {
        return orderNum;
    }

    public BigDecimal getPaymentAmount() {
        return BigDecimalUtils.round2(paymentAmount);
    }

    public long getRecordId() {
        return recordId;
    }

    public String getRemark() {
        return remark;
    }

    public BigDecimal getRightsAmount() {
        return BigDecimalUtils.round2(rightsAmount);
    }

    public List<CashTradeChannelVO> getRightsChannelList() {
        return rightsChannelList;
    }

    public int getRightsNum() {
        return rightsNum;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getWorkTime() {
        return workTime;
    }

    public BigDecimal getWriteOffAmount() {
        // Returned as stored, without round2, unlike the three amount getters above.
        return writeOffAmount;
    }

    public int getWriteOffNum() {
        return writeOffNum;
    }

    // setter


    public void setCashAmount(BigDecimal cashAmount) {
        // Setters store values as given. Rounding happens only on the getter side.
        this.cashAmount = cashAmount;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public void setCashierPhone(String cashierPhone) {
        this.cashierPhone = cashierPhone;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setCollectionChannelList(List<CashTradeChannelVO> collectionChannelList) {
        this.collectionChannelList = collectionChannelList;
    }

    public void setOfficeTime(String officeTime) {
        this.officeTime = officeTime;
    }

    public void setOrderNum(long orderNum) {
        this.orderNum = orderNum;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRightsAmount(BigDecimal rightsAmount) {
        this.rightsAmount = rightsAmount;
    }

    public void setRightsChannelList(List<CashTradeChannelVO> rightsChannelList) {
        this.rightsChannelList = rightsChannelList;
    }

    public void setRightsNum(final int rightsNum) {
        this.rightsNum = rightsNum;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public void setWriteOffAmount(BigDecimal writeOffAmount) {
        this.writeOffAmount = writeOffAmount;
    }

    public void setWriteOffNum(int writeOffNum) {
        this.writeOffNum = writeOffNum;
    }

    /**
     * One payment channel's row within a shift's collection list or rights list.
     */
    public static class CashTradeChannelVO extends BaseVO {
        public long channelCode; // 应收方式编码(num)

        public String channelName; // 应收方式名称

        /**
         * Kept as a String, not a BigDecimal, so it is passed on unformatted and round2 is never
         * applied to it.
         */
        public String collectionAmount; // 流水账实收

        public BigDecimal rightsAmount;//权责收款种类收款金额

        public String channelNameOri; //权责收款原类型名称 等同channelName

        public boolean originalRefund; //是否原路退款类型 true 为原路退款类型

        // getter


        public long getChannelCode() {
            return channelCode;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getChannelNameOri() {
            // When StringUtils.isEmpty reports channelNameOri empty, channelName is copied into
            // the field, so this getter changes state. Example: with channelNameOri empty and
            // channelName "Cash", the call returns "Cash". A later setChannelName to another value
            // then leaves channelNameOri at "Cash".
            if (StringUtils.isEmpty(channelNameOri)) {
                channelNameOri = channelName;
            }
            return channelNameOri;
        }

        public String getCollectionAmount() {
            return collectionAmount;
        }

        public BigDecimal getRightsAmount() {
            // Rounded through round2, like the outer amount getters.
            return BigDecimalUtils.round2(rightsAmount);
        }

        public boolean isOriginalRefund() {
            return originalRefund;
        }

        // setter

        public void setChannelCode(long channelCode) {
            this.channelCode = channelCode;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setChannelNameOri(String channelNameOri) {
            this.channelNameOri = channelNameOri;
        }

        public void setCollectionAmount(String collectionAmount) {
            this.collectionAmount = collectionAmount;
        }

        public void setOriginalRefund(boolean originalRefund) {
            this.originalRefund = originalRefund;
        }

        public void setRightsAmount(BigDecimal rightsAmount) {
            this.rightsAmount = rightsAmount;
        }
    }
}
