/*
 * Wraps two refund endpoints as lazy Flowables with identical plumbing. fetchRefundResult sends
 * the apply-rights operation and yields a RefundResultVO. fetchRefundUpdating sends the
 * create-cashier-rights-page operation and yields a RefundUpdatingVO. In both, subscribing builds
 * the Retrofit service, wraps the parameter map under the operation name, and forwards the
 * response. errCode "0" emits the data; any other code becomes an ApiResultException with the
 * message, global ticket and code, and transport errors pass through.
 */
package com.wellatra.cashier.refund.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.refund.RefundApi;
import com.wellatra.cashier.refund.contract.RefundMainRightOperContract;
import com.wellatra.cashier.refund.vo.RefundResultVO;
import com.wellatra.cashier.refund.vo.RefundUpdatingVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class RefundMainRightOperModel extends RefundMainRightOperContract.Model {

    /**
     * No request leaves until the Flowable is subscribed; each subscriber triggers its own call.
     */
    @Override
    public Flowable<RefundResultVO> fetchRefundResult(Map<String, Object> param) {
        return Flowable.create(new FlowableOnSubscribe<RefundResultVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<RefundResultVO> emitter) throws Exception {
                // The operation name string is sent exactly as written, inside the body built from
                // param.
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(RefundApi.class)
                        .applyRights(buildOperationRequestBody("XYCashierSoftware.refund.applyeRights", param))
                        .subscribe(new FlowableSubscriber<ApiResultBean<RefundResultVO>>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Unbounded upstream demand; downstream pacing is left to the
                                // BUFFER strategy.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<RefundResultVO> op) {
                                // A null errCode fails this literal comparison and is reported as
                                // an error rather than throwing.
                                if ("0".equals(op.getErrCode())) {
                                    emitter.onNext(op.getData());
                                } else {
                                    // A nonzero code ends the stream with an error and no data
                                    // item, carrying the server's message, global ticket and code.
                                    emitter.onError(new ApiResultException(op.getErrMsg(), op.getGlobalTicket(), op.getErrCode()));
                                }
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Network or parse failures from the service call reach
                                // subscribers unchanged.
                                emitter.onError(t);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Same request-and-forward pattern as fetchRefundResult, but for the
     * create-cashier-rights-page operation.
     */
    @Override
    public Flowable<RefundUpdatingVO> fetchRefundUpdating(Map<String, Object> request) {
        return Flowable.create(new FlowableOnSubscribe<RefundUpdatingVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<RefundUpdatingVO> emitter) throws Exception {
                // The service is rebuilt on every subscription for the configured base URL.
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(RefundApi.class)
                        .createCashierRightsPage(buildOperationRequestBody("XYCashierSoftware.refund.createCashierRightsPage", request))
                        .subscribe(new FlowableSubscriber<ApiResultBean<RefundUpdatingVO>>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Requests everything up front, as in fetchRefundResult.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<RefundUpdatingVO> op) {
                                // Only the exact string "0" counts as success.
                                if ("0".equals(op.getErrCode())) {
                                    emitter.onNext(op.getData());
                                } else {
                                    // The error carries the global ticket, so a failure can be
                                    // traced on the server side.
                                    emitter.onError(new ApiResultException(op.getErrMsg(), op.getGlobalTicket(), op.getErrCode()));
                                }
                            }

                            @Override
                            public void onComplete() {
                                // Completion from the service call is passed on, ending the
                                // returned Flowable.
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }

}
