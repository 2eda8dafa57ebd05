package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public abstract class SelectGuiderContract$Model extends AbsBaseModel {

    /**
     * Returns one ListPage of guiders per request, so paging values go in the map.
     */
    public abstract Flowable<ListPage<GuiderInfoVO>> fetchGuiderPage(Map<String, Object> req);
}
