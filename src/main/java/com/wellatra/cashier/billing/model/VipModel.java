/*
 * Wraps the cashier API's VIP-details call in a Flowable that unwraps the server's result
 * envelope. On each subscription, the create block builds a Retrofit CashierApi for the configured
 * base URL and sends the caller's parameters under a fixed method name. It then relays each
 * envelope: an error code other than "0" becomes an ApiResultException carrying the message,
 * global ticket and code, and otherwise the data payload is emitted. Transport errors and
 * completion pass straight through to the outer emitter, so nothing is requested until someone
 * subscribes.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.VipContract;
import com.wellatra.cashier.billing.vo.VipDetailsVO;
import com.wellatra.cashier.common.Constant;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class VipModel extends VipContract.Model {
    @Override
    public Flowable<VipDetailsVO> queryVipDetails(final Map<String, Object> paramMap) {
        // BUFFER queues emitted items while the downstream has requested fewer than were
        // delivered, so nothing is dropped.
        Flowable<VipDetailsVO> flowable = Flowable.create(new FlowableOnSubscribe<VipDetailsVO>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final FlowableEmitter<VipDetailsVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierApi.class)
                        .getVipDetails(buildApiRequestBody("XYCashierSoftware.user.sampleUserInfo", paramMap))
                        .subscribe(new FlowableSubscriber<ApiResultBean<VipDetailsVO>>() {
                            @Override
                            public void onNext(ApiResultBean<VipDetailsVO> result) {
                                dispatchResult(result);
                            }

                            @Override
                            public void onSubscribe(@io.reactivex.annotations.NonNull Subscription s) {
                                // Requests everything from the inner call, so this bridge never
                                // holds results back and flow control is left to the outer buffer.
                                s.request(Long.MAX_VALUE);
                            }

                            public void dispatchResult(ApiResultBean<VipDetailsVO> result) {
                                // Only the exact string "0" counts as success, and a null error
                                // code is reported as an error. For example, errCode "1001"
                                // produces onError, so no data is emitted for that envelope.
                                if (!"0".equals(result.getErrCode())) {
                                    emitter.onError(new ApiResultException(result.getErrMsg(), result.getGlobalTicket(), result.getErrCode()));
                                } else {
                                    emitter.onNext(result.getData());
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Network failures reach the presenter through the same error path
                                // as envelope errors.
                                emitter.onError(t);
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
        return flowable;
    }
}
