package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;

public interface ChecklistContract$View extends IBaseView {
    /**
     * Takes the same type that convertPaymentInfo returns.
     */
    void showReceivablesMode(ReceivablesModeDataVO receivablesModeDataVO);
}
