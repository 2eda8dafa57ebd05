/*
 * Sends the updateOrInitConsumeConfirmOrder request with the caller's param map and exposes the
 * reply as a Flowable of ConsumeOrderResponseVO for the consume order update contract. The inner
 * subscriber maps each reply: error code "0" forwards its data, and any other code errors with
 * ApiResultException. Transport errors and completion pass straight through to the emitter. The
 * request is made only when the returned Flowable is subscribed, and again for each further
 * subscriber.
 */
package com.wellatra.cashier.billing.model;

import androidx.annotation.NonNull;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.OrderConsumeUpdateContract;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderResponseVO;
import com.wellatra.cashier.common.Constant;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

import org.reactivestreams.Subscription;

public class OrderConsumeUpdateModel extends OrderConsumeUpdateContract.Model {
    @Override
    public Flowable<ConsumeOrderResponseVO> fetchConsumeOrderResponse(Map<String, Object> param) {
        return Flowable.create(
                emitter -> {
                    getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierApi.class)
                            .getConsumeOrder(buildApiRequestBody("XYCashierSoftware.consume.updateOrInitConsumeConfirmOrder", param))
                            .subscribe(new FlowableSubscriber<ApiResultBean<ConsumeOrderResponseVO>>() {
                                // This is declared before onSubscribe, but onSubscribe is still
                                // called first, because the Reactive Streams protocol fixes the
                                // callback order, not the source order.
                                @Override
                                public void onNext(ApiResultBean<ConsumeOrderResponseVO> consumeOrderResponseVOApiResultBean) {
                                    // A null error code is unequal to "0", so it is reported as a
                                    // failure carrying that null code.
                                    if ("0".equals(consumeOrderResponseVOApiResultBean.getErrCode())) {
                                        emitter.onNext(consumeOrderResponseVOApiResultBean.getData());

                                    } else {
                                        // A non-"0" code ends the stream with an error even if the
                                        // reply also holds data.
                                        emitter.onError(new ApiResultException(consumeOrderResponseVOApiResultBean.getErrMsg(), consumeOrderResponseVOApiResultBean.getGlobalTicket(), consumeOrderResponseVOApiResultBean.getErrCode()));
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

                                @Override
                                public void onSubscribe(@NonNull Subscription s) {
                                    // Long.MAX_VALUE means unbounded demand, so upstream may emit
                                    // freely without any further request calls.
                                    s.request(Long.MAX_VALUE);

                                }
                            });
                }, BackpressureStrategy.BUFFER
        );
    }
}
