/*
 * Queries the payment abilities available for a checkout and emits them as a
 * ReceivablesModeDataVO. Subscribing issues one Retrofit call with the caller's params. A
 * successful result (errCode "0") is passed on and other codes become an ApiResultException, while
 * completion and transport errors are forwarded.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.ChecklistContract;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.cashier.common.Constant;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * @Description: 收款方式
 */

public class ChecklistModel extends ChecklistContract.Model{



    @Override
    public Flowable<ReceivablesModeDataVO> fetchReceivablesModeData(Map<String, Object> params) {
        // Nothing is sent until subscription, and each subscriber triggers its own call; BUFFER
        // keeps the result queued if downstream has not requested yet.
        return Flowable.create(new FlowableOnSubscribe<ReceivablesModeDataVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<ReceivablesModeDataVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CashierApi.class)
                        .getReceivablesModeData(buildApiRequestBody("XYCashierSoftware.billing.queryPaymentAbilityList",params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<ReceivablesModeDataVO>>() {
                            @Override
                            public void onNext(ApiResultBean<ReceivablesModeDataVO> receivablesModeBOApiResultBean) {
                                // The literal-first comparison routes a null code to the error
                                // branch rather than throwing.
                                if ("0".equals(receivablesModeBOApiResultBean.getErrCode()))
                                    emitter.onNext(receivablesModeBOApiResultBean.getData());
                                else
                                    emitter.onError(new ApiResultException(receivablesModeBOApiResultBean.getErrMsg(), receivablesModeBOApiResultBean.getGlobalTicket(), receivablesModeBOApiResultBean.getErrCode()));
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Integer.MAX_VALUE, 2147483647, is finite but far above the one
                                // item the call yields.
                                s.request(Integer.MAX_VALUE);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Failures of the HTTP call itself pass through unwrapped, so
                                // callers must handle both ApiResultException and plain
                                // throwables.
                                emitter.onError(t);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
