/*
 * Provides three verification requests as Flowables: fetching a check code key, asking for a
 * mobile verification code, and checking a submitted verification result. Each one, when
 * subscribed, builds the user API for the configured base URL and posts the map through
 * buildBodyFromParams. Each unwraps the ApiResultBean reply so that code "0" emits the data and
 * other codes end the stream with an ApiResultException. The model keeps nothing between calls, so
 * any key or code produced by one request must be carried into the next call's map by the caller.
 */
package com.wellatra.cashier.user.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.user.CashierUserApi;
import com.wellatra.cashier.user.contract.VerifyCodeEncryptContract;
import com.wellatra.cashier.user.vo.CheckCodeKeyVO;
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

import retrofit2.Retrofit;

public class VerifyCodeEncryptModel extends VerifyCodeEncryptContract.Model {
    @Override
    public Flowable<CheckCodeKeyVO> requestCheckCodeKey(Map<String, Object> map) {
        // Lazy and per subscription: a retry sends a new key request. BUFFER holds the result
        // until it is requested.
        return Flowable.create(new FlowableOnSubscribe<CheckCodeKeyVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<CheckCodeKeyVO> emitter) throws Exception {
                // Retrofit and the API proxy are rebuilt on each subscription. The map is read at
                // this point, not when requestCheckCodeKey was called.
                Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                CashierUserApi userApi = retrofit.create(CashierUserApi.class);
                userApi.getCodeKey(buildBodyFromParams(map)).subscribe(new FlowableSubscriber<ApiResultBean<CheckCodeKeyVO>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Long.MAX_VALUE asks for unbounded delivery, which Reactive Streams
                        // treats as no flow control.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<CheckCodeKeyVO> t) {
                        // A null error code counts as failure. Code "0" with null data makes the
                        // emitter raise a NullPointerException instead of emitting.
                        if ("0".equals(t.getErrCode())){
                            emitter.onNext(t.getData());
                        } else {
                            emitter.onError(new ApiResultException(t.getErrMsg(), t.getGlobalTicket(), t.getErrCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failures of the call itself are not wrapped. Only server-reported codes
                        // become ApiResultException.
                        emitter.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        // Ignored if an ApiResultException was already emitted, since the emitter
                        // has terminated.
                        emitter.onComplete();
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<MobileVerifyCodeVO> requestMobileVerifyCode(Map<String, Object> map) {
        // Each subscription sends a new code request, so a repeated subscription repeats the
        // request to send a code.
        return Flowable.create(new FlowableOnSubscribe<MobileVerifyCodeVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<MobileVerifyCodeVO> emitter) throws Exception {
                Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                CashierUserApi userApi = retrofit.create(CashierUserApi.class);
                // The body is built from the map's contents when subscribed.
                userApi.getPhoneCode(buildBodyFromParams(map)).subscribe(new FlowableSubscriber<ApiResultBean<MobileVerifyCodeVO>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<MobileVerifyCodeVO> t) {
                        // Only "0" yields a MobileVerifyCodeVO. Any other code ends the stream
                        // with the server message, global ticket and code.
                        if ("0".equals(t.getErrCode())){
                            emitter.onNext(t.getData());
                        } else {
                            emitter.onError(new ApiResultException(t.getErrMsg(), t.getGlobalTicket(), t.getErrCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport errors reach the subscriber unchanged.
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
    public Flowable<BoolResultVO> checkVerifyResult(Map<String, Object> map) {
        // The verification check is sent only on subscription and once per subscription.
        return Flowable.create(new FlowableOnSubscribe<BoolResultVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<BoolResultVO> emitter) throws Exception {
                Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                CashierUserApi userApi = retrofit.create(CashierUserApi.class);
                // The map should hold whatever the server needs to check the code; it is posted as
                // the body exactly as built at subscribe time.
                userApi.verifyCode(buildBodyFromParams(map)).subscribe(new FlowableSubscriber<ApiResultBean<BoolResultVO>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<BoolResultVO> t) {
                        // A BoolResultVO is emitted only for code "0". A rejected check reported
                        // with another code arrives as an ApiResultException, not as a result
                        // value.
                        if ("0".equals(t.getErrCode())){
                            emitter.onNext(t.getData());
                        } else {
                            emitter.onError(new ApiResultException(t.getErrMsg(), t.getGlobalTicket(), t.getErrCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Forwards call failures unchanged, kept apart from server-reported error
                        // codes.
                        emitter.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        // Has no effect once the emitter has already terminated with an error.
                        emitter.onComplete();
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
