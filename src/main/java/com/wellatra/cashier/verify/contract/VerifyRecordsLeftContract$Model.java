package com.wellatra.cashier.verify.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.verify.vo.WriteOffCouponsVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public abstract class VerifyRecordsLeftContract$Model extends AbsBaseModel {

    /**
     * Returns one ListPage of coupon records, built from the request parameters.
     */
    public abstract Flowable<ListPage<WriteOffCouponsVO>> queryCouponRecords(Map<String, Object> paramsMap);
}
