/*
 * Wraps three refund-record calls to the cashier API as Flowables for RefundRecordsRightPresenter:
 * the changeToRefundOffline method, the getRightsOrderDetail lookup and the rightsRefundAgain
 * retry. Each method builds a request body from the service method name and the caller's params
 * with the inherited buildApiRequestBody. It then issues the call on a RefundApi created from the
 * inherited getRetrofit. The response is relayed through a Flowable.create emitter. A response
 * whose errCode is "0" becomes the emitted data, and any other code becomes an ApiResultException
 * error. The three methods differ only in the API method name, the RefundApi call and the data
 * type.
 */
package com.wellatra.cashier.refund.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.refund.RefundApi;
import com.wellatra.cashier.refund.contract.RefundRecordsRightContract;
import com.wellatra.cashier.refund.vo.RefundOrderInfoVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * Description：退款
 */
public class RefundRecordsRightModel extends RefundRecordsRightContract.Model {
    @Override
    public Flowable<ResultBoleanVO> fetchResultFlag(Map<String, Object> params) {
        // The Retrofit request is created and subscribed inside the create lambda, so nothing is
        // sent until someone subscribes, and each subscription to the returned Flowable sends a
        // fresh request. BUFFER queues emitted values when the downstream has requested fewer than
        // have arrived.
        return Flowable.create(emitter -> getRetrofit(Constant.ApiConst.apiBaseUrl).create(RefundApi.class)
                .getBooleanStatus(buildApiRequestBody("XYCashierSoftware.refund.changeToRefundOffline", params))
                .subscribe(new FlowableSubscriber<ApiResultBean<ResultBoleanVO>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Requests without limit so every response item is forwarded to the
                        // emitter as soon as it arrives; backpressure toward the caller is left to
                        // the outer BUFFER strategy.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<ResultBoleanVO> result) {
                        // Success is a string match on "0", so a null errCode counts as failure.
                        // For example, errCode "0" with data d emits d, while errCode "1001" emits
                        // an ApiResultException carrying errMsg, the global ticket and "1001".
                        if ("0".equals(result.getErrCode())) {
                            emitter.onNext(result.getData());
                        } else {
                            // Once this error is emitted the emitter is terminated, so the
                            // upstream onComplete that follows is ignored.
                            emitter.onError(new ApiResultException(result.getErrMsg(), result.getGlobalTicket(), result.getErrCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport and parsing failures pass through unchanged, so subscribers
                        // can see raw Retrofit or IO errors as well as ApiResultException.
                        emitter.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                }), BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<RefundOrderInfoVO> fetchRefundOrderInfo(Map<String, Object> params) {
        // Same relay as fetchResultFlag, but against getRightsOrderDetail through
        // getRefundOrderInfo; RefundRecordsRightPresenter.loadOrderInfo supplies the refund id
        // under key "id".
        return Flowable.create(emitter -> getRetrofit(Constant.ApiConst.apiBaseUrl).create(RefundApi.class)
                .getRefundOrderInfo(buildApiRequestBody("XYCashierSoftware.refund.getRightsOrderDetail", params))
                .subscribe(new FlowableSubscriber<ApiResultBean<RefundOrderInfoVO>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<RefundOrderInfoVO> result) {
                        if ("0".equals(result.getErrCode())) {
                            emitter.onNext(result.getData());
                        } else {
                            emitter.onError(new ApiResultException(result.getErrMsg(), result.getGlobalTicket(), result.getErrCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        emitter.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                }), BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<ResultBoleanVO> fetchOperationResult(Map<String, Object> params) {
        // Same relay again for rightsRefundAgain through getBooleanResult;
        // RefundRecordsRightPresenter.refundAgain supplies only rightsId.
        return Flowable.create(emitter -> getRetrofit(Constant.ApiConst.apiBaseUrl).create(RefundApi.class)
                .getBooleanResult(buildApiRequestBody("XYCashierSoftware.refund.rightsRefundAgain", params))
                .subscribe(new FlowableSubscriber<ApiResultBean<ResultBoleanVO>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<ResultBoleanVO> result) {
                        if ("0".equals(result.getErrCode())) {
                            emitter.onNext(result.getData());
                        } else {
                            emitter.onError(new ApiResultException(result.getErrMsg(), result.getGlobalTicket(), result.getErrCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        emitter.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                }), BackpressureStrategy.BUFFER);
    }
}
