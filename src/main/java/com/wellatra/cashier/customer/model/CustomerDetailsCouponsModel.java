/*
 * Fetches the coupons available to a customer from the cashier API and exposes them as a Flowable
 * of BaseListVO. Each subscription creates a CustomerApi from Retrofit for the configured base URL
 * and wraps the caller's params in a request body that names the rolling coupon query method. It
 * then forwards the response: errCode "0" emits the data, and any other code becomes an
 * ApiResultException carrying the server's message, global ticket and code.
 */
package com.wellatra.cashier.customer.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.CustomerApi;
import com.wellatra.cashier.customer.contract.CusDetailsCouponsContract;
import com.wellatra.cashier.customer.vo.CusDetailsCouponVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class CustomerDetailsCouponsModel extends CusDetailsCouponsContract.Model {
    @Override
    public Flowable<BaseListVO<CusDetailsCouponVO>> queryCouponList(Map<String, Object> params) {
        // Flowable.create puts off the network call until someone subscribes, so each subscriber
        // triggers its own request. BUFFER queues emitted items while the subscriber has not yet
        // requested them.
        return Flowable.create(new FlowableOnSubscribe<BaseListVO<CusDetailsCouponVO>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<BaseListVO<CusDetailsCouponVO>> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(CustomerApi.class)
                        .queryCoupons(buildApiRequestBody("XYCashierSoftware.user.queryAvailableCouponListRolling", params)).subscribe(new FlowableSubscriber<ApiResultBean<BaseListVO<CusDetailsCouponVO>>>() {
                    @Override
                    public void onNext(ApiResultBean<BaseListVO<CusDetailsCouponVO>> bean) {
                        // Success is judged only by errCode. Writing the check as "0".equals makes
                        // a null code count as a failure instead of throwing.
                        if ("0".equals(bean.getErrCode())) {
                            emitter.onNext(bean.getData());
                        } else {
                            // A business failure becomes an error signal, so the stream ends
                            // without emitting any data.
                            emitter.onError(new ApiResultException(bean.getErrMsg(), bean.getGlobalTicket(), bean.getErrCode()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion of the Retrofit stream passes straight through and ends the
                        // returned Flowable.
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing errors reach the caller unchanged, without being
                        // wrapped in ApiResultException.
                        emitter.onError(e);
                    }

                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Requests without limit, so the inner response stream is never throttled.
                        // Backpressure toward the caller is left to the outer BUFFER strategy.
                        s.request(Long.MAX_VALUE);
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
