/*
 * Wraps the result of committing an order: order info, payment info and a validation result. The
 * order and payment getters never return null. When the field is unset they return a fresh empty
 * object that is not stored, so changes made to it are lost. getPayNeedIds matches the payment
 * methods against a chosen receivables mode to pull out the ids needed to start payment.
 */
package com.wellatra.cashier.billing.vo.commitorder;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.PaymentMethodResponseVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.common.utils.ObjectUtils;

import java.util.List;

public class CommitOrderResponseVO extends BaseVO {

    public long ecBizWid;
    public String tradeTrackId;
    public CommitOrderResponseOrderInfoVO orderInfo;
    public CommitOrderResponsePaymentInfoVO paymentInfo;
    public CommitOrderResponseValidBizResultVO validBizResult;
    public boolean isJumpToOrderFinishPage;


    public CommitOrderResponseOrderInfoVO getOrderInfo() {
        return orderInfo == null ? new CommitOrderResponseOrderInfoVO() : orderInfo;
    }

    /**
     * 获取支付所需要的参数，0-tradeId; 1-paymentId; 2-partnerMode
     */
    public Object[] getPayNeedIds(ReceivablesModeVO receivablesModeVO) {
        // Returns null rather than an array when there is no payment info, no mode or no product
        // code. Callers must tell this case apart from an array whose slots are null because
        // nothing matched.
        if (null == paymentInfo || null == receivablesModeVO
                || null == receivablesModeVO.getProductCode()) {
            return null;
        }
        // Slots stay null when no method matches, and the first match wins. For example, product
        // code X against methods with product numbers Y and X fills the slots from the second
        // method only.
        Object[] objects = new Object[3];
        List<PaymentMethodResponseVO> paymentMethodList = paymentInfo.getPaymentMethodList();
        if (!ObjectUtils.isEmpty(paymentMethodList)) {
            for (PaymentMethodResponseVO paymentMethodResponseVO : paymentMethodList) {
                if (null == paymentMethodResponseVO || null == paymentMethodResponseVO.getProductNo()) {
                    continue;
                }
                if (receivablesModeVO.getProductCode().equals(paymentMethodResponseVO.getProductNo())) {
                    objects[0] = paymentMethodResponseVO.getTradeId();
                    objects[1] = paymentMethodResponseVO.getPaymentId();
                    objects[2] = paymentMethodResponseVO.getPartnerMode();
                    break;
                }
            }
        }

        return objects;
    }

    public CommitOrderResponsePaymentInfoVO getPaymentInfo() {
        return paymentInfo == null ? new CommitOrderResponsePaymentInfoVO() : paymentInfo;
    }

    /**
     * Unlike the order and payment getters, this one can return null.
     */
    public CommitOrderResponseValidBizResultVO getValidBizResult() {
        return validBizResult;
    }

    public void setOrderInfo(CommitOrderResponseOrderInfoVO orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setPaymentInfo(CommitOrderResponsePaymentInfoVO paymentInfo) {
        this.paymentInfo = paymentInfo;
    }


    public void setValidBizResult(CommitOrderResponseValidBizResultVO validBizResult) {
        this.validBizResult = validBizResult;
    }
}
