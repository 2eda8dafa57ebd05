/*
 * Models an order's full detail, flattens it into the ordered row list the detail screen renders,
 * and offers status and receipt-type checks. convert2ItemVO builds the rows for goods orders and
 * convert2ConsumeItemVO builds them for consume orders. Both end with an optional discount row and
 * a payment row. Alongside the fields declared here, they read payment, merchant, buyer and guide
 * data inherited from BaseOrderInfoVO.
 */
package com.wellatra.cashier.notes.vo;

import com.wellatra.base.utils.NumberUtils;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.notes.vo.order.BaseOrderInfoVO;
import com.wellatra.cashier.notes.vo.order.ConsumeOrderInfo;
import com.wellatra.cashier.notes.vo.order.DeliveryDetail;
import com.wellatra.cashier.notes.vo.order.DiscountInfo;
import com.wellatra.cashier.notes.vo.order.OrderType;
import com.wellatra.cashier.notes.vo.order.RechargeOrderInfoVO;
import com.wellatra.cashier.notes.vo.order.SkuGoodsInfo;
import com.wellatra.cashier.settings.vo.TicketTypeEnum;
import com.wellatra.cashier.utils.DateFormatUtil;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CashierNotesDetailVO extends BaseOrderInfoVO {

    // 订单状态 1:待发货 2:已发货 3:已完成 4:已取消 0:待支付
    public static final int ORDER_STATUS_WAIT_PAY = 0;
    public static final int ORDER_STATUS_WAIT_DELIVERY = 1;
    public static final int ORDER_STATUS_DELIVERED = 2;
    public static final int ORDER_STATUS_COMPLETE = 3;
    public static final int ORDER_STATUS_CANCEL = 4;
    /**
     * Status 5 is not in the list above; CashierDetailItemVO treats it like 3 when deciding
     * completion.
     */
    public static final int ORDER_STATUS_FINISH = 5;

    //操作按钮类型 19 售后
    public static final int OPER_TYPE_REFUND = 19;

    public String buyerRemark;
    public String storeTitle;

    public String orderStatusName;
    public int orderStatus;
    public String orderTypeName;
    public int orderType;
    public int productType;

    public List<SkuGoodsInfo> itemList;
    public BigDecimal totalAmount;
    public BigDecimal totalDiscountAmount;
    public BigDecimal deliveryAmount;

    public ConsumeOrderInfo consumeInfo;
    public RechargeOrderInfoVO rechargeOrderInfo;

    public List<KeyValueVO> keyValues;
    public DeliveryDetail deliveryDetail;
    public DiscountInfo discountInfo;

    public List<OperationBtn> operationList;
    public long createTime;


    /**
     * Rows come in this order: optional extra-info rows, goods header, one row per SKU, goods
     * summary, a delivery-fee row when deliveryAmount is not zero, the discount row when keyValues
     * is non-empty, and the payment row last. Extra rows come from the first logistics order of a
     * self-pickup delivery. They are added only when haveExtra is set and the delivery is not
     * split into packages.
     */
    public List<CashierDetailItemVO> convert2ItemVO(boolean haveExtra) {
        List<CashierDetailItemVO> itemVOList = new ArrayList<>();
        if(haveExtra){
            if (deliveryDetail != null) {
                if(!deliveryDetail.isSplitPackage && deliveryDetail.selfPickupDetail != null) {
                    if(ObjectUtils.isNotEmpty(deliveryDetail.selfPickupDetail.logisticsOrderList)){
                        deliveryDetail.selfPickupDetail.logisticsOrderList.get(0).addExtraInfo(itemVOList);
                    }
                }
            }
        }
        addGoodsInfo(itemVOList);

        if (!BigDecimalUtils.isZero(deliveryAmount)) {
            CashierDetailItemVO deliverVO = new CashierDetailItemVO(7);
            deliverVO.deliveryAmount = deliveryAmount;
            itemVOList.add(deliverVO);
        }
        addCouponDetails(itemVOList);
        addPaymentInfo(itemVOList);

        return itemVOList;
    }

    /**
     * Consume orders get no goods rows: a single consume row, then the optional discount row and
     * the payment row.
     */
    public List<CashierDetailItemVO> convert2ConsumeItemVO() {
        List<CashierDetailItemVO> itemVOList = new ArrayList<>();
        addConsumeInfo(itemVOList);
        addCouponDetails(itemVOList);
        addPaymentInfo(itemVOList);
        return itemVOList;
    }

    /**
     * itemList must be non-null; when it is empty the row is still added, just without
     * skuGoodsInfo.
     */
    private void addConsumeInfo(List<CashierDetailItemVO> list) {
        CashierDetailItemVO itemVO = new CashierDetailItemVO(1);
        itemVO.totalAmount = totalAmount;
        itemVO.orderNo = orderNo;
        itemVO.orderType = orderType;
        if (!itemList.isEmpty()) {
            itemVO.skuGoodsInfo = itemList.get(0);
        }
        list.add(itemVO);
    }

    /**
     * Adds a header row, one row per SKU and a summary row with the total count and money total.
     * Example: SKUs of 2 × 10.00 and 1 × null price give goodsCount 3 and a total of 20.00,
     * because a null price adds to the count but not to the sum. itemList must be non-null.
     */
    private void addGoodsInfo(List<CashierDetailItemVO> itemVOList) {
        String moneySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        CashierDetailItemVO itemVO = new CashierDetailItemVO(4);
        itemVOList.add(itemVO);
        int num = 0;
        BigDecimal price = new BigDecimal(0);
        for (SkuGoodsInfo goodsInfo : itemList) {
            itemVO = new CashierDetailItemVO(5);
            itemVO.orderNo = orderNo;
            itemVO.skuGoodsInfo = goodsInfo;
            itemVOList.add(itemVO);

            num += itemVO.skuGoodsInfo.skuNum;
            if(itemVO.skuGoodsInfo.price != null){
                price = price.add(itemVO.skuGoodsInfo.price.multiply(new BigDecimal(itemVO.skuGoodsInfo.skuNum)));
            }
        }
        itemVO = new CashierDetailItemVO(6);
        itemVO.goodsCount = num;
        // The total passes through double before formatting and is prefixed with the current
        // currency sign.
        itemVO.goodsTotalPrice = moneySign + NumberUtils.formatMoney(price.doubleValue());
        itemVOList.add(itemVO);
    }

    /**
     * No row is added when keyValues is null or empty, even if totalDiscountAmount is set.
     */
    private void addCouponDetails(List<CashierDetailItemVO> itemVOList) {
        if(keyValues != null && keyValues.size() > 0){
            String moneySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
            CashierDetailItemVO itemVO = new CashierDetailItemVO(2);
            itemVO.discountKeyValues = keyValues;
            itemVO.totalDiscountAmount = BigDecimalUtils.formatWithSign(totalDiscountAmount,moneySign);
            itemVOList.add(itemVO);
        }
    }

    /**
     * paymentInfo and merchantInfo are dereferenced without checks and must be non-null. buyerInfo
     * and guideInfo are optional; when one is absent, memberName or guideName stays null.
     */
    private void addPaymentInfo(List<CashierDetailItemVO> itemVOList) {
        String moneySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        CashierDetailItemVO itemVO = new CashierDetailItemVO(3);
        // Type and method names are joined with "-" only when both are present: "A" and "B" give
        // "A-B", only "B" gives "B", and neither gives an empty string.
        StringBuilder payName = new StringBuilder();
        if(StringUtils.isNotEmpty(paymentInfo.paymentTypeName)){
            payName.append(paymentInfo.paymentTypeName);
        }
        if(StringUtils.isNotEmpty(paymentInfo.paymentMethodName)) {
            if (StringUtils.isNotEmpty(paymentInfo.paymentTypeName)) {
                payName.append("-");
            }
            payName.append(paymentInfo.paymentMethodName);
        }
        itemVO.payMethod = payName.toString();
        itemVO.collectionAmount = moneySign+getPaymentAmount();
        // The unpaid suffix is added only when paymentStatus is 0 and the amount is above zero, so
        // an unpaid zero-amount order shows no suffix.
        if (paymentInfo.paymentStatus == 0 && BigDecimalUtils.isGreater(getPaymentAmount(), BigDecimal.ZERO)) {
            itemVO.collectionAmount += "(未支付)";
        }
        itemVO.orderNo = orderNo;
        itemVO.orderTime = DateFormatUtil.formatDateTime(createTime);
        if (buyerInfo != null){
            itemVO.memberName = buyerInfo.userNickname;
        }
        // This object's storeTitle is used when it is not empty; otherwise merchantInfo.storeTitle
        // is used.
        itemVO.storeName = (StringUtils.isNotEmpty(storeTitle))?storeTitle:merchantInfo.storeTitle;
        itemVO.processStoreTitle = merchantInfo.processStoreTitle;
        // Operator name and phone are joined with "," the same way the payment name is joined.
        StringBuilder staffInfo = new StringBuilder();
        if(StringUtils.isNotEmpty(merchantInfo.operatorName)){
            staffInfo.append(merchantInfo.operatorName);
        }
        if(StringUtils.isNotEmpty(merchantInfo.operatorPhone)){
            if(StringUtils.isNotEmpty(merchantInfo.operatorName)) {
                staffInfo.append(",");
            }
            staffInfo.append(merchantInfo.operatorPhone);
        }
        itemVO.cashierPerson = staffInfo.toString();
        if(guideInfo != null) {
            itemVO.guideName = guideInfo.guiderName;
        }
        itemVO.paymentStatus = paymentInfo.paymentStatus;
        itemVO.orderStatus = orderStatus;
        itemVO.orderStatusName = orderStatusName;
        itemVO.deliveryDetail = deliveryDetail;
        itemVO.customFieldList = customFieldList;
        itemVO.channelType = channelType;
        itemVO.channelTypeName = channelTypeName;
        itemVO.orderType = orderType;
        itemVO.orderTypeName = orderTypeName;
        itemVO.buyerRemark = buyerRemark;
        // Virtual orders in status 2 or 3 also carry the first SKU and the productType, so
        // itemList needs at least one entry for them.
        if(itemVO.isVirtualOrder()){
            itemVO.skuGoodsInfo = itemList.get(0);
            itemVO.productType = productType;
        }
        itemVOList.add(itemVO);
    }

    public boolean isOrderCancel() {
        return ORDER_STATUS_CANCEL == orderStatus;
    }

    public boolean isWaitPay(){
        return orderStatus == ORDER_STATUS_WAIT_PAY;
    }

    public boolean isWaitDelivered() {
        return ORDER_STATUS_WAIT_DELIVERY == orderStatus;
    }
    /** 虚拟订单 **/
    public boolean isVirtualOrder(){
        return OrderType.VIRTUAL.getValue() == orderType
                && (ORDER_STATUS_COMPLETE == orderStatus
                || ORDER_STATUS_DELIVERED == orderStatus);
    }

    /** 消费单或充值单 **/
    public boolean isConsumeOrRechargeOrder(){
        return  OrderType.CONSUME.getValue() == orderType
                || OrderType.RECHARGE.getValue() == orderType ;
    }

    /**
     * Recharge orders get the recharge ticket. Consume orders get the open-card ticket when
     * consumeInfo says so and the consume ticket otherwise. Every other order type falls back to
     * the goods ticket.
     */
    public int gainReceiptType(){
        //充值单
        if (OrderType.RECHARGE.getValue() == orderType) {
            return TicketTypeEnum.RECHARGE.getValue(); //充值小票
        }
        if(OrderType.CONSUME.getValue() == orderType){
            // 消费者开卡小票
            if(consumeInfo != null && consumeInfo.isOpenCardConsume()){
                return TicketTypeEnum.OPEN_CARD.getValue();
            }
            return TicketTypeEnum.CONSUME.getValue();
        }
        return TicketTypeEnum.GOODS.getValue();
    }

    /**
     * One action entry from operationList, identified by operationType and shown by name.
     */
    public static class OperationBtn extends BaseVO{
        public int operationType;
        public String name;

    }
}
