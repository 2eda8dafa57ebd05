/*
 * Starts the cashier confirm-order step by sending the initCashierConfirmOrder request and
 * exposing the reply as a Flowable of ConfirmOrderResponseVO for the order update contract. Each
 * subscription builds the service from the configured base URL, issues the call and forwards the
 * mapped outcome. A "0" error code yields the response data, and any other code yields an
 * ApiResultException with the server's message, global ticket and code.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.OrderUpdateContract;
import com.wellatra.cashier.billing.vo.comfirm.ConfirmOrderResponseVO;
import com.wellatra.cashier.common.Constant;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * Description: 确认订单相关接口回调
 */
public class OrderUpdateModel extends OrderUpdateContract.Model {
    @Override
    public Flowable<ConfirmOrderResponseVO> initConfirmOrder(Map<String, Object> param) {
        // Flowable.create defers the whole lambda, so an unsubscribed Flowable sends nothing and
        // every extra subscriber sends the request again.
        return Flowable.create(
                emitter -> getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierApi.class)
                        .confirmOrder(buildApiRequestBody("XYCashierSoftware.billing.initCashierConfirmOrder", param))
                        .subscribe(new FlowableSubscriber<ApiResultBean<ConfirmOrderResponseVO>>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Demand is requested once, up front, and never replenished, so
                                // this count must cover every reply the call emits.
                                s.request(Integer.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<ConfirmOrderResponseVO> confirmOrderResponseVOApiResultBean) {
                                if ("0".equals(confirmOrderResponseVOApiResultBean.getErrCode())) {
                                    emitter.onNext(confirmOrderResponseVOApiResultBean.getData());

                                } else {
                                    // After this error nothing else reaches downstream, because
                                    // the emitter drops a later onComplete from upstream.
                                    emitter.onError(new ApiResultException(confirmOrderResponseVOApiResultBean.getErrMsg(), confirmOrderResponseVOApiResultBean.getGlobalTicket(), confirmOrderResponseVOApiResultBean.getErrCode()));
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
                        }), BackpressureStrategy.BUFFER
        );
    }
}
