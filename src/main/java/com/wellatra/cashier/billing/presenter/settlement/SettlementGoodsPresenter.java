/*
 * Fills the commit-order parameters for the plain goods checkout; SettlementPresenter.commitOrder
 * calls this hook after it sets the payment-method keys. The order key, channel and business line
 * type all come from the goods request in OrderGoodsListHelper. The remark, the cash amounts and
 * the shared customer's point-and-balance flag are nested under cashierBizRequest.
 */
package com.wellatra.cashier.billing.presenter.settlement;

import com.wellatra.cashier.billing.common.order.BaseOrderHelper;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 收银台基础收银逻辑
 */
public class SettlementGoodsPresenter extends SettlementPresenter {

    @Override
    public void fillRequestParams(Map<String, Object> param, BigDecimal useCashAmount, BigDecimal changeCash) {
        param.put("confirmOrderKey", OrderGoodsListHelper.ensureGoodsReq().confirmOrderKey);
        param.put("channelType", OrderGoodsListHelper.ensureGoodsReq().channelType);
        // Unlike the consume flow, the line type is taken from the goods request rather than
        // fixed.
        param.put("bizLineType", OrderGoodsListHelper.ensureGoodsReq().bizLineType);
        Map<String, Object> orderRequest = new HashMap<>();
        orderRequest.put("comment", OrderGoodsListHelper.ensureGoodsReq().orderRemark);
        orderRequest.put("useCashAmount", useCashAmount);
        orderRequest.put("changeCash", changeCash);
        orderRequest.put("isValidPointAndBalance",isValidPointAndBalance());
        param.put("cashierBizRequest", orderRequest);
    }

    public final boolean isValidPointAndBalance() {
       return BaseOrderHelper.getSharedCustomer().getValidPointAndBalance();
    }
}
