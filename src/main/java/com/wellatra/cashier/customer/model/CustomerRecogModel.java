/*
 * Two calls used when recognizing a customer through external equipment. queryRecogCmdMsg fetches
 * the external user info for the given map, and queryWakeupEquipment sends a request naming the
 * wakeupEquipment method. Each returns a cold Flowable that builds the Retrofit CustomerApi on
 * subscription, posts the wrapped params, and turns the response bean into the data value or an
 * ApiResultException, depending on whether errCode is "0". The two methods keep no shared state,
 * so the order in which callers invoke them is up to them.
 */
package com.wellatra.cashier.customer.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.CustomerApi;
import com.wellatra.cashier.customer.contract.CustomerRecogContract;
import com.wellatra.cashier.customer.vo.CustomerRecogCmdMsgVO;
import com.wellatra.cashier.customer.vo.WakeupEquipmentVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class CustomerRecogModel extends CustomerRecogContract.Model {

    // 查询外部用户信息
    @Override
    public Flowable<CustomerRecogCmdMsgVO> queryRecogCmdMsg(Map<String, Object> map) {
        // The request runs only when subscribed, once per subscriber. BUFFER keeps the result
        // until the subscriber asks for it.
        return Flowable.create(new FlowableOnSubscribe<CustomerRecogCmdMsgVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<CustomerRecogCmdMsgVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(CustomerApi.class)
                        .queryRecogCmdMsg(buildApiRequestBody("XYCashierSoftware.user.queryExternalUserInfo", map)).subscribe(new FlowableSubscriber<ApiResultBean<CustomerRecogCmdMsgVO>>() {
                    @Override
                    public void onNext(ApiResultBean<CustomerRecogCmdMsgVO> bean) {
                        // Success is decided by errCode alone, and a null code is treated as
                        // failure.
                        if ("0".equals(bean.getErrCode())) {
                            emitter.onNext(bean.getData());
                        } else {
                            // A failure code ends the stream with the server's message, global
                            // ticket and code instead of any data.
                            emitter.onError(new ApiResultException(bean.getErrMsg(), bean.getGlobalTicket(), bean.getErrCode()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Unlimited demand on the inner call; the outer BUFFER strategy takes care
                        // of the caller's pace.
                        s.request(Long.MAX_VALUE);
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Emits the equipment response for the given params, using the same success and failure rules
     * as queryRecogCmdMsg.
     */
    @Override
    public Flowable<WakeupEquipmentVO> queryWakeupEquipment(Map<String, Object> params) {
        // Each subscription sends a new wake-up request, so subscribing twice contacts the server
        // twice.
        return Flowable.create(new FlowableOnSubscribe<WakeupEquipmentVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<WakeupEquipmentVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(CustomerApi.class)
                        .wakeupEquipment(buildApiRequestBody("XYCashierSoftware.user.wakeupEquipment", params)).subscribe(new FlowableSubscriber<ApiResultBean<WakeupEquipmentVO>>() {
                    @Override
                    public void onNext(ApiResultBean<WakeupEquipmentVO> bean) {
                        // The data payload is emitted only when errCode is "0".
                        if ("0".equals(bean.getErrCode())) {
                            emitter.onNext(bean.getData());
                        } else {
                            // Other codes, including null, end the stream with an
                            // ApiResultException built from the bean's message, ticket and code.
                            emitter.onError(new ApiResultException(bean.getErrMsg(), bean.getGlobalTicket(), bean.getErrCode()));
                        }
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Asks for everything up front, so the response is passed on as soon as it
                        // arrives.
                        s.request(Long.MAX_VALUE);
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
