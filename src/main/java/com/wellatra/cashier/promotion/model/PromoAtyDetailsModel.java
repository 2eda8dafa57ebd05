/*
 * Wraps two promotion calls, the detail query and the calculation, as Flowables that deliver only
 * the payload of each ApiResultBean. Each method creates a Retrofit PromotionApi for the shared
 * base URL and passes its operation name and the caller's params to buildApiRequestBody. It then
 * relays the response into the emitter of a Flowable.create source. An errCode of "0" passes the
 * data on, and any other code becomes an ApiResultException built from the message,
 * getGlobalTicket value and code. Nothing is sent until subscription, and each new subscription
 * sends a new request.
 */
package com.wellatra.cashier.promotion.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.promotion.PromotionApi;
import com.wellatra.cashier.promotion.contract.PromoAtyDetailsContract;
import com.wellatra.cashier.promotion.vo.PromoAtyDetailsCalVO;
import com.wellatra.cashier.promotion.vo.PromotionAtyDetailsVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * Model side of PromoAtyDetailsContract; PromoAtyDetailsPresenter creates one in its constructor
 * and calls both fetch methods.
 */
public class PromoAtyDetailsModel extends PromoAtyDetailsContract.Model {
    @Override
    public Flowable<PromotionAtyDetailsVO> fetchDetails(final Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<PromotionAtyDetailsVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<PromotionAtyDetailsVO> emitter) throws Exception {
                // A new PromotionApi is created on every subscription, and the inner Flowable is
                // subscribed directly, so the call runs on whatever scheduler the caller picked
                // with subscribeOn (io in the presenter).
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(PromotionApi.class).getPromoDetails(buildApiRequestBody("XYCashierSoftware.promotion.querySpecialInfo", params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<PromotionAtyDetailsVO>>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Unbounded demand means the inner stream is never throttled; any
                                // slowness downstream is absorbed by the BUFFER strategy of the
                                // outer Flowable.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<PromotionAtyDetailsVO> bean) {
                                // Success only when errCode is exactly the string "0"; a null code
                                // or any other value, e.g. "1001", takes the error branch.
                                if ("0".equals(bean.getErrCode())) {
                                    emitter.onNext(bean.getData());
                                } else {
                                    // After this the emitter is terminated, so the inner stream's
                                    // later onComplete is ignored and subscribers see only the
                                    // error.
                                    emitter.onError(new ApiResultException(bean.getErrMsg(), bean.getGlobalTicket(), bean.getErrCode()));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Failures of the request itself pass through unwrapped, so
                                // subscribers must handle both ApiResultException and other
                                // Throwables.
                                emitter.onError(t);
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<PromoAtyDetailsCalVO> fetchCalResult(final Map<String, Object> params) {
        // Same relay as fetchDetails, but it sends the calculation operation and yields
        // PromoAtyDetailsCalVO; its params come from the JSON-converted request object built in
        // calculatePromoDetails.
        return Flowable.create(new FlowableOnSubscribe<PromoAtyDetailsCalVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<PromoAtyDetailsCalVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(PromotionApi.class).getCalResult(buildApiRequestBody("XYCashierSoftware.promotion.interactCal", params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<PromoAtyDetailsCalVO>>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<PromoAtyDetailsCalVO> bean) {
                                if ("0".equals(bean.getErrCode())) {
                                    emitter.onNext(bean.getData());
                                } else {
                                    emitter.onError(new ApiResultException(bean.getErrMsg(), bean.getGlobalTicket(), bean.getErrCode()));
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
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
