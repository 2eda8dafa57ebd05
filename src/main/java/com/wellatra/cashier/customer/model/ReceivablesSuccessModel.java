/*
 * Fetches the finishing information of a recharge order as a cold Flowable. On subscription the
 * base Model's Retrofit client creates a CustomerApi proxy and sends a request body naming the
 * getOrderFinishInfo server method with the caller's params. The inner subscriber then unwraps the
 * ApiResultBean, emitting its data when errCode is "0" and failing with an ApiResultException
 * otherwise.
 */
package com.wellatra.cashier.customer.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.CustomerApi;
import com.wellatra.cashier.customer.contract.ReceivablesSuccessContract;
import com.wellatra.cashier.customer.vo.recharge.OrderFinishInfoVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class ReceivablesSuccessModel extends ReceivablesSuccessContract.Model {

    /**
     * Returns without contacting the server; each subscription performs one query.
     */
    @Override
    public Flowable<OrderFinishInfoVO> queryOrderFinishInfo(Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<OrderFinishInfoVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<OrderFinishInfoVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CustomerApi.class)
                        .queryOrderFinishInfo(buildApiRequestBody("XYCashierSoftware.recharge.getOrderFinishInfo",params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<OrderFinishInfoVO>>() {
                            @Override
                            public void onComplete() {
                                // Completion is forwarded as is; after an earlier onError the
                                // emitter ignores it.
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }

                            @Override
                            public void onNext(ApiResultBean<OrderFinishInfoVO> imiResultBean) {
                                // Any errCode other than the string "0", including null, is
                                // treated as failure.
                                if ("0".equals(imiResultBean.getErrCode())) {
                                    emitter.onNext(imiResultBean.getData());
                                } else {
                                    // The wrapped exception preserves the server message, global
                                    // ticket and code, so the caller can tell a business failure
                                    // from a network error by its type.
                                    emitter.onError(new ApiResultException(imiResultBean.getErrMsg(),
                                            imiResultBean.getGlobalTicket(), imiResultBean.getErrCode()));
                                }
                            }

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Integer.MAX_VALUE is a bounded demand well above the
                                // one expected response.
                                s.request(Integer.MAX_VALUE);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
