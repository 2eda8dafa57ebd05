package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.billing.vo.atybenefit.ActivityBenefitVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Model side of the activity benefit contract. The concrete model supplies the network call.
 */
public abstract class ActivityBenefitContract$Model extends AbsBaseModel {

    public abstract Flowable<ActivityBenefitVO> fetchActivityBenefit(Map<String, Object> req);

}
