/*
 * Describes one SKU line of an order together with its after-sale state, business info and refund
 * rules. It answers questions about that line: whether it is a gift or a virtual goods coupon,
 * which refund rule applies, and which bundle tip to show before delivery.
 */
package com.wellatra.cashier.notes.vo.order;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.refund.vo.RefundUpdatingVO;
import com.wellatra.cashier.vo.TagInfoVO;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品sku信息
 *
 */
public class SkuGoodsInfo extends BaseVO {

    public static final int ORDER_RIGHT_STATUS_ING = 1;
    public static final int ORDER_RIGHT_STATUS_COMPLETE = 2;

    public String skuName;

    public long id;

    public String skuBarCode;

    public Long rightsOrderId;

    public Integer rightsStatus;

    public String rightsStatusName;

    public Integer rightsType;

    public boolean isSelected;

    /**
     * 商品单价
     */
    public BigDecimal price;

    public BigDecimal applyAmount; // 申请退款金额

    public String goodsTitle;

    public int skuNum;

    public TagInfoVO tagInfo;

    public List<BizInfoVO> bizInfoList; // 商品业务信息集合

    public BizInfoVO     bizInfo; // 商品业务信息
    public BigDecimal maxPrice;
    public int productType;

    public List<RefundUpdatingVO.RightsTypeVO> rightsTypeList;

    // 虚拟商品售后服务类型，见 GoodsRightConfigEnum
    public int rightsServiceType;

    @Override
    public boolean equals(Object o) {
        // Equality rests on id alone, so two lines with the same id compare equal whatever their
        // other fields hold.
        return this.id == ((SkuGoodsInfo)o).id;
    }


    public boolean isGift() {
        // Only the first element of bizInfoList is checked; a null or empty list means not a gift,
        // and the single bizInfo field is not consulted.
        return null != this.bizInfoList && !this.bizInfoList.isEmpty() && BizInfoVO.SUB_BIZ_TYPE_GIFT_GOODS == this.bizInfoList.get(0).subBizType;

    }

    /**
     * 是否为虚拟商品券
     */
    public boolean isVirGoodsCoupon() {
        // The SKU-level check uses productType 301, while DeliveryOrderItemVO.isVirGoodsCoupon
        // tests itemType 3 instead.
        return 301 == this.productType;
    }

    /**
     * 虚拟商品券-不支持退款
     */
    public boolean isVGCouponNo() {
        // The three refund checks compare rightsServiceType with GoodsRightConfigEnum types 1, 2
        // and 3; a value of 0, or any other value, matches none of them.
        return GoodsRightConfigEnum.NO.getType() == rightsServiceType;
    }

    /**
     * 虚拟商品券-支持随时退
     */
    public boolean isVGCouponAnyTime() {
        return GoodsRightConfigEnum.ANY_TIME.getType() == rightsServiceType;
    }

    /**
     * 虚拟商品券-支持随时退，过期自动退
     */
    public boolean isVGCouponAnyAndAuto() {
        return GoodsRightConfigEnum.ANY_AND_AUTO.getType() == rightsServiceType;
    }


    /**
     * 商品待发货时N元N件等活动提示文案
     */
    public String getRefundTipsAtWaitDelivered() {
        // Returns null when bizInfo is missing and an empty string for bizTypes other than 12 and
        // 13. For example, bizType 12 yields N元N件 followed by the must-refund-together text, and
        // 13 yields 优惠套装 with the same ending.
        if (null == this.bizInfo) {
            return null;
        }

        StringBuffer stringBuffer = new StringBuffer();

        if (12 == this.bizInfo.bizType) {
            stringBuffer.append("N元N件");
        } else if (13 == this.bizInfo.bizType) {
            stringBuffer.append("优惠套装");
        }

        // The suffix is added only when a prefix was written, so other types stay empty rather
        // than carrying the bare suffix.
        if (StringUtils.isNotEmpty(stringBuffer.toString())) {
            stringBuffer.append("商品发货前需一同退款");
        }
        return stringBuffer.toString();
    }

}
