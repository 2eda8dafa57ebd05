/*
 * Models a refund order detail and turns it into an ordered list of detail-page rows.
 * convert2ViewVO first adds product rows, which are either one consume row or goods rows depending
 * on referOrderType. It then adds an apply row with the amounts and refund method, and an
 * other-info row with status, order, store and operator data. The rows share the nested operator,
 * payment, order, address and goods objects by reference instead of copying them. The currency
 * sign is read from MoneySymbolAdapterHelper on every conversion.
 */
package com.wellatra.cashier.refund.vo;

import com.wellatra.base.utils.NumberUtils;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.notes.vo.order.BizInfoVO;
import com.wellatra.cashier.notes.vo.order.OrderType;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 售后订单详情VO
 */
public class RefundOrderDetailVO extends BaseVO{

    public long pid;

    public OperatorInfo operatorInfo;//操作人
    public RefundPaymentInfo refundPaymentInfo;//售后退款方式

    public static class OperatorInfo extends BaseVO {
        public String operatorName;
        public String operatorPhone;
        public long operatorId;

    }

    public static class RefundPaymentInfo extends BaseVO{
        public int refundPaymentType;
        public String refundPaymentMethodId;
        public String refundPaymentMethodName;
        /**
         * 自定义支付方式
         */
        public long refundCustomPayMethodId;
        public String refundCustomPayMethodName;

    }
    /**订单主键ID*/
    public long id;
    /**门店id */
    public long storeId;
    /**售后单状态*/
    public int actualRightsStatus;
    /** 状态名称*/
    public String rightsStatusName;
    /**售后状态*/
    public int rightsStatusType;
    /** 备注内容*/
    public String flagContent;
    /** 标识优先级/等级*/
    public int flagRank;
    /** 会员昵称*/
    public String userNickname;
    /** 售后类型*/
    public int rightsType;
    /** 售后原因*/
    public String rightsReason;
    /** 拒绝原因*/
    public String refusedReason;
    /** 退款失败原因*/
    public String amountReturnFailReason;
    /**退货物流信息*/
    public DeliveryInfo deliveryInfo;
    /**子订单信息*/
    public OrderInfo orderInfo;
    /**商品信息*/
    public Goods goods;
    /**专柜标题*/
    public String storeTitle;
    /**申请售后入口门店标题*/
    public String processStoreTitle;
    /**物流总费用*/
    public BigDecimal deliveryAmount;
    /**售后申请金额*/
    public BigDecimal applyAmount;
    /**售后处理入口门店*/
    public long processStoreId;
    /**退款方式*/
    public int refundMethod;
    /**售后单创建时间*/
    public long createTime;
    /**售后单更新时间*/
    public long updateTime;
    /**退货申请默认地址类型*/
    public int defaultAddressType;
    /**默认退货地址信息*/
    public DefaultReturnAddress defaultReturnAddress;
    /**自动处理时间描述*/
    public String autoHandleText;
    /**自动处理时间*/
    public long autoHandleTime;
    /**同意申请时间*/
    public long agreeRightsTime;
    /**确认收货时间*/
    public long confirmReceivedTime;
    /**自动确认收货时间*/
    public long aotuConfrimReceivedTime;
    /**售后结束时间*/
    public long finishTime;
    /**自动退款时间点*/
    public long autoRefundPayTime;
    /**自定义售后申请原因*/
    public String customRightsReason;

    /**
     * 商品业务信息
     */
    public List<BizInfoVO> bizInfoList;
    public long wid;
    public long headStoreId;
    public long returnGoodsTime;
    /**
     * 退款支付时间
     */
    public long refundPaySuccessTime;
    /**
     * 售后金额分布-实付金额
     */
    public BigDecimal paymentAmount;
    /**
     * 售后金额分布-余额支付
     */
    public BigDecimal balanceDeductionAmount;
    /**
     * 售后金额分布-积分抵扣
     */
    public BigDecimal pointsDiscountAmount;
    /**
     * 售后金额分布-储值卡支付
     */
    public BigDecimal storageCardDiscountAmount;

    public static final int PAY_TYPE_ONLINE = 1;// 在线
    public static final int PAY_TYPE_OFFLINE = 2;// 线下

    public static final int REFUND_METHOD_ORI = 0;// 原路退款
    public static final int REFUND_METHOD_NO_ORI = 1;// 非原路退款

