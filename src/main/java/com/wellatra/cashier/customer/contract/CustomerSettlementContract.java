/*
 * Holds only a Model, with no Presenter or View, so whatever holds the Model calls payOrder and
 * commitOrder directly; both take a parameter map and return the billing package's response VOs.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Paying and committing a recharge or open-card order.
 */
public interface CustomerSettlementContract {

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<PayOrderResponseVO> payOrder(Map<String, Object> params);

        public abstract Flowable<CommitOrderResponseVO> commitOrder(Map<String, Object> params);
    }
}
