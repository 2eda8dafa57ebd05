package com.wellatra.cashier.wholeorder.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.wholeorder.vo.WholeOrderPowerVO;

public interface CheckWholeOrderPowerDlgContract$View extends IBaseView {
    /**
     * Receives the fetched power data for display in the dialog.
     */
    public void showPower(final WholeOrderPowerVO powerVO);
}
