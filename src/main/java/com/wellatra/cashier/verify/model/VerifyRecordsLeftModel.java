/*
 * Fetches one page of coupon verification records as a ListPage of WriteOffCouponsVO, wrapped in a
 * Flowable that sends nothing until subscribed. On subscription it builds the API client from the
 * base URL and posts the caller's params, which must already hold any paging or filter fields,
 * under the method string. The wrapped reply is unwrapped: errCode "0" emits the page, other codes
 * fail with an ApiResultException. Network errors and completion are passed on unchanged.
 */
package com.wellatra.cashier.verify.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.verify.CancelAfterVerificationApi;
import com.wellatra.cashier.verify.contract.VerifyRecordsLeftContract;
import com.wellatra.cashier.verify.vo.WriteOffCouponsVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class VerifyRecordsLeftModel extends VerifyRecordsLeftContract.Model {

    @Override
    public Flowable<ListPage<WriteOffCouponsVO>> queryCouponRecords(Map<String, Object> params) {
        // Each subscription sends its own page request; BUFFER holds the emitted page until
        // downstream requests it.
        return Flowable.create(new FlowableOnSubscribe<ListPage<WriteOffCouponsVO>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<ListPage<WriteOffCouponsVO>> e) throws Exception {

                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CancelAfterVerificationApi.class)
                        .getWriteOffCouponList(buildApiRequestBody("XYCashierSoftware.user.queryCouponConsumeLog", params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<ListPage<WriteOffCouponsVO>>>() {

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Unbounded demand, so the page is delivered as soon as the reply
                                // arrives.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<ListPage<WriteOffCouponsVO>> apiResultBean) {
                                // The exact string "0" means success; a null or any other errCode
                                // is treated as a failure.
                                if ("0".equals(apiResultBean.getErrCode())) {
                                    // A reply without data cannot be emitted as null; RxJava's
                                    // create emitter turns it into a NullPointerException error.
                                    e.onNext(apiResultBean.getData());
                                } else {
                                    // The exception bundles the server message, global ticket and
                                    // error code, and any later onComplete is ignored by the
                                    // emitter.
                                    e.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Failures of the HTTP call itself are forwarded as they are,
                                // separate from error codes in the reply.
                                e.onError(t);
                            }

                            @Override
                            public void onComplete() {
                                // Closes the caller's stream after the page; it is ignored if an
                                // error was sent first.
                                e.onComplete();
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
