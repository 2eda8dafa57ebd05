/*
 * Sends a package verification with the caller's params and exposes the reply as a Flowable that
 * does nothing until subscribed. On subscription it creates the API client from the base URL and
 * posts a request body built from the method string and params. The ApiResultBean reply is then
 * unwrapped: errCode "0" forwards its data, and other codes fail with an ApiResultException.
 * Network errors and completion go straight to the caller.
 */
package com.wellatra.cashier.verify.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.verify.CancelAfterVerificationApi;
import com.wellatra.cashier.verify.contract.VerifyMainRightPackageDetailsContract;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class VerifyMainRightPackageDetailsModel extends VerifyMainRightPackageDetailsContract.Model {
    @Override
    public Flowable<BoolSuccessVO> verifyPackage(Map<String, Object> params) {
        // Each subscriber triggers its own call. BUFFER queues the emitted value until downstream
        // demand allows delivery.
        return Flowable.create(new FlowableOnSubscribe<BoolSuccessVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<BoolSuccessVO> e) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CancelAfterVerificationApi.class)
                        .cancelWriteOffPackage(buildApiRequestBody("XYCashierSoftware.verify.batchChargeOff", params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<BoolSuccessVO>>() {

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Unbounded demand lets the inner call push its reply immediately.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<BoolSuccessVO> apiResultBean) {
                                // Success is the literal "0" compared as a string, so a null
                                // errCode is treated as failure rather than throwing.
                                if ("0".equals(apiResultBean.getErrCode())) {
                                    // A null data field cannot be emitted; the RxJava create
                                    // emitter turns it into a NullPointerException error.
                                    e.onNext(apiResultBean.getData());
                                } else {
                                    // Message, global ticket and error code travel together in the
                                    // exception, and any signal the emitter receives after this
                                    // error is ignored.
                                    e.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Failures from the HTTP call itself arrive here untouched,
                                // separate from server-side error codes.
                                e.onError(t);
                            }

                            @Override
                            public void onComplete() {
                                // Ends the caller's stream after the data; it is ignored if an
                                // error was already sent.
                                e.onComplete();
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
