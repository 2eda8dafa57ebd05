/*
 * Exposes two customer API calls, a query of offline customer and card information and a card
 * binding, each as a cold Flowable. On subscription the base Model's Retrofit client creates a
 * CustomerApi proxy, the request body is built from a server method name plus the caller's params,
 * and the response envelope is unwrapped. An errCode of "0" forwards the data, and any other value
 * ends the stream with an ApiResultException. Both inner subscribers ask for Long.MAX_VALUE, so
 * delivery from the call is never held back by demand.
 */
package com.wellatra.cashier.customer.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.CustomerApi;
import com.wellatra.cashier.customer.contract.OpenMemberActivateContract;
import com.wellatra.cashier.customer.vo.openmember.CustomerBindCardVO;
import com.wellatra.cashier.customer.vo.openmember.CustomerMemberCardVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class OpenMemberActivateModel extends OpenMemberActivateContract.Model{

    /**
     * Each subscription performs a separate query, so subscribing twice, for example through a
     * retry operator, sends the request twice.
     */
    @Override
    public Flowable<CustomerMemberCardVO> queryMemberCard(Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<CustomerMemberCardVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<CustomerMemberCardVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CustomerApi.class)
                        .queryMemberCard(buildApiRequestBody("XYCashierSoftware.openMember.queryOfflineCustomerAndCardInfo",params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<CustomerMemberCardVO>>() {
                            @Override
                            public void onComplete() {
                                // Forwarded even after an error, but the emitter ignores it once
                                // terminated.
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }

                            @Override
                            public void onNext(ApiResultBean<CustomerMemberCardVO> imiResultBean) {
                                // Putting the literal on the left of equals makes a null errCode
                                // count as failure instead of throwing a NullPointerException
                                // here.
                                if ("0".equals(imiResultBean.getErrCode())) {
                                    emitter.onNext(imiResultBean.getData());
                                } else {
                                    // The exception keeps the server's message, global ticket and
                                    // code, so callers can tell a business failure from a network
                                    // error by its type.
                                    emitter.onError(new ApiResultException(imiResultBean.getErrMsg(),
                                            imiResultBean.getGlobalTicket(), imiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Long.MAX_VALUE is the Reactive Streams value for unbounded
                                // demand, so the upstream may emit without waiting for further
                                // requests.
                                s.request(Long.MAX_VALUE);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Uses the offlineCustomerBindCardV2 server method; the params map is passed to
     * buildApiRequestBody at subscribe time, not when this method is called.
     */
    @Override
    public Flowable<CustomerBindCardVO> bindCard(Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<CustomerBindCardVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<CustomerBindCardVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CustomerApi.class)
                        .bindCard(buildApiRequestBody("XYCashierSoftware.openMember.offlineCustomerBindCardV2",params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<CustomerBindCardVO>>() {
                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }

                            @Override
                            public void onNext(ApiResultBean<CustomerBindCardVO> imiResultBean) {
                                if ("0".equals(imiResultBean.getErrCode())) {
                                    // A successful bind emits the data object from the envelope; a
                                    // null payload makes the RxJava 3 emitter signal an error
                                    // instead.
                                    emitter.onNext(imiResultBean.getData());
                                } else {
                                    emitter.onError(new ApiResultException(imiResultBean.getErrMsg(),
                                            imiResultBean.getGlobalTicket(), imiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                s.request(Long.MAX_VALUE);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
