/*
 * Loads a customer's guide relationship details by calling the guideRelationshipInfo method of the
 * cashier API and emits them as one CusDetailsGuiderInfoVO. The returned Flowable is cold: on each
 * subscription it builds the Retrofit service, sends the wrapped params, and relays the result,
 * with errCode "0" as the only success code.
 */
package com.wellatra.cashier.customer.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.CustomerApi;
import com.wellatra.cashier.customer.contract.CusDetailsGuiderInfoContract;
import com.wellatra.cashier.customer.vo.CusDetailsGuiderInfoVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class CustomerDetailsGuiderInfoModel extends CusDetailsGuiderInfoContract.Model {
    @Override
    public Flowable<CusDetailsGuiderInfoVO> queryGuiderInfo(Map<String, Object> params) {
        // Nothing is sent until subscription. BUFFER holds the result if the subscriber has not
        // requested it yet.
        return Flowable.create(new FlowableOnSubscribe<CusDetailsGuiderInfoVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<CusDetailsGuiderInfoVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(CustomerApi.class)
                        .queryGuiderInfo(buildApiRequestBody("XYCashierSoftware.user.guideRelationshipInfo", params)).subscribe(new FlowableSubscriber<ApiResultBean<CusDetailsGuiderInfoVO>>() {
                    @Override
                    public void onNext(ApiResultBean<CusDetailsGuiderInfoVO> bean) {
                        // Any code other than "0", including null, goes down the failure branch.
                        if ("0".equals(bean.getErrCode())) {
                            emitter.onNext(bean.getData());
                        } else {
                            // The exception keeps the server's message, global ticket and error
                            // code, so callers can show or log them.
                            emitter.onError(new ApiResultException(bean.getErrMsg(), bean.getGlobalTicket(), bean.getErrCode()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Completion and errors from the inner call are relayed as they are.
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Takes everything the inner stream produces at once; the outer buffer
                        // absorbs any mismatch with the caller's demand.
                        s.request(Long.MAX_VALUE);
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
