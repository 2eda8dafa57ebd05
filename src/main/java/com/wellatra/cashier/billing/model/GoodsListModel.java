/*
 * Wraps the remote goods search in a cold Flowable of BaseListVO<BillGoodsVO> for the goods list
 * contract. Each subscription builds a CashierApi service from the configured base URL, sends the
 * caller's param map under the searchGoodsForApp method name and relays the outcome. A reply whose
 * error code is "0" passes its data downstream. Any other code becomes an ApiResultException, so
 * server rejections and failures of the call reach callers on the same error path.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.GoodsListContract;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class GoodsListModel extends GoodsListContract.Model {

    @Override
    public Flowable<BaseListVO<BillGoodsVO>> queryGoodsList(Map<String, Object> param) {
        return Flowable.create(emitter -> getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierApi.class).getBillGoodsList(buildApiRequestBody("XYCashierSoftware.billing.searchGoodsForApp", param)).subscribe(new FlowableSubscriber<ApiResultBean<BaseListVO<BillGoodsVO>>>() {
            @Override
            public void onSubscribe(@NonNull Subscription s) {
                // Integer.MAX_VALUE is a large but finite demand, and it is never topped up later,
                // so it only needs to exceed the number of replies the call emits.
                s.request(Integer.MAX_VALUE);
            }

            @Override
            public void onNext(ApiResultBean<BaseListVO<BillGoodsVO>> baseListVOApiResultBean) {
                // Calling equals on the literal keeps a null error code on the failure branch
                // instead of throwing.
                if ("0".equals(baseListVOApiResultBean.getErrCode())) {
                    emitter.onNext(baseListVOApiResultBean.getData());
                } else {
                    emitter.onError(new ApiResultException(baseListVOApiResultBean.getErrMsg(), baseListVOApiResultBean.getGlobalTicket(), baseListVOApiResultBean.getErrCode()));
                }
            }

            @Override
            public void onError(Throwable t) {
                emitter.onError(t);
            }

            @Override
            public void onComplete() {
                emitter.onComplete();
            }
        }), BackpressureStrategy.BUFFER);
    }
}
