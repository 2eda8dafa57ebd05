/*
 * Fetches the confirm-order discount combination for a request map and exposes it as a Flowable.
 * On each subscription a Retrofit call is built against the cashier API base URL, and its wrapped
 * result is unwrapped. errCode "0" passes the data on, and any other code becomes an
 * ApiResultException carrying the message, global ticket and code.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.billing.CashierApi;
import com.wellatra.cashier.billing.contract.ActivityBenefitContract;
import com.wellatra.cashier.billing.vo.atybenefit.ActivityBenefitVO;
import com.wellatra.cashier.common.Constant;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * @Description: 活动优惠
 */

public class ActivityBenefitModel extends ActivityBenefitContract.Model {

    @Override
    public Flowable<ActivityBenefitVO> fetchActivityBenefit(Map<String, Object> fetchActivityBenefitData) {
        // BUFFER queues emitted items without bound until the downstream subscriber asks for them.
        return Flowable.create(new FlowableOnSubscribe<ActivityBenefitVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<ActivityBenefitVO> emitter) throws Exception {
                // buildApiRequestBody wraps the params map with the backend method name before the
                // call.
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CashierApi.class)
                        .getActivityBenefit(buildApiRequestBody("XYCashierSoftware.billing.getConfirmOrderDiscountCombination",fetchActivityBenefitData))
                        .subscribe(new FlowableSubscriber<ApiResultBean<ActivityBenefitVO>>() {
                            @Override
                            public void onNext(ApiResultBean<ActivityBenefitVO> activityBenefitBOApiResultBean) {
                                // Comparing from the literal side means a null errCode takes the
                                // error path instead of throwing; a null getData() is turned into
                                // an error by RxJava's create emitter.
                                if ("0".equals(activityBenefitBOApiResultBean.getErrCode()))
                                    emitter.onNext(activityBenefitBOApiResultBean.getData());
                                else
                                    emitter.onError(new ApiResultException(activityBenefitBOApiResultBean.getErrMsg(), activityBenefitBOApiResultBean.getGlobalTicket(), activityBenefitBOApiResultBean.getErrCode()));
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Requests 2147483647 items, far more than the single response the
                                // call emits, so nothing is held back.
                                s.request(Integer.MAX_VALUE);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Failures of the HTTP call itself are forwarded without
                                // ApiResultException wrapping.
                                emitter.onError(t);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);

    }
}
