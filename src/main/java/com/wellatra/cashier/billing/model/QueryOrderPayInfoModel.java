/*
 * Queries the payment method list through the queryPaymentMethodList request and exposes the reply
 * as a Flowable of CommitOrderResponsePaymentInfoVO for the order pay-info contract. The returned
 * Flowable is cold: each subscription creates the service, sends the input map and relays the
 * result. Replies with code "0" emit their data. Other codes end the stream with an
 * ApiResultException. Failures and completion of the call itself pass through unchanged.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.QueryOrderPayInfoContract;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponsePaymentInfoVO;
import com.wellatra.cashier.common.Constant;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class QueryOrderPayInfoModel extends QueryOrderPayInfoContract.Model {
    @Override
    public Flowable<CommitOrderResponsePaymentInfoVO> queryPaymentMethodList(Map<String, Object> input) {
        return Flowable.create(
                emitter -> getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierApi.class)
                        .getCommitOrderPaymentInfo(buildApiRequestBody("XYCashierSoftware.billing.queryPaymentMethodList", input))
                        .subscribe(new FlowableSubscriber<ApiResultBean<CommitOrderResponsePaymentInfoVO>>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Long.MAX_VALUE signals unbounded demand, so the inner subscriber
                                // never throttles the call.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<CommitOrderResponsePaymentInfoVO> commitOrderResponsePaymentInfoVOApiResultBean) {
                                // Only an exact "0" string counts as success. For example, "00" or
                                // a null code goes to the error branch.
                                if ("0".equals(commitOrderResponsePaymentInfoVOApiResultBean.getErrCode())) {
                                    emitter.onNext(commitOrderResponsePaymentInfoVOApiResultBean.getData());

                                } else {
                                    emitter.onError(new ApiResultException(commitOrderResponsePaymentInfoVOApiResultBean.getErrMsg(), commitOrderResponsePaymentInfoVOApiResultBean.getGlobalTicket(), commitOrderResponsePaymentInfoVOApiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Failures of the Retrofit call arrive here and are forwarded as
                                // they are, not wrapped in ApiResultException.
                                emitter.onError(t);
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }
                        }),
                BackpressureStrategy.BUFFER
        );
    }
}
