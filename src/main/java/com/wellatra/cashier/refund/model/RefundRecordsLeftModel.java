/*
 * Fetches refund records for the left-hand list as a lazy Flowable of
 * BaseListVO<RefundRecordInfoVO>. Subscribing builds the Retrofit service for the base URL and
 * wraps the parameter map under the rights-order search operation. errCode "0" emits the response
 * data; any other code ends the stream with an ApiResultException carrying the message, global
 * ticket and code. Network errors and completion are forwarded unchanged.
 */
package com.wellatra.cashier.refund.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.refund.RefundApi;
import com.wellatra.cashier.refund.contract.RefundRecordsLeftContract;
import com.wellatra.cashier.refund.vo.RefundRecordInfoVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * Model层- 退款记录左侧列表
 *
 */
public class RefundRecordsLeftModel extends RefundRecordsLeftContract.Model {
    @Override
    public Flowable<BaseListVO<RefundRecordInfoVO>> fetchRefundRecords(Map<String, Object> param) {
        // Nothing is sent until subscription; every subscriber issues its own search request.
        return Flowable.create(new FlowableOnSubscribe<BaseListVO<RefundRecordInfoVO>>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<BaseListVO<RefundRecordInfoVO>> emitter) throws Exception {
                // The service is created anew on each subscription.
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(RefundApi.class)
                        .searchRightsOrderList(buildOperationRequestBody("XYCashierSoftware.refund.searchRightsOrderList", param))
                        .subscribe(new FlowableSubscriber<ApiResultBean<BaseListVO<RefundRecordInfoVO>>>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Unbounded demand upstream; BUFFER holds items for a slow
                                // downstream.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<BaseListVO<RefundRecordInfoVO>> op) {
                                // Only the exact string "0" counts as success; a null code is
                                // treated as failure.
                                if ("0".equals(op.getErrCode())) {
                                    // The whole list wrapper is emitted as returned by the server,
                                    // with no filtering or paging here.
                                    emitter.onNext(op.getData());
                                } else {
                                    // A business failure surfaces as an error with no list item
                                    // emitted.
                                    emitter.onError(new ApiResultException(op.getErrMsg(), op.getGlobalTicket(), op.getErrCode()));
                                }
                            }

                            @Override
                            public void onComplete() {
                                // Completion is forwarded, ending the returned Flowable.
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Transport and parse errors pass straight through.
                                emitter.onError(t);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
