/*
 * Fetches the hand-over data for the current shift by wrapping a remote call in a Flowable that
 * runs when subscribed. On subscription it creates a service interface for the base URL, builds
 * the request body from a method string and the caller's params, and relays the inner response
 * stream to the outer emitter. A reply whose error code equals the string "0" emits its data. Any
 * other code becomes an ApiResultException carrying the message, global ticket and code. Transport
 * errors and completion are forwarded unchanged.
 */
package com.wellatra.cashier.shift.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.shift.CashierShiftApi;
import com.wellatra.cashier.shift.contract.ShiftMainContract;
import com.wellatra.cashier.shift.vo.ShiftDetailsVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * 切班交接界面-左侧信息model
 * @description 切换班次-交接班界面左侧信息model
 */
public class ShiftMainModel extends ShiftMainContract.Model {

    @Override
    public Flowable<ShiftDetailsVO> queryExchangeWorkData(Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<ShiftDetailsVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<ShiftDetailsVO> emitter) throws Exception {
                // Runs once per subscriber, so subscribing twice sends the request twice.
                CashierShiftApi api = getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierShiftApi.class);
                api.getShiftDetailsInfo(buildApiRequestBody("XYCashierSoftware.shift.queryExchangeWorkData", params)).subscribe(new FlowableSubscriber<ApiResultBean<ShiftDetailsVO>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription subscription) {
                        // Long.MAX_VALUE means unbounded demand on the inner stream. The outer
                        // BUFFER strategy holds anything the downstream has not requested yet.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<ShiftDetailsVO> apiResultBean) {
                        if ("0".equals(apiResultBean.getErrCode())) {
                            emitter.onNext(apiResultBean.getData());
                        } else {
                            // Any code other than "0" ends the stream with an error, and no data
                            // is emitted for that reply.
                            emitter.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport or parsing failures reach subscribers as the original
                        // Throwable, not wrapped in ApiResultException.
                        emitter.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
