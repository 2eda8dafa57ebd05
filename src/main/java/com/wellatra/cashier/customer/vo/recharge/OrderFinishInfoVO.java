/*
 * Result of a finished order or recharge. It holds order, payment and guide data in nested beans
 * and turns them into ordered rows of display key/value pairs. The two list builders check the
 * same conditions in the same order and differ only in the amount and time labels. Each row is
 * built by getKeyValue with the type "show".
 */
package com.wellatra.cashier.customer.vo.recharge;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.base.vo.keyvalue.WrapKeyValue;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderFinishInfoVO extends BaseVO {

    /**
     * Any of the three beans may be null; both list builders skip the rows of a missing bean
     * instead of failing.
     */
    public OrderInfoBean orderInfo;
    public PaymentInfoBean paymentInfo;
    public GuideOrderInfoBean guideOrderInfo;

    public static class OrderInfoBean extends BaseVO {

        /**
         * Primitive order number; 0 is treated as absent by both list builders, so no order row is
         * shown for it.
         */
        public long orderNo;
        /**
         * Not read by either list builder.
         */
        public int orderStatus;

        public long getOrderNo() {
            return orderNo;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderNo(long orderNo) {
            this.orderNo = orderNo;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }
    }

    public static class PaymentInfoBean extends BaseVO {

        /**
         * The amount row is skipped when this is null. paymentPoint, paymentStatus and paymentType
         * are not used by either list builder.
         */
        public BigDecimal paymentAmout;
        public String paymentName;
        public long paymentPoint;
        public int paymentStatus;
        /**
         * Shown as given; the row is skipped when this is null or empty.
         */
        public String paymentTime;
        public int paymentType;

        public BigDecimal getPaymentAmout() {
            return paymentAmout;
        }

        public String getPaymentName() {
            return paymentName;
        }

        public long getPaymentPoint() {
            return paymentPoint;
        }

        public int getPaymentStatus() {
            return paymentStatus;
        }

        public String getPaymentTime() {
            return paymentTime;
        }

        public int getPaymentType() {
            return paymentType;
        }

        public void setPaymentAmout(BigDecimal paymentAmout) {
            this.paymentAmout = paymentAmout;
        }

        public void setPaymentName(String paymentName) {
            this.paymentName = paymentName;
        }

        public void setPaymentPoint(long paymentPoint) {
            this.paymentPoint = paymentPoint;
        }

        public void setPaymentStatus(int paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public void setPaymentTime(String paymentTime) {
            this.paymentTime = paymentTime;
        }

        public void setPaymentType(int paymentType) {
            this.paymentType = paymentType;
        }
    }

    public static class GuideOrderInfoBean extends BaseVO {

        public String guideName;

        public String getGuideName() {
            return guideName;
        }

        public void setGuideName(String guideName) {
            this.guideName = guideName;
        }
    }

    /**
     * 获取 订单编号 ,收款金额 ,收款时间,收款方式,销售导购,为 kv数组
     */
    public List<WrapKeyValue> getKeyValues() {
        // Rows come out in this fixed order: order number, amount, time, payment method, guide.
        // Each row is added only if its source value is present, so with all beans null the list
        // is empty, not null.
        List<WrapKeyValue> result = new ArrayList<WrapKeyValue>();
        // Example: orderNo 1024 gives the row "订单编号" / "1024"; orderNo 0 adds no row.
        if (null != this.orderInfo && 0!=this.orderInfo.getOrderNo()) {
            result.add(getKeyValue("订单编号", String.valueOf(this.orderInfo.getOrderNo())));
        }

        if (null != this.paymentInfo) {
            if (null != this.paymentInfo.getPaymentAmout()) {
                // The value is the currency sign from MoneySymbolAdapterHelper followed by
                // BigDecimalUtils.round2 of the amount, joined by string concatenation.
                String moneyCurrencyFormat = MoneySymbolAdapterHelper.getInstance().getCurrencySign() + BigDecimalUtils.round2(this.paymentInfo.getPaymentAmout());
                result.add(getKeyValue("收款金额", moneyCurrencyFormat));
            }
            if (StringUtils.isNotEmpty(this.paymentInfo.getPaymentTime())) {
                result.add(getKeyValue("收款时间", this.paymentInfo.getPaymentTime()));
            }
            if (StringUtils.isNotEmpty(this.paymentInfo.getPaymentName())){
                result.add(getKeyValue("收款方式", this.paymentInfo.getPaymentName()));
            }

        }
        // Guide rows need a non-null bean and a non-empty name; the payment rows do not depend on
        // this bean.
        if (null != this.guideOrderInfo && StringUtils.isNotEmpty(this.guideOrderInfo.getGuideName())) {
            result.add(getKeyValue("销售导购", this.guideOrderInfo.getGuideName()));
        }
        return result;
    }

    /**
     * Same conditions and order as getKeyValues. Only the amount and time labels change, to "充值金额"
     * and "充值时间". The payment method and guide labels stay the same.
     */
    public List<WrapKeyValue> getKeyValues4Recharge() {
        List<WrapKeyValue> result = new ArrayList<WrapKeyValue>();
        if (null != this.orderInfo && 0 != this.orderInfo.getOrderNo()) {
            result.add(getKeyValue("订单编号", String.valueOf(this.orderInfo.getOrderNo())));
        }

        if (null != this.paymentInfo) {
            if (null != this.paymentInfo.getPaymentAmout()) {
                // Formatted the same way as in getKeyValues: currency sign plus round2 of the
                // amount.
                String moneyFormat = MoneySymbolAdapterHelper.getInstance().getCurrencySign() + BigDecimalUtils.round2(this.paymentInfo.getPaymentAmout());
                result.add(getKeyValue("充值金额", moneyFormat));
            }
            if (StringUtils.isNotEmpty(this.paymentInfo.getPaymentTime())) {
                result.add(getKeyValue("充值时间", this.paymentInfo.getPaymentTime()));
            }
            if (StringUtils.isNotEmpty(this.paymentInfo.getPaymentName())){
                result.add(getKeyValue("收款方式", this.paymentInfo.getPaymentName()));
            }

        }
        if (null != this.guideOrderInfo && StringUtils.isNotEmpty(this.guideOrderInfo.getGuideName())) {
            result.add(getKeyValue("销售导购", this.guideOrderInfo.getGuideName()));
        }
        return result;
    }
    /**
     * 获取key value 对象
     */
    private WrapKeyValue getKeyValue(String key, String value) {
        // Every row gets the type "show".
        WrapKeyValue keyValue = new WrapKeyValue();
        keyValue.setType("show");
        keyValue.setKey(key);
        keyValue.setValue(value);
        return keyValue;
    }
}
