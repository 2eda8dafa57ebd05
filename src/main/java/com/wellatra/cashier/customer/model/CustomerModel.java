/*
 * Two customer queries against the cashier API. One checks, through checkOpenExternalCustomer,
 * whether external customer recognition is open; the other fetches basic user info through
 * sampleUserInfo. Both follow the same pattern: subscribing triggers a fresh Retrofit call with
 * the params wrapped by buildApiRequestBody, the response bean's errCode decides between emitting
 * its data and failing with an ApiResultException, and completion and transport errors pass
 * straight through. They share no state, so they can be called in any order or at the same time.
 */
package com.wellatra.cashier.customer.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.CustomerApi;
import com.wellatra.cashier.customer.contract.CustomerContract;
import com.wellatra.cashier.customer.vo.CustomerRecogAuthVO;
import com.wellatra.cashier.customer.vo.CustomerVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class CustomerModel extends CustomerContract.Model {
    /**
     * Emits the recognition settings for the given params, or an error when the server returns a
     * code other than "0".
     */
    @Override
    public Flowable<CustomerRecogAuthVO> queryRecogAuth(Map<String, Object> params) {
        // A cold Flowable: each subscription sends its own request, and BUFFER keeps the emitted
        // value until it is requested.
        return Flowable.create(new FlowableOnSubscribe<CustomerRecogAuthVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<CustomerRecogAuthVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(CustomerApi.class)
                        .queryRecogAuth(buildApiRequestBody("XYCashierSoftware.user.checkOpenExternalCustomer", params)).subscribe(new FlowableSubscriber<ApiResultBean<CustomerRecogAuthVO>>() {
                    @Override
                    public void onNext(ApiResultBean<CustomerRecogAuthVO> bean) {
                        // Only errCode "0" counts as success; a null code fails instead of
                        // throwing.
                        if ("0".equals(bean.getErrCode())) {
                            emitter.onNext(bean.getData());
                        } else {
                            // The server's message, global ticket and code go into the exception,
                            // and the stream ends without data.
                            emitter.onError(new ApiResultException(bean.getErrMsg(), bean.getGlobalTicket(), bean.getErrCode()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Unbounded demand on the inner call; flow control toward the caller comes
                        // from the outer BUFFER strategy.
                        s.request(Long.MAX_VALUE);
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Same request and response handling as queryRecogAuth, but for the customer record itself.
     */
    @Override
    public Flowable<CustomerVO> queryCustomer(Map<String, Object> params) {
        // Subscribing again repeats the network call; nothing is cached between subscriptions.
        return Flowable.create(new FlowableOnSubscribe<CustomerVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<CustomerVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(CustomerApi.class)
                        .queryCustomer(buildApiRequestBody("XYCashierSoftware.user.sampleUserInfo", params)).subscribe(new FlowableSubscriber<ApiResultBean<CustomerVO>>() {
                    @Override
                    public void onNext(ApiResultBean<CustomerVO> bean) {
                        if ("0".equals(bean.getErrCode())) {
                            // On success the whole data payload is emitted as the single
                            // CustomerVO.
                            emitter.onNext(bean.getData());
                        } else {
                            // Any non-"0" code, null included, ends the stream with an
                            // ApiResultException carrying the server's message, ticket and code.
                            emitter.onError(new ApiResultException(bean.getErrMsg(), bean.getGlobalTicket(), bean.getErrCode()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Requests everything at once, so the single response is never held back
                        // by the inner stream.
                        s.request(Long.MAX_VALUE);
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
