/*
 * Fetches the goods classification list for the given request map and emits it as one List of
 * GoodsClassifyVO. The call runs on subscription: errCode "0" yields the list and other codes
 * yield an ApiResultException. Completion and transport errors are forwarded unchanged.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.GoodsFilterContract;
import com.wellatra.cashier.billing.vo.GoodsClassifyVO;
import com.wellatra.cashier.common.Constant;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * @Description: 商品分类
 */

public class GoodsFilterModel extends GoodsFilterContract.Model {

    @Override
    public Flowable<List<GoodsClassifyVO>> queryGoodsClassify(Map<String,Object> permitEmps) {
        // Each subscription sends its own request; BUFFER queues the list until downstream
        // requests it.
        return Flowable.create(new FlowableOnSubscribe<List<GoodsClassifyVO>>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<List<GoodsClassifyVO>> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                    .create(CashierApi.class)
                    .getGoodsClassify(buildApiRequestBody("XYCashierSoftware.billing.queryClassifyInfoList",permitEmps))
                    .subscribe(new FlowableSubscriber<ApiResultBean<List<GoodsClassifyVO>>>() {
                        @Override
                        public void onNext(ApiResultBean<List<GoodsClassifyVO>> listApiResultBean) {
                            // A successful response whose data is null becomes an error through
                            // RxJava's create emitter, not an empty list.
                            if ("0".equals(listApiResultBean.getErrCode())) {
                                emitter.onNext(listApiResultBean.getData());
                            } else {
                                emitter.onError(new ApiResultException(listApiResultBean.getErrMsg(), listApiResultBean.getGlobalTicket(), listApiResultBean.getErrCode()));
                            }
                        }

                        @Override
                        public void onComplete() {
                            emitter.onComplete();
                        }

                        @Override
                        public void onSubscribe(@NonNull Subscription s) {
                            // Requests 2147483647 items, well above the single list this call
                            // emits.
                            s.request(Integer.MAX_VALUE);
                        }

                        @Override
                        public void onError(Throwable t) {
                            emitter.onError(t);
                        }
                    });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
