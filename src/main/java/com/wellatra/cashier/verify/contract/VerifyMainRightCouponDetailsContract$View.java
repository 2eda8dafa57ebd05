package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.user.vo.BoolSuccessVO;

public interface VerifyMainRightCouponDetailsContract$View extends IBaseView {
    /**
     * Receives the verification outcome; successVO carries the success flag.
     */
    void onVerifyResult(BoolSuccessVO successVO);
}
