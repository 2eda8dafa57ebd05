package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.common.utils.ObjectUtils;

import java.util.List;

/**
 * 收银 - 确认开单返回结果.
 */
public class CommitOrderResponseVO extends BaseVO {
    private CommitOrderResponseOrderInfoVO orderInfo;

    private CommitOrderResponsePaymentInfoVO paymentInfo;

    public boolean isJumpToOrderFinishPage;

    public boolean jumpToOrderFinishPage() {
        return isJumpToOrderFinishPage;
    }

    public void setIsJumpToOrderFinishPage(boolean isJumpToOrderFinishPage) {
        this.isJumpToOrderFinishPage = isJumpToOrderFinishPage;
    }

    /**
     * A fresh empty object is returned when orderInfo is null and is not kept, so setting fields
     * on it does not change this response.
     */
    public CommitOrderResponseOrderInfoVO getOrderInfo() {
        if (orderInfo == null) {
            return new CommitOrderResponseOrderInfoVO();
        }
        return orderInfo;
    }

    public void setOrderInfo(CommitOrderResponseOrderInfoVO orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Same as getOrderInfo: a missing paymentInfo gives a new empty object on each call, and that
     * object is never stored.
     */
    public CommitOrderResponsePaymentInfoVO getPaymentInfo() {
        if (paymentInfo == null) {
            return new CommitOrderResponsePaymentInfoVO();
        }
        return paymentInfo;
    }

    public void setPaymentInfo(CommitOrderResponsePaymentInfoVO paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    /**
     * Reads the paymentInfo field directly, not the getter. It returns "" when paymentInfo, vo or
     * its product code is null, or when the list is empty. Otherwise it returns the tradeId of the
     * first method whose productNo equals the product code, compared by intValue. Example: code 3
     * with productNos [null, 5, 3] returns the third entry's tradeId, which may itself be null.
     */
    public String getPayNeedTradeId(ReceivablesModeVO vo) {
        String tradeId = "";
        if (paymentInfo == null || vo == null  || vo.getProductCode() == null) {
            return tradeId;
        }
        List<PaymentMethodResponseVO> list = paymentInfo.getPaymentMethodList();
        if (ObjectUtils.isEmpty(list)) {
            return tradeId;
        }
        for (PaymentMethodResponseVO paymentMethod : list) {
            if (paymentMethod != null && paymentMethod.getProductNo() != null
                    && vo.getProductCode().intValue() == paymentMethod.getProductNo().intValue()) {
                return paymentMethod.getTradeId();
            }
        }
        return tradeId;
    }
}
