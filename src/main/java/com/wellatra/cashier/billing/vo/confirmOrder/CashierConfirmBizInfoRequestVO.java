/*
 * Carries the shopping guide id sent with a confirm-order request.
 * ConfirmOrderRequestVO.setUsePointAndBalanceAndGuiderId creates and sets it, and
 * clearPointsAndBalance nulls the id.
 */
package com.wellatra.cashier.billing.vo.confirmOrder;

import com.wellatra.base.vo.BaseVO;

public class CashierConfirmBizInfoRequestVO extends BaseVO {
    private static final long serialVersionUID = -546952477617391241L;

    /**
     * 收银场景下的导购id
     */
    public Long guideWidId;

    public void setGuideWidId(Long guideWidId) {
        this.guideWidId = guideWidId;
    }
}
