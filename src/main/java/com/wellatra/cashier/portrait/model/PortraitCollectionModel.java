/*
 * Wraps a remote query for a customer's portrait ability into a Flowable that emits the response
 * data. Work starts only when something subscribes: a Retrofit client is built for the configured
 * base URL, the API interface is created from it, and a request body naming the remote method is
 * built from the caller's params. The inner response stream is then relayed to the outer emitter.
 * An error code of "0" passes the data on, any other code becomes an ApiResultException, and
 * completion and transport errors pass straight through.
 */
package com.wellatra.cashier.portrait.model;

import androidx.annotation.NonNull;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.portrait.PortraitCollectionApi;
import com.wellatra.cashier.portrait.contract.PortraitCollectionContract;
import com.wellatra.cashier.portrait.vo.PortraitAbilityVO;

import io.reactivex.FlowableSubscriber;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.Map;

import okhttp3.RequestBody;

import org.reactivestreams.Subscription;

import retrofit2.Retrofit;

public class PortraitCollectionModel extends PortraitCollectionContract.Model {

    @Override
    public Flowable<PortraitAbilityVO> fetchAbility(Map<String, Object> params) {
        // BUFFER lets the outer emitter hold relayed items when its downstream requests fewer than
        // the inner stream delivers.
        return Flowable.create(new FlowableOnSubscribe<PortraitAbilityVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<PortraitAbilityVO> e) throws Exception {
                Retrofit retrofitLocal = getRetrofit(Constant.ApiConst.apiBaseUrl);
                PortraitCollectionApi collectionApi = retrofitLocal.create(PortraitCollectionApi.class);
                // The method name travels inside the request body with the params, so one endpoint
                // can serve many remote methods.
                RequestBody requestBody = buildApiRequestBody("XYCashierSoftware.user.queryCustomerFigureLimit", params);
                collectionApi.fetchPortraitAbility(requestBody)
                        .subscribe(new FlowableSubscriber<ApiResultBean<PortraitAbilityVO>>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Requests everything at once so the inner stream is never
                                // throttled. Any slower consumer is absorbed by the outer BUFFER
                                // strategy.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onError(Throwable t) {
                                e.onError(t);
                            }

                            @Override
                            public void onNext(ApiResultBean<PortraitAbilityVO> abilityVO) {
                                // The constant is on the left so a null error code takes the error
                                // branch rather than throwing.
                                if ("0".equals(abilityVO.getErrCode())) {
                                    e.onNext(abilityVO.getData());
                                } else {
                                    // The message, global ticket and code all go into the
                                    // exception, so the subscriber's error path can show or log
                                    // them. After this terminal event the emitter ignores any
                                    // later calls.
                                    e.onError(new ApiResultException(abilityVO.getErrMsg(),
                                            abilityVO.getGlobalTicket(), abilityVO.getErrCode()));
                                }
                            }

                            @Override
                            public void onComplete() {
                                e.onComplete();
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }

}
