package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.BaseVO;

public interface VerifyMainRightQueryContract$View extends IBaseView {
    /**
     * Takes a BaseVO because the result may be either a coupon or a package.
     */
    void onQueryResult(BaseVO baseVO);
}
