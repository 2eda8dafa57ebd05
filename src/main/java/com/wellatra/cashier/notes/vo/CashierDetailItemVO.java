/*
 * Holds one row of the order-detail list. itemType tells which kind of row it is, and the
 * converters in CashierNotesDetailVO fill in the fields each kind uses. The status helpers read
 * status fields that were copied onto the row from the order.
 */
package com.wellatra.cashier.notes.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.notes.vo.order.BaseOrderInfoVO;
import com.wellatra.cashier.notes.vo.order.DeliveryDetail;
import com.wellatra.cashier.notes.vo.order.OrderType;
import com.wellatra.cashier.notes.vo.order.SkuGoodsInfo;
import com.wellatra.cashier.verify.vo.PackageStatusEnum;

import java.math.BigDecimal;
import java.util.List;

public class CashierDetailItemVO extends BaseVO {

    /**
     * Row kind, set once in the constructor. CashierNotesDetailVO creates types 1 to 7 for the
     * consume, discount, payment, goods-header, per-SKU, goods-summary and delivery-fee rows.
     */
    public int itemType;

    public String processStoreTitle;
    //支付方式
    public String payMethod;
    //收款金额
    public String collectionAmount;
    //订单号
    public String orderNo;
    //交易时间
    public String orderTime;
    //会员名称
    public String memberName;
    //顾客导购
    public String guideName;
    //门店名称
    public String storeName;
    //收银人员
    public String cashierPerson;
    //买家留言
    public String buyerRemark;

    // 商品列表信息
    public SkuGoodsInfo skuGoodsInfo;

    /**
     * 支付状态(0-未支付；1-已支付)
     */
    public int paymentStatus;

    //订单状态
    public int orderStatus;
    //订单状态名称
    public String orderStatusName;

    public int orderType;
    public String orderTypeName;
    public int productType;

    public DeliveryDetail deliveryDetail;

    public List<BaseOrderInfoVO.CustomField> customFieldList;
    public List<KeyValueVO> discountKeyValues;
    public String totalDiscountAmount;

    //渠道
    public int channelType;
    public String channelTypeName;

    //数量
    public int goodsCount;
    public String goodsTotalPrice;

    //extraInfo
    public List<String> extraInfos;

    public int packageStatus;
    public String packageStatusName;

    public BigDecimal totalAmount;
    public BigDecimal deliveryAmount;

    public CashierDetailItemVO(int itemType) {
        this.itemType = itemType;
    }

    public boolean isOrderStatusComplete() {
        // Both status 3 and status 5 count as complete here, unlike isVirtualOrder, which accepts
        // 3 or 2.
        return CashierNotesDetailVO.ORDER_STATUS_COMPLETE == orderStatus ||   CashierNotesDetailVO.ORDER_STATUS_FINISH == orderStatus;
    }

    public boolean isPackageStatusComplete() {
        return PackageStatusEnum.FINISHED.getValue() == packageStatus;
    }

    public boolean isVirtualOrder(){
        return OrderType.VIRTUAL.getValue() == orderType
                && (CashierNotesDetailVO.ORDER_STATUS_COMPLETE == orderStatus
                || CashierNotesDetailVO.ORDER_STATUS_DELIVERED == orderStatus);
    }

    public boolean isVirOrderCoupon(){
        // True only for a virtual order in status 2 or 3 whose productType equals 301.
        return isVirtualOrder() && 301 == productType;
    }

}
