package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.ListPage;

public interface VerifyRecordsLeftContract$View extends IBaseView {
    /**
     * The wildcard page type lets any ListPage be passed without a cast.
     */
    void showRecords(ListPage<?> page);
}
