package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.BaseVO;

public interface VerifyRecordsRightOrderDetailsContract$View extends IBaseView {
    /**
     * Receives order details typed only as a BaseVO.
     */
    void showOrderDetails(BaseVO detailsVO);
}
