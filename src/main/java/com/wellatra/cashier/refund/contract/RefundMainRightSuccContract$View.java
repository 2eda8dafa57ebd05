package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.refund.vo.BatchStockResultVO;
import com.wellatra.cashier.refund.vo.SingleProductListVO;

/**
 * Screen side of the refund-success panel.
 */
public interface RefundMainRightSuccContract$View extends IBaseView {
    void showSingleProductList(SingleProductListVO vo);
    void showBatchStock(BatchStockResultVO vo);
    /**
     * Takes a CharSequence, so both plain and styled text can be shown.
     */
    void showErrorMessage(CharSequence message);
}
