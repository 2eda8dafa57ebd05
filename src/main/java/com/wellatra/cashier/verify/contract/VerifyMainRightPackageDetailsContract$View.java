package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.user.vo.BoolSuccessVO;

public interface VerifyMainRightPackageDetailsContract$View extends IBaseView {
    /**
     * Receives the package verification outcome from the presenter.
     */
    void onVerifyResult(BoolSuccessVO successVO);
}
