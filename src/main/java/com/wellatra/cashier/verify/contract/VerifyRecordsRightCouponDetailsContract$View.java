package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.BaseVO;

public interface VerifyRecordsRightCouponDetailsContract$View extends IBaseView {
    /**
     * Takes a BaseVO, so the view is not tied to one VO type.
     */
    void showCouponDetails(BaseVO detailsVO);
}
