/*
 * Turns the two login requests into Flowables of UserVO. The password login and the phone code
 * login follow the same path. When subscribed, each builds a Retrofit client for the configured
 * API base URL and posts the parameter map as the request body. It then unwraps the ApiResultBean
 * reply: an error code of "0" emits the data, and any other code ends the stream with an
 * ApiResultException. Transport errors and completion pass through unchanged.
 */
package com.wellatra.cashier.user.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.user.CashierUserApi;
import com.wellatra.cashier.user.contract.LoginContract;
import com.wellatra.cashier.user.vo.user.UserVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

import retrofit2.Retrofit;

public class LoginModel extends LoginContract.Model {
    @Override
    public Flowable<UserVO> login(Map<String, Object> map) {
        // Nothing is sent until a subscriber arrives, and each subscription sends its own request,
        // so a retry or a second subscriber repeats the login call. BUFFER holds the unwrapped
        // user until downstream requests it.
        return Flowable.create(new FlowableOnSubscribe<UserVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<UserVO> emitter) throws Exception {
                // The map is read here, at subscribe time, so entries changed after login()
                // returns but before subscription are part of the body.
                Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                CashierUserApi loginApi = retrofit.create(CashierUserApi.class);
                loginApi.login(buildBodyFromParams(map)).subscribe(new FlowableSubscriber<ApiResultBean<UserVO>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Integer.MAX_VALUE is a large but finite demand, unlike the
                        // Long.MAX_VALUE in loginByPhoneCode, which Reactive Streams treats as
                        // unbounded.
                        s.request(Integer.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<UserVO> t) {
                        // A null error code also fails this test and becomes an
                        // ApiResultException. If the code is "0" but getData() is null, the RxJava
                        // create emitter signals a NullPointerException instead of emitting an
                        // item.
                        if ("0".equals(t.getErrCode())){
                            emitter.onNext(t.getData());
                        } else {
                            emitter.onError(new ApiResultException(t.getErrMsg(), t.getGlobalTicket(), t.getErrCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        emitter.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        // If an ApiResultException was already emitted for this reply, the emitter
                        // has terminated and ignores this completion.
                        emitter.onComplete();
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<UserVO> loginByPhoneCode(Map<String, Object> map) {
        return Flowable.create(new FlowableOnSubscribe<UserVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<UserVO> emitter) throws Exception {
                Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                CashierUserApi loginApi = retrofit.create(CashierUserApi.class);
                loginApi.loginByPhoneCode(buildBodyFromParams(map)).subscribe(new FlowableSubscriber<ApiResultBean<UserVO>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Long.MAX_VALUE asks the API stream for unbounded delivery.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<UserVO> t) {
                        if ("0".equals(t.getErrCode())){
                            emitter.onNext(t.getData());
                        } else {
                            emitter.onError(new ApiResultException(t.getErrMsg(), t.getGlobalTicket(), t.getErrCode()));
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
