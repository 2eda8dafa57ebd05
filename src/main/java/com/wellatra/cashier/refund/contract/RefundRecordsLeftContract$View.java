package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.refund.vo.RefundRecordInfoVO;
import com.wellatra.cashier.vo.BaseListVO;

/**
 * Receives one wrapped list of refund records per fetch.
 */
public interface RefundRecordsLeftContract$View extends IBaseView {
    void showRefundRecords(BaseListVO<RefundRecordInfoVO> vo);
}
