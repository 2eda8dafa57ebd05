package com.wellatra.cashier.wholeorder.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.user.vo.BoolSuccessVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public abstract class VerifyCodeDlgContract$Model extends AbsBaseModel {
    /**
     * Submits the verification request built from the parameter map; emits a success flag.
     */
    public abstract Flowable<BoolSuccessVO> verifyCode(final Map<String, Object> reqParamMap);
}
