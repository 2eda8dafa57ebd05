package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.refund.vo.RefundOrderInfoVO;

/**
 * The two boolean results are delivered through separate callbacks, one for cancel and one for
 * update.
 */
public interface RefundRecordsRightContract$View extends IBaseView {
    void showRefundOrderInfo(RefundOrderInfoVO vo);
    void showCancelResult(ResultBoleanVO vo);
    void showUpdateResult(ResultBoleanVO vo);
    void showWarningMessage(CharSequence message);
}
