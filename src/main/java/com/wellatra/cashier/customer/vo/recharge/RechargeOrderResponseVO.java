/*
 * Response to placing a recharge order. It groups buyer, merchant, confirmation and validation
 * data with the order key and trade track id. Its getters lazily create any missing part.
 */
package com.wellatra.cashier.customer.vo.recharge;

import com.wellatra.base.vo.BaseVO;

/**
 * 充值下单 响应对象.
 */
public class RechargeOrderResponseVO extends BaseVO {
    public int bizLineType;
    public int entryType;
    public BuyerInfoVO buyerInfo;
    public MerchantInfoVO merchantInfo;
    public ConfirmOrderBizInfoVO confirmOrderBizInfo;
    public String confirmOrderKey;
    public String tradeTrackId;
    public ValidBizResultVO validBizResult;

    /**
     * Every new response starts with entryType 3; callers must overwrite it if they need a
     * different value.
     */
    public RechargeOrderResponseVO() {
        entryType = 3;
    }

    /**
     * Each lazy getter creates an empty part, stores it in the field and returns it. After the
     * first call the field is non-null and later calls return the same object.
     */
    public BuyerInfoVO getBuyerInfo() {
        if (buyerInfo == null) {
            buyerInfo = new BuyerInfoVO();
        }
        return buyerInfo;
    }

    public ConfirmOrderBizInfoVO getConfirmOrderBizInfo() {
        if (confirmOrderBizInfo == null) {
            confirmOrderBizInfo = new ConfirmOrderBizInfoVO();
        }
        return confirmOrderBizInfo;
    }

    public MerchantInfoVO getMerchantInfo() {
        if (merchantInfo == null) {
            merchantInfo = new MerchantInfoVO();
        }
        return merchantInfo;
    }

    /**
     * A newly created ValidBizResultVO starts with validSuccess true, so an absent result reads as
     * a success.
     */
    public ValidBizResultVO getValidBizResult() {
        if (validBizResult == null) {
            validBizResult = new ValidBizResultVO();
        }
        return validBizResult;
    }
}
