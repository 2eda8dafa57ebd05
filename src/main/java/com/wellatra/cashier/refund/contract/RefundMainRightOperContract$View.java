package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.refund.vo.RefundResultVO;
import com.wellatra.cashier.refund.vo.RefundUpdatingVO;

/**
 * Receives the status-poll result and the final refund result separately.
 */
public interface RefundMainRightOperContract$View extends IBaseView {
    void showRefundUpdating(RefundUpdatingVO vo);
    void showRefundResult(RefundResultVO vo);
}
