package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.verify.vo.WriteOffCouponVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public abstract class VerifyRecordsRightCouponDetailsContract$Model extends AbsBaseModel {
    /**
     * Fetches coupon details for a verification record from the given parameters.
     */
    public abstract Flowable<WriteOffCouponVO> queryCouponDetails(Map<String, Object> paramsMap);
}
