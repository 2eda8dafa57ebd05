/*
 * Processed order view for a transaction detail: buyer, merchant, guide, payment, amount due and
 * custom fields. The nested info classes are inner, not static, so they are created through an
 * enclosing instance, as getBuyerInfo does lazily. Accessors normalise values: orderNo is kept as
 * text but read as a long, and the amount due is read through BigDecimalUtils.round2.
 */
package com.wellatra.cashier.notes.vo.order;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 交易单详-处理后订单信息
 */
public class BaseOrderInfoVO extends BaseVO {

    public String        orderNo;
    public int           channelType;
    public String        channelTypeName;
    public BuyerInfo     buyerInfo;
    public MerchantInfo  merchantInfo;
    public GuiderInfoVO  guideInfo;
    public PaymentInfo   paymentInfo;

    public BigDecimal     paymentAmount; // 应付
    public List<CustomField> customFieldList; // 自定义字段


    public class BuyerInfo extends BaseVO {
        public long wid;
        public String userNickname;
    }

    public class PaymentInfo extends BaseVO {
        public static final int CUSTOM_METHOD = 10;
        public int paymentMethodId;
        public String paymentMethodName;
        public int paymentType;
        public String paymentTypeName;
        public int paymentStatus;
        public int customPayMethodId; //自定义收款方式 id
        public String customPayMethodName;
        /**
         * A paymentType of 1 maps to 0, and every other paymentType, including the default 0, maps
         * to 1.
         */
        public int getRefundMethod() {
            if (1 == paymentType) {
                return 0;
            }

            return 1;
        }

    }

    /**
     * Creates and stores an empty BuyerInfo on the first call, so callers get a non-null object
     * and later calls return that same instance.
     */
    public BuyerInfo getBuyerInfo() {
        if (null == buyerInfo) {
            buyerInfo = new BuyerInfo();
        }

        return buyerInfo;
    }

    public class MerchantInfo extends BaseVO {
        public Long selfPickupSiteId;
        public Long storeId;
        public String storeTitle;
        public Long pid;
        public String merchantTitle;
        public String operatorName;
        public String operatorPhone;
        public Long operatorId;
        public String processStoreTitle;
        public Long processStoreId;
    }

    /**
     * Parses the stored text: null or empty gives 0, and "12345" gives 12345. Text that is not a
     * long, such as "A12" or a number past Long.MAX_VALUE, is logged under the class name and also
     * gives 0, so 0 stands for both missing and unparsable.
     */
    public Long getOrderNo() {
        if (StringUtils.isEmpty(this.orderNo)) {
            return 0L;
        }

        Long orderNoNum = 0L;

        try {
            orderNoNum = Long.parseLong(this.orderNo);
        } catch (NumberFormatException e) {
            LogUtils.error(this.getClass().getSimpleName(), e.getMessage());
        }

        return orderNoNum;
    }

    /**
     * Returns the amount due passed through BigDecimalUtils.round2 rather than the stored field as
     * is.
     */
    public BigDecimal getPaymentAmount() {
        return BigDecimalUtils.round2(paymentAmount);
    }

    public static class CustomField extends BaseVO {
        public String key;
        public String name; // 名称
        public String value; // 值
        public int sort; // 索引
        public String type; // 类型

        /**
         * The only constructor takes name and value, so key, sort and type start as null, 0 and
         * null until set.
         */
        public CustomField(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public static final String CF_TYPE_IMAGE = "image";

    }
}
