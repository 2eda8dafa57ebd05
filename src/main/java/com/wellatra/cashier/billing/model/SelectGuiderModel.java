/*
 * Loads one page of guider records through the findCashierGuiderList request and returns it as a
 * Flowable of ListPage<GuiderInfoVO> for the guider selection contract. Each subscription builds a
 * CashierApi service, sends the caller's param map and maps the reply. Code "0" emits the page,
 * and any other code ends the stream with ApiResultException. Transport errors and completion are
 * forwarded untouched.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.SelectGuiderContract;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.common.Constant;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class SelectGuiderModel extends SelectGuiderContract.Model {
    @Override
    public Flowable<ListPage<GuiderInfoVO>> fetchGuiderPage(Map<String, Object> param) {
        return Flowable.create(
                emitter -> {
                    getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierApi.class)
                            .getGuiderInfoPage(buildApiRequestBody("XYCashierSoftware.billing.findCashierGuiderList", param))
                            .subscribe(new FlowableSubscriber<ApiResultBean<ListPage<GuiderInfoVO>>>() {
                                @Override
                                public void onSubscribe(@NonNull Subscription s) {
                                    // Long.MAX_VALUE is unbounded demand, so the reply is
                                    // forwarded as soon as it arrives.
                                    s.request(Long.MAX_VALUE);
                                }

                                @Override
                                public void onNext(ApiResultBean<ListPage<GuiderInfoVO>> listPageApiResultBean) {
                                    // An exact "0" code is the only success case. A null code
                                    // fails the comparison and is reported as an error.
                                    if ("0".equals(listPageApiResultBean.getErrCode())) {
                                        emitter.onNext(listPageApiResultBean.getData());
                                    } else {
                                        emitter.onError(new ApiResultException(listPageApiResultBean.getErrMsg(), listPageApiResultBean.getGlobalTicket(), listPageApiResultBean.getErrCode()));
                                    }
                                }

                                @Override
                                public void onError(Throwable t) {
                                    // Call failures pass through unwrapped, so downstream must
                                    // handle both ApiResultException and plain transport errors.
                                    emitter.onError(t);
                                }

                                @Override
                                public void onComplete() {
                                    emitter.onComplete();
                                }
                            });
                }, BackpressureStrategy.BUFFER
        );
    }
}