    /**
     * 售后原因图片
     */
    public List<String> reasonImageUrlList;
    /**
     * 退款金额
     */
    public BigDecimal refundAmount;

    /**
     * 退余额金额字段
     */
    public BigDecimal refundBalance;
    /**
     * 退积分个数
     */
    public int refundPoints;

    /**
     * 已用积分数(原订单)
     */
    public int usedMemberPoints;

    public int channelType;
    public String channelTypeName;
    public String paymentTypeName;
    public int paymentType;

    /**
     * 转换为详情页展示数据
     */
    public List<RefundOrderDetailViewVO> convert2ViewVO(boolean isFromCashier) {
        // The row order is fixed: product rows, then the item-type 513 apply row, then the
        // item-type 514 other-info row. Each call builds a new list, but its rows still point at
        // this object's nested objects.
        List<RefundOrderDetailViewVO> list = new ArrayList<>();

        // 商品或权益信息
        if (isConsumeOrder()) {
            // Consume orders get a single row with the applied amount instead of goods rows, so
            // goods is never read on this path.
            addConsumeInfo(list);
        } else {
            addGoodsInfo(list);
        }

        // Fetched once here and reused for every money string in the apply row. The row helpers
        // each fetch the sign again themselves.
        String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();

        // 售后方式 和金额信息
        RefundOrderDetailViewVO applyViewVO = new RefundOrderDetailViewVO(513);

        // Example: refundAmount 10, storage card 5, 20 points and balance 3 produce the 实收, 储值卡,
        // 积分20 and 余额 segments joined by " / ". Each money figure gets the currency sign and is
        // passed through round2.
        StringBuilder refundSummaryBuilder = new StringBuilder().append("实收")
                .append(currencySign).append(BigDecimalUtils.round2(refundAmount));

        // The stored-value card segment is added only when that amount is non-null. The points and
        // balance segments are added in every case.
        if (null != storageCardDiscountAmount) {
            refundSummaryBuilder.append(" / 储值卡").append(currencySign)
                    .append(BigDecimalUtils.round2(storageCardDiscountAmount));
        }

        // refundPoints is an int count, so it is printed without the currency sign and without
        // rounding.
        refundSummaryBuilder.append(" / 积分").append(refundPoints).append(" / 余额")
                .append(currencySign).append(BigDecimalUtils.round2(refundBalance));

        applyViewVO.refundMethod = refundMethod;
        applyViewVO.rightsType = rightsType;
        // The applied amount is built the same way as in addConsumeInfo: the sign followed by
        // round2 of the amount.
        applyViewVO.applyAmount = currencySign + BigDecimalUtils.round2(applyAmount).toString();
        applyViewVO.refundSummary = refundSummaryBuilder.toString();
        applyViewVO.refundPaymentInfo = refundPaymentInfo;
        list.add(applyViewVO);


        // 其它信息
        RefundOrderDetailViewVO otherInfoViewVO = new RefundOrderDetailViewVO(514);
        // Passed straight through from the caller, so the same detail can render differently
        // depending on where it was opened.
        otherInfoViewVO.isFromCashier = isFromCashier;
        otherInfoViewVO.actualRightsStatus = actualRightsStatus;
        otherInfoViewVO.rightsStatusName = rightsStatusName;
        otherInfoViewVO.amountReturnFailReason = amountReturnFailReason;
        otherInfoViewVO.refusedReason = refusedReason;
        otherInfoViewVO.id = id;
        otherInfoViewVO.orderInfo = orderInfo;
        otherInfoViewVO.createTime = createTime;
        otherInfoViewVO.defaultReturnAddress = defaultReturnAddress;
        otherInfoViewVO.storeTitle = storeTitle;
        otherInfoViewVO.processStoreTitle = processStoreTitle;
        otherInfoViewVO.userNickname = userNickname;
        otherInfoViewVO.operatorInfo = operatorInfo;
        // Must be copied before the isVirtualOrder check below, because that check reads the row's
        // own referOrderType, not this object's. If this line moved later, the check would see the
        // default 0.
        otherInfoViewVO.referOrderType = referOrderType;
        // Only virtual orders carry goods and productType into the other-info row, which lets that
        // row answer isVirOrderCoupon. For other orders these stay null and 0 on the row.
        if (otherInfoViewVO.isVirtualOrder()) {
            otherInfoViewVO.goods = goods;
            otherInfoViewVO.productType = productType;
        }
        list.add(otherInfoViewVO);

        return list;
    }

