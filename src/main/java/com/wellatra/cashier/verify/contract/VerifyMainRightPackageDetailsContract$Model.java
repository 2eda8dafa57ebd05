package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.user.vo.BoolSuccessVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public abstract class VerifyMainRightPackageDetailsContract$Model extends AbsBaseModel {
    /**
     * Submits a package verification built from the given request parameters.
     */
    public abstract Flowable<BoolSuccessVO> verifyPackage(Map<String, Object> paramsMap);
}
