/*
 * Builds the commit-order request for a consume-line checkout. It overrides the base presenter's
 * parameter hook, so commitOrder sends the consume request's order key and channel, the fixed
 * consume business line type and the cash amounts. It also sends a separate consume block holding
 * the order remark. The point-and-balance flag is read from the shared customer in
 * BaseOrderHelper.
 */
package com.wellatra.cashier.billing.presenter.settlement;

import com.wellatra.cashier.billing.common.order.BaseOrderHelper;
import com.wellatra.cashier.billing.common.order.OrderConsumeHelper;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 收银台业务、消费 收银实现逻辑
 */
public class SettlementConsumePresenter extends SettlementPresenter {

    @Override
    public void fillRequestParams(Map<String, Object> param, BigDecimal useCashAmount, BigDecimal changeCash) {
        param.put("confirmOrderKey", OrderConsumeHelper.ensureConsumeReq().confirmOrderKey);
        param.put("channelType", OrderConsumeHelper.ensureConsumeReq().channelType);
        param.put("bizLineType", BizLineTypeEnum.CONSUME.getType());
        Map<String, Object> orderRequest = new HashMap<>();
        orderRequest.put("useCashAmount", useCashAmount);
        orderRequest.put("changeCash", changeCash);
        param.put("cashierBizRequest", orderRequest);

        Map<String, Object> consumeRequest=new HashMap<>();
        consumeRequest.put("comment",OrderConsumeHelper.ensureConsumeReq().orderRemark);
        consumeRequest.put("orderEntrance",4);
        // The flag lands in cashierBizRequest, not consumeBizRequest. It still reaches the request
        // because param already holds this same map object.
        orderRequest.put("isValidPointAndBalance",isValidPointAndBalance());
        param.put("consumeBizRequest",consumeRequest);

    }
    public final boolean isValidPointAndBalance() {
        return BaseOrderHelper.getSharedCustomer().getValidPointAndBalance();
    }
}
