package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.notes.vo.CashierVO;

/**
 * @desc 账户设置
 */
public interface AccountSettingContract$View extends IBaseView {
    /**
     * Receives the cashier record used to fill the role line.
     */
    void showCashierInfo(CashierVO cashierVO);
}
