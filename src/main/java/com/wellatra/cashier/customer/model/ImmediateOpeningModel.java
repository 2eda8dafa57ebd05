/*
 * Wraps two customer API calls, quick member opening and the lookup of an offline member card by
 * order number, each as a cold Flowable that yields at most one value. Subscribing runs the call:
 * the base Model's Retrofit client for Constant.ApiConst.apiBaseUrl creates a CustomerApi proxy,
 * buildApiRequestBody pairs a server method name with the caller's params, and an inner subscriber
 * relays the result to the outer emitter. An errCode of "0" passes the data on, and any other code
 * becomes an ApiResultException carrying the message, global ticket and code. Nothing is sent
 * until a subscriber arrives, and every new subscription sends a fresh request.
 */
package com.wellatra.cashier.customer.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.CustomerApi;
import com.wellatra.cashier.customer.contract.ImmediateOpeningContract;
import com.wellatra.cashier.customer.vo.openmember.ImmediateOpeningVO;
import com.wellatra.cashier.customer.vo.openmember.RepaymentMemberCardVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class ImmediateOpeningModel extends ImmediateOpeningContract.Model{

    /**
     * The params map is handed to buildApiRequestBody inside subscribe, so it is read when a
     * subscriber triggers the request, not when this method returns.
     */
    @Override
    public Flowable<ImmediateOpeningVO> openImmediately(Map<String, Object> params) {
        // BUFFER keeps an emitted value queued if the downstream has not requested it yet, so the
        // single result is not dropped.
        return Flowable.create(new FlowableOnSubscribe<ImmediateOpeningVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<ImmediateOpeningVO> emitter) throws Exception {
                // The Retrofit instance and the CustomerApi proxy are obtained again on every
                // subscription rather than kept in a field.
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CustomerApi.class)
                        .immediateOpenMember(buildApiRequestBody("XYCashierSoftware.openMember.offlineQuickBindCard",params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<ImmediateOpeningVO>>() {
                            @Override
                            public void onComplete() {
                                // In the success path this follows the single onNext; after an
                                // earlier onError the terminated emitter ignores it.
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }

                            @Override
                            public void onNext(ApiResultBean<ImmediateOpeningVO> imiResultBean) {
                                // Success is decided solely by the string "0"; a null errCode
                                // takes the error branch too, because "0".equals(null) is false.
                                if ("0".equals(imiResultBean.getErrCode())) {
                                    // If the server answers "0" with no data, the RxJava 3 emitter
                                    // rejects the null and signals a NullPointerException through
                                    // onError instead.
                                    emitter.onNext(imiResultBean.getData());
                                } else {
                                    emitter.onError(new ApiResultException(imiResultBean.getErrMsg(),
                                            imiResultBean.getGlobalTicket(), imiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Integer.MAX_VALUE is a bounded demand, but far
                                // more than the single result this call yields.
                                s.request(Integer.MAX_VALUE);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Follows the same subscribe-time request and errCode mapping as openImmediately, using the
     * server method that fetches the offline member card by order number.
     */
    @Override
    public Flowable<RepaymentMemberCardVO> queryRepaymentMemberCard(Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<RepaymentMemberCardVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<RepaymentMemberCardVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CustomerApi.class)
                        .repayMemberCard(buildApiRequestBody("XYCashierSoftware.openMember.getOfflineMemberCardByOrderNo",params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<RepaymentMemberCardVO>>() {
                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }

                            @Override
                            public void onNext(ApiResultBean<RepaymentMemberCardVO> imiResultBean) {
                                if ("0".equals(imiResultBean.getErrCode())) {
                                    emitter.onNext(imiResultBean.getData());
                                } else {
                                    emitter.onError(new ApiResultException(imiResultBean.getErrMsg(),
                                            imiResultBean.getGlobalTicket(), imiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                s.request(Integer.MAX_VALUE);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
