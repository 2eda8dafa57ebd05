package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public abstract class ChecklistContract$Model extends AbsBaseModel {

    /**
     * Emits the receivables mode data for the request map the caller builds.
     */
    public abstract Flowable<ReceivablesModeDataVO> fetchReceivablesModeData(Map<String, Object> req);
}
