package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.verify.vo.WriteOffCouponVO;
import com.wellatra.cashier.verify.vo.WriteOffPackageVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public abstract class VerifyMainRightQueryContract$Model extends AbsBaseModel {

    public abstract Flowable<WriteOffCouponVO> queryCoupon(Map<String,Object> paramsMap);

    public abstract Flowable<WriteOffPackageVO> queryPackage(Map<String,Object> paramsMap);

    /**
     * Returns the same WriteOffPackageVO type as queryPackage, so the two results cannot be told
     * apart by type.
     */
    public abstract Flowable<WriteOffPackageVO> queryPackageRecords(Map<String,Object> paramsMap);
}
