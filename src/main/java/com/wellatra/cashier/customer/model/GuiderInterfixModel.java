/*
 * Provides two guide-related lookups as cold Flowables. Both go through CashierApi rather than
 * CustomerApi. Each subscription builds a Retrofit client for the shared API base URL and wraps
 * the caller's map with buildApiRequestBody. One uses
 * "XYCashierSoftware.billing.getCashierGuiderByCustomer" for the guide tied to a customer. The
 * other uses "XYCashierSoftware.billing.getGuideOpen" for the feature switch. The two methods
 * share no state and can be subscribed in any order, and both turn a non-"0" reply into an
 * ApiResultException.
 */
package com.wellatra.cashier.customer.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.vo.GuiderFunSwitchVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.contract.GuiderInterfixContract;

import io.reactivex.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

import retrofit2.Retrofit;

/**
 * 功能描述：导购相关Model
 */
public class GuiderInterfixModel extends GuiderInterfixContract.Model {

    /**
     * 根据会员查询导购信息
     */
    @Override
    public Flowable<GuiderInfoVO> queryGuiderInterfixInfo(final Map<String, Object> map) {
        // The factory defers the call, so returning this Flowable sends nothing. Each subscriber
        // causes its own getGuiderInfo request, and BUFFER keeps the payload until downstream asks
        // for it.
        return Flowable.create(
                new FlowableOnSubscribe<GuiderInfoVO>() {
                    @Override
                    public void subscribe(@NonNull final FlowableEmitter<GuiderInfoVO> emitter) throws Exception {
                        Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                        retrofit.create(CashierApi.class).getGuiderInfo(buildApiRequestBody("XYCashierSoftware.billing.getCashierGuiderByCustomer", map)).subscribe(new FlowableSubscriber<ApiResultBean<GuiderInfoVO>>() {
                            @Override
                            public void onNext(ApiResultBean<GuiderInfoVO> apiResultBean) {
                                // Only error code "0" emits the GuiderInfoVO. A null or any other
                                // code goes to onError instead, so downstream never sees a data
                                // item for a failed lookup.
                                if ("0".equals(apiResultBean.getErrCode())) {
                                    emitter.onNext(apiResultBean.getData());
                                } else {
                                    // The message, global ticket and code from the bean are
                                    // carried into the exception for onError subscribers.
                                    emitter.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onComplete() {
                                // After the error branch has ended the stream, RxJava ignores this
                                // forwarded completion.
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Integer.MAX_VALUE is enough demand that results are
                                // never held back waiting for a request.
                                s.request(Integer.MAX_VALUE);
                            }
                        });
                    }
                }, BackpressureStrategy.BUFFER
        );
    }

    /**
     * 查询导购功能开关
     */
    @Override
    public Flowable<GuiderFunSwitchVO> queryGuiderFunSwitch(final Map<String, Object> map) {
        // Same deferred pattern as the guide lookup, but it calls CashierApi.getGuiderFunSwitch
        // and yields a GuiderFunSwitchVO. Re-subscribing queries the switch again.
        return Flowable.create(
                new FlowableOnSubscribe<GuiderFunSwitchVO>() {
                    @Override
                    public void subscribe(@NonNull final FlowableEmitter<GuiderFunSwitchVO> emitter) throws Exception {
                        Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                        retrofit.create(CashierApi.class).getGuiderFunSwitch(buildApiRequestBody("XYCashierSoftware.billing.getGuideOpen", map)).subscribe(new FlowableSubscriber<ApiResultBean<GuiderFunSwitchVO>>() {
                            @Override
                            public void onNext(ApiResultBean<GuiderFunSwitchVO> apiResultBean) {
                                // A null error code cannot throw here because the non-null literal
                                // is the receiver of equals.
                                if ("0".equals(apiResultBean.getErrCode())) {
                                    emitter.onNext(apiResultBean.getData());
                                } else {
                                    emitter.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }

                            @Override
                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Subscription s) {
                                // This bounded demand of Integer.MAX_VALUE replies is never
                                // exhausted, so no further request call is needed.
                                s.request(Integer.MAX_VALUE);
                            }
                        });
                    }
                }, BackpressureStrategy.BUFFER
        );
    }
}
