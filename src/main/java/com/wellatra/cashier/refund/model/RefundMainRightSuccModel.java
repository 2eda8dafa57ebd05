/*
 * Wraps two post-refund stock endpoints as lazy Flowables. fetchSingleProductList queries the
 * returned single products and yields a SingleProductListVO. fetchBatchStock creates inventory
 * orders in a batch and yields a BatchStockResultVO. Both build the Retrofit service on
 * subscription, wrap the parameter map under a fixed operation name, and forward the response.
 * errCode "0" emits the data; any other code becomes an ApiResultException, and transport errors
 * and completion pass through.
 */
package com.wellatra.cashier.refund.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.refund.RefundApi;
import com.wellatra.cashier.refund.contract.RefundMainRightSuccContract;
import com.wellatra.cashier.refund.vo.BatchStockResultVO;
import com.wellatra.cashier.refund.vo.SingleProductListVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class RefundMainRightSuccModel extends RefundMainRightSuccContract.Model {

    /**
     * Each subscription sends a new query; the returned Flowable is not cached or shared.
     */
    @Override
    public Flowable<SingleProductListVO> fetchSingleProductList(Map<String, Object> param) {
        return Flowable.create(new FlowableOnSubscribe<SingleProductListVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<SingleProductListVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(RefundApi.class)
                        .queryReturnSingleProductList(buildOperationRequestBody("XYCashierSoftware.refund.queryReturnSingleProductListForApp", param))
                        .subscribe(new FlowableSubscriber<ApiResultBean<SingleProductListVO>>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Unbounded demand upstream; BUFFER handles a slower consumer.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<SingleProductListVO> result) {
                                // Success is only the exact string "0"; a null code goes to the
                                // error branch.
                                if ("0".equals(result.getErrCode())) {
                                    emitter.onNext(result.getData());
                                } else {
                                    // The server's message, global ticket and code are carried in
                                    // the exception, so callers can show or log them.
                                    emitter.onError(new ApiResultException(result.getErrMsg(), result.getGlobalTicket(),
                                            result.getErrCode()));
                                }
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Transport failures pass through unchanged.
                                emitter.onError(t);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Same pattern, for the batch inventory-order operation.
     */
    @Override
    public Flowable<BatchStockResultVO> fetchBatchStock(Map<String, Object> param) {
        return Flowable.create(new FlowableOnSubscribe<BatchStockResultVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<BatchStockResultVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(RefundApi.class)
                        .batchCreateInventoryOrder(buildOperationRequestBody("XYCashierSoftware.refund.batchCreateInventoryOrder", param))
                        .subscribe(new FlowableSubscriber<ApiResultBean<BatchStockResultVO>>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // All items are requested at once, as in the list query.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<BatchStockResultVO> result) {
                                if ("0".equals(result.getErrCode())) {
                                    // Data is emitted as returned by the server, which may be
                                    // null.
                                    emitter.onNext(result.getData());
                                } else {
                                    // A nonzero code ends the stream with an error and no result
                                    // item.
                                    emitter.onError(new ApiResultException(result.getErrMsg(), result.getGlobalTicket(),
                                            result.getErrCode()));
                                }
                            }

                            @Override
                            public void onComplete() {
                                // Completion is forwarded after a successful item.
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
