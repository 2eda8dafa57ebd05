package com.wellatra.cashier.wholeorder.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.wholeorder.vo.WholeOrderPowerVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public abstract class CheckWholeOrderPowerDlgContract$Model extends AbsBaseModel {
    /**
     * Fetches the whole-order power for the given request parameters as a Flowable.
     */
    public abstract Flowable<WholeOrderPowerVO> queryPower(final Map<String, Object> reqParamMap);
}
