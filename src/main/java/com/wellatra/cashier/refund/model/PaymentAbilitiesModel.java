/*
 * Turns the payment scene ability request into a Flowable of PaymentAbilitiesVO. Subscribing
 * builds the Retrofit service for the base URL and wraps the request map into an operation body
 * under a fixed operation name. Each response whose errCode is "0" yields its data; any other code
 * becomes an ApiResultException carrying the message, global ticket and code. Transport errors and
 * completion pass straight through to the emitter.
 */
package com.wellatra.cashier.refund.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.refund.RefundApi;
import com.wellatra.cashier.refund.contract.PaymentAbilitiesContract;
import com.wellatra.cashier.refund.vo.PaymentAbilitiesVO;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class PaymentAbilitiesModel extends PaymentAbilitiesContract.Model {
    @Override
    public Flowable<PaymentAbilitiesVO> fetchPaymentAbilities(Map<String, Object> request) {
        // Flowable.create is lazy: nothing is sent until subscription, and each new subscriber
        // triggers a fresh request.
        return Flowable.create(new FlowableOnSubscribe<PaymentAbilitiesVO>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull final FlowableEmitter<PaymentAbilitiesVO> emitter) throws Exception {
                // The service is created inside subscribe, so each subscription builds it anew for
                // the configured base URL.
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(RefundApi.class)
                        .getPaymentSceneAbility(buildOperationRequestBody("XYCashierSoftware.refund.getPaymentSceneAbility", request))
                        .subscribe(new FlowableSubscriber<ApiResultBean<PaymentAbilitiesVO>>() {
                            @Override
                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Subscription s) {
                                // Unbounded demand upstream; the BUFFER strategy holds items until
                                // downstream requests them.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<PaymentAbilitiesVO> op) {
                                // Comparing against the literal means a null errCode falls into
                                // the error branch instead of throwing.
                                if ("0".equals(op.getErrCode())) {
                                    emitter.onNext(op.getData());
                                } else {
                                    // Business failures surface as errors on the returned
                                    // Flowable, ending the stream with no data item.
                                    emitter.onError(new ApiResultException(op.getErrMsg(), op.getGlobalTicket(), op.getErrCode()));
                                }
                            }

                            @Override
                            public void onComplete() {
                                // Forwarded as-is; after an error from onNext, the emitter is
                                // already terminated.
                                emitter.onComplete();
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