    /**
     * Related order type code. It is compared with OrderType values to choose consume rows here
     * and virtual handling in the other-info row.
     */
    public int referOrderType;

    public int productType;

    /**
     * Builds three rows: an item-type 4 title row, an item-type 5 goods row that shares goods and
     * bizInfoList, and an item-type 6 summary row. goods must be non-null here, because its skuNum
     * is read directly.
     */
    private void addGoodsInfo(List<RefundOrderDetailViewVO> list){
        // 添加商品标题栏
        RefundOrderDetailViewVO titleViewVO = new RefundOrderDetailViewVO(4);
        list.add(titleViewVO);

        String currencySign =
                MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        // Starts at zero and stays zero when the goods price is null. In that case the summary
        // shows a zero total next to the real item count.
        BigDecimal effectiveAmount = new BigDecimal(0);// 有效金额
        // 添加商品信息
        RefundOrderDetailViewVO goodsViewVO = new RefundOrderDetailViewVO(5);
        goodsViewVO.goods = goods;
        goodsViewVO.bizInfoList = bizInfoList;
        list.add(goodsViewVO);
        // 商品件数
        int skuNum = 0 + goodsViewVO.goods.skuNum;
        // 有效金额
        if (null != goodsViewVO.goods.price) {
            // The total is unit price times quantity: price 12.5 and skuNum 3 give 37.5. The total
            // is then converted to double and formatted by NumberUtils.formatMoney.
            effectiveAmount = effectiveAmount.add(goodsViewVO.goods.price.multiply(
                            new BigDecimal(goodsViewVO.goods.skuNum)));
        }

        // 增加商品总计标题
        RefundOrderDetailViewVO goodsSummaryVO = new RefundOrderDetailViewVO(6);
        // The count comes from the single goods entry's skuNum, turned into a string.
        goodsSummaryVO.goodsCount = String.valueOf(skuNum);
        goodsSummaryVO.goodsTotalPrice =
                currencySign + NumberUtils.formatMoney(effectiveAmount.doubleValue());
        list.add(goodsSummaryVO);

    }



    /**
     * Adds one item-type 1 row that holds only the applied amount, prefixed with the current
     * currency sign and rounded with round2.
     */
    private void addConsumeInfo(List<RefundOrderDetailViewVO> list){
        RefundOrderDetailViewVO consumeViewVO = new RefundOrderDetailViewVO(1);
        String applyAmountStr =
                MoneySymbolAdapterHelper.getInstance().getCurrencySign()
                        + BigDecimalUtils.round2(applyAmount).toString();
        consumeViewVO.applyAmount = applyAmountStr;
        list.add(consumeViewVO);
    }

    /**
     * True when referOrderType equals the CONSUME value. This decides which product rows
     * convert2ViewVO builds.
     */
    public boolean isConsumeOrder(){
        return OrderType.CONSUME.getValue() == referOrderType;
    }

    public static class DeliveryInfo extends BaseVO {

        /**
         * 快递公司编码
         */
        public String deliveryCompanyCode;
        /**
         * 快递公司名称
         */
        public String deliveryCompany;
        /**
         * 物流单号
         */
        public String deliveryNo;
        /**
         * 物流方式
         */
        public int deliveryType;

    }

    /**
     * orderNo starts as the string "0" rather than null. The whole OrderInfo is handed to the
     * other-info row by reference, so changes to it show in both places.
     */
    public static class OrderInfo extends BaseVO {

        /**订单编号*/
        public String orderNo = "0";
        public PaymentWay paymentWay;
        /**支付方式*/
        public String payMethodIdName;

        public static class PaymentWay extends BaseVO{
            public int refundType;
            public String paymentMethodList;

        }
    }

    public static class DefaultReturnAddress extends BaseVO {
        /**退货地址*/
        public String address;
        /**退货人姓名*/
        public String name;
        /**退货人手机号*/
        public String phone;
        /**商品skuID*/
        public long skuId;

    }


    /**
     * Only price and skuNum feed the goods summary total in addGoodsInfo. costPrice plays no part
     * in it.
     */
    public static class Goods extends BaseVO {
        /**商品标题*/
        public String goodsTitle;
        /**商品sku标题*/
        public String skuName;
        /**成本价格*/
        public BigDecimal costPrice;
        /**商品价格*/
        public BigDecimal price;
        /**商品数量*/
        public int skuNum;
        /**商品图片*/
        public String imageUrl;
    }
}
