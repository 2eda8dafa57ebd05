package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.user.vo.BoolSuccessVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public abstract class VerifyMainRightCouponDetailsContract$Model extends AbsBaseModel {
    /**
     * Submits a coupon verification, and the result arrives as a BoolSuccessVO.
     */
    public abstract Flowable<BoolSuccessVO> verifyCoupon(Map<String,Object> paramsMap);
}
