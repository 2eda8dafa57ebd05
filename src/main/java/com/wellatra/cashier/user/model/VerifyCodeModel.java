/*
 * Requests a mobile verification code. The phone, region code and type go into a parameter map,
 * which is turned into a request body for CashierUserApi.getMobileCode when the Flowable is
 * subscribed. The result wrapper is unwrapped, so callers receive only the data of a response
 * whose error code is the string "0". Any other response becomes an ApiResultException carrying
 * the message, ticket and code. Completion and transport errors pass through unchanged.
 */
package com.wellatra.cashier.user.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.user.CashierUserApi;
import com.wellatra.cashier.user.contract.VerifyCodeContract;
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeModel extends VerifyCodeContract.Model {

    @Override
    public Flowable<MobileVerifyCodeVO> requestVerifyCode(final String phone, final String zone, final int type) {
        // The map is built once per call and captured by the subscribe callback, so each
        // subscription to the returned Flowable sends a new request with the same parameters.
        final Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("regionCode", zone);
        paramsMap.put("type", type);
        return Flowable.create(new FlowableOnSubscribe<MobileVerifyCodeVO>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull final io.reactivex.rxjava3.core.FlowableEmitter<MobileVerifyCodeVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierUserApi.class)
                        .getMobileCode(buildBodyFromParams(paramsMap))
                        .subscribe(new FlowableSubscriber<ApiResultBean<MobileVerifyCodeVO>>() {
                            @Override
                            public void onNext(ApiResultBean<MobileVerifyCodeVO> t) {
                                // Success is decided by comparing the error code to "0". A null
                                // error code also lands in the error branch, because equals is
                                // called on the literal.
                                if ("0".equals(t.getErrCode())) {
                                    emitter.onNext(t.getData());
                                } else {
                                    emitter.onError(new ApiResultException(t.getErrMsg(), t.getGlobalTicket(), t.getErrCode()));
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
                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull org.reactivestreams.Subscription s) {
                                // Asks for unbounded demand up front. The outer emitter uses
                                // BUFFER, so values are held until the downstream requests them.
                                s.request(Long.MAX_VALUE);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }

}
