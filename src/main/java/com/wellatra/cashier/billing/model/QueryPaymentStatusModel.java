/*
 * Fetches an order's payment status through the getPaymentStatusInfo request and exposes it as a
 * Flowable of PayOrderResponseVO for the payment status contract. The inner subscriber translates
 * each reply: code "0" forwards the data, and any other code raises ApiResultException with the
 * message, global ticket and code. Upstream errors and completion are relayed as they are. Each
 * subscription repeats the request, so subscribing again fetches a fresh status.
 */
package com.wellatra.cashier.billing.model;

import androidx.annotation.NonNull;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.QueryPaymentStatusContract;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.common.Constant;

import io.reactivex.FlowableSubscriber;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

import org.reactivestreams.Subscription;

public class QueryPaymentStatusModel extends QueryPaymentStatusContract.Model {
    @Override
    public Flowable<PayOrderResponseVO> fetchPayOrderStatus(Map<String, Object> param) {
        return Flowable.create(
                emitter -> {
                    getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierApi.class)
                            .getPayOrderResult(buildApiRequestBody("XYCashierSoftware.billing.getPaymentStatusInfo", param))
                            .subscribe(new FlowableSubscriber<ApiResultBean<PayOrderResponseVO>>() {
                                @Override
                                public void onNext(ApiResultBean<PayOrderResponseVO> commitOrderResponsePaymentInfoVOApiResultBean) {
                                    // Success is decided only by the error code, never by
                                    // inspecting the returned data.
                                    if ("0".equals(commitOrderResponsePaymentInfoVOApiResultBean.getErrCode())) {
                                        emitter.onNext(commitOrderResponsePaymentInfoVOApiResultBean.getData());

                                    } else {
                                        // A non-"0" code ends the stream with an error even when
                                        // data is present, so a status reply can be used only when
                                        // the code is "0".
                                        emitter.onError(new ApiResultException(commitOrderResponsePaymentInfoVOApiResultBean.getErrMsg(), commitOrderResponsePaymentInfoVOApiResultBean.getGlobalTicket(), commitOrderResponsePaymentInfoVOApiResultBean.getErrCode()));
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

                                @Override
                                public void onSubscribe(@NonNull Subscription s) {
                                    // Requesting Long.MAX_VALUE lifts all flow control from the
                                    // inner subscriber. Any items the caller has not yet asked for
                                    // are held by the BUFFER emitter.
                                    s.request(Long.MAX_VALUE);
                                }
                            });
                }, BackpressureStrategy.BUFFER
        );
    }
}
