/*
 * Fetches the write-off detail of one coupon by its code and republishes it as a Flowable of
 * WriteOffCouponVO. queryCouponDetails wraps the Retrofit call from CancelAfterVerificationApi
 * inside Flowable.create, so nothing is sent until someone subscribes, and each subscription sends
 * its own request. The inner subscriber unwraps the ApiResultBean envelope: a success code passes
 * the data on and any other code becomes an ApiResultException. Transport errors and completion
 * are forwarded unchanged to the outer emitter.
 */
package com.wellatra.cashier.verify.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.verify.CancelAfterVerificationApi;
import com.wellatra.cashier.verify.contract.VerifyRecordsRightCouponDetailsContract;
import com.wellatra.cashier.verify.vo.WriteOffCouponVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class VerifyRecordsRightCouponDetailsModel extends VerifyRecordsRightCouponDetailsContract.Model {

    @Override
    public Flowable<WriteOffCouponVO> queryCouponDetails(Map<String, Object> params) {
        // BackpressureStrategy.BUFFER keeps emitted items until the downstream requests them, so
        // none are dropped.
        return Flowable.create(new FlowableOnSubscribe<WriteOffCouponVO>() {
                              @Override
                              public void subscribe(@NonNull final FlowableEmitter<WriteOffCouponVO> emitter) throws Exception {
                                  // The request body is built by buildApiRequestBody from the
                                  // remote method name and the caller's params.
                                  getRetrofit(Constant.ApiConst.apiBaseUrl).create(CancelAfterVerificationApi.class)
                                          .getWriteOffCouponDetail(buildApiRequestBody("XYCashierSoftware.user.getCouponLogByCode", params))
                                          .subscribe(new FlowableSubscriber<ApiResultBean<WriteOffCouponVO>>() {
                                              @Override
                                              public void onSubscribe(@NonNull Subscription s) {
                                                  // This requests unbounded demand. Under Reactive
                                                  // Streams rules the API Flowable emits nothing until
                                                  // something is requested, so without this call the
                                                  // outer emitter would never get a value.
                                                  s.request(Long.MAX_VALUE);
                                              }

                                              @Override
                                              public void onNext(ApiResultBean<WriteOffCouponVO> response) {
                                                  // error code "0" means success; anything else is reported as an error
                                                  if ("0".equals(response.getErrCode())) {
                                                      // RxJava 3's emitter turns a null value into a
                                                      // NullPointerException error, so a success response
                                                      // without data reaches the presenter as an error
                                                      // rather than an item.
                                                      emitter.onNext(response.getData());
                                                  } else
                                                      emitter.onError(new ApiResultException(response.getErrMsg(), response.getGlobalTicket(),
                                                              response.getErrCode()));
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
                          },
                BackpressureStrategy.BUFFER);
    }
}
