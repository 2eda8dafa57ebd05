/*
 * Creates or updates a recharge confirmation order through the customer API, returned as a cold
 * Flowable. Subscribing builds a CustomerApi proxy from the base Model's Retrofit client, sends a
 * body naming the updateOrInitRechargeConfirmOrder server method with the caller's params, and
 * relays the single response envelope. An errCode of "0" emits the order data, and any other code
 * fails with an ApiResultException.
 */
package com.wellatra.cashier.customer.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.CustomerApi;
import com.wellatra.cashier.customer.contract.RechargeContract;
import com.wellatra.cashier.customer.vo.recharge.RechargeOrderResponseVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class RechargeModel extends RechargeContract.Model{

    /**
     * The request is made per subscription, so a second subscriber or a retry submits the order
     * request again.
     */
    @Override
    public Flowable<RechargeOrderResponseVO> createRechargeOrder(Map<String, Object> params) {
        // BUFFER holds the response if it arrives before downstream demand.
        return Flowable.create(new FlowableOnSubscribe<RechargeOrderResponseVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<RechargeOrderResponseVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CustomerApi.class)
                        .createRechargeOrder(buildApiRequestBody("XYCashierSoftware.recharge.updateOrInitRechargeConfirmOrder",params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<RechargeOrderResponseVO>>() {
                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Network and conversion failures are passed through without
                                // wrapping.
                                emitter.onError(t);
                            }

                            @Override
                            public void onNext(ApiResultBean<RechargeOrderResponseVO> imiResultBean) {
                                // Success is the string "0" only, so a null errCode also fails;
                                // the emitted value is the envelope's data.
                                if ("0".equals(imiResultBean.getErrCode())) {
                                    emitter.onNext(imiResultBean.getData());
                                } else {
                                    emitter.onError(new ApiResultException(imiResultBean.getErrMsg(),
                                            imiResultBean.getGlobalTicket(), imiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Integer.MAX_VALUE is a finite demand that still
                                // exceeds the single response here.
                                s.request(Integer.MAX_VALUE);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
