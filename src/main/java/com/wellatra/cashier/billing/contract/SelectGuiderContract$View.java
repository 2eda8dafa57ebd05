package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;

public interface SelectGuiderContract$View extends IBaseView {
    /**
     * Receives one page of guiders at a time, not the full list.
     */
    void showGuiderPage(ListPage<GuiderInfoVO> data);
}
