package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.shift.vo.BoolResultVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Supplies the log-off call; the caller fills paramsMap, and the outcome comes back as
 * BoolResultVO.
 */
public abstract class AccountLogOffContract$Model extends AbsBaseModel {

    /**
     * 注销账号
     */
    public abstract Flowable<BoolResultVO> logOff(Map<String,Object> paramsMap);
}
