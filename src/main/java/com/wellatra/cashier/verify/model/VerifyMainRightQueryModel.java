/*
 * Serves three lookups (a coupon by code, a package by batch code and package detail records),
 * each as a Flowable that sends nothing until subscribed. All three take a caller-built params map
 * and wrap it in a request body under their own method string. Each then sends it through an API
 * client built from the base URL and unwraps the ApiResultBean the same way: errCode "0" emits the
 * data, and anything else becomes an ApiResultException carrying message, global ticket and code.
 * Transport errors and completion pass through unchanged.
 */
package com.wellatra.cashier.verify.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.verify.CancelAfterVerificationApi;
import com.wellatra.cashier.verify.contract.VerifyMainRightQueryContract;
import com.wellatra.cashier.verify.vo.WriteOffCouponVO;
import com.wellatra.cashier.verify.vo.WriteOffPackageVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class VerifyMainRightQueryModel extends VerifyMainRightQueryContract.Model {
    /**
     * Looks up a single coupon. The caller's params go into the request body as given, so any code
     * field must already be in the map.
     */
    @Override
    public Flowable<WriteOffCouponVO> queryCoupon(Map<String, Object> params) {
        // Every subscription issues a fresh request; BUFFER keeps the value until downstream asks
        // for it.
        return Flowable.create(new FlowableOnSubscribe<WriteOffCouponVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<WriteOffCouponVO> e) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CancelAfterVerificationApi.class)
                        .getWriteOffCoupon(buildApiRequestBody("XYCashierSoftware.user.checkConsumeCouponByCode", params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<WriteOffCouponVO>>() {

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Unbounded demand, so the one reply flows through without
                                // waiting.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<WriteOffCouponVO> apiResultBean) {
                                // Only the exact string "0" is success; a null errCode fails here
                                // without throwing.
                                if ("0".equals(apiResultBean.getErrCode())) {
                                    // If the reply has no data, RxJava's create emitter signals a
                                    // NullPointerException error rather than emitting null.
                                    e.onNext(apiResultBean.getData());
                                } else {
                                    // After this error the emitter drops the later onComplete, so
                                    // the caller sees exactly one terminal signal.
                                    e.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                e.onError(t);
                            }

                            @Override
                            public void onComplete() {
                                e.onComplete();
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<WriteOffPackageVO> queryPackage(Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<WriteOffPackageVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<WriteOffPackageVO> e) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CancelAfterVerificationApi.class)
                        .getWriteOffPackage(buildApiRequestBody("XYCashierSoftware.verify.querySelfPickupOrderDetailByBatchCode", params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<WriteOffPackageVO>>() {

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<WriteOffPackageVO> apiResultBean) {
                                // The success test matches the other lookups, so every method here
                                // shares the same rule for failure.
                                if ("0".equals(apiResultBean.getErrCode())) {
                                    e.onNext(apiResultBean.getData());
                                } else {
                                    e.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Errors raised by the HTTP call, as opposed to error codes in the
                                // reply, reach the caller unchanged.
                                e.onError(t);
                            }

                            @Override
                            public void onComplete() {
                                e.onComplete();
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<WriteOffPackageVO> queryPackageRecords(Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<WriteOffPackageVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<WriteOffPackageVO> e) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CancelAfterVerificationApi.class)
                        .getWriteOffPackageDetail(buildApiRequestBody("XYCashierSoftware.verify.querySelfPickupOrderDetail", params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<WriteOffPackageVO>>() {

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Unbounded demand, matching the other two lookups.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<WriteOffPackageVO> apiResultBean) {
                                if ("0".equals(apiResultBean.getErrCode())) {
                                    // A null data field becomes a NullPointerException error
                                    // through the emitter, as in the other lookups.
                                    e.onNext(apiResultBean.getData());
                                } else {
                                    // Message, global ticket and code are kept together so the
                                    // caller can read all three from one exception.
                                    e.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                e.onError(t);
                            }

                            @Override
                            public void onComplete() {
                                // Ends the stream after the data; it has no effect if an error was
                                // sent first.
                                e.onComplete();
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
