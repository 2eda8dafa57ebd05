/*
 * Backs the right-hand panel of the shift hand-over with two remote calls, each wrapped in a
 * Flowable that sends its request when subscribed. exchangeWork posts the caller's params under
 * its method string and yields the shift summary. checkRight posts an empty body through the
 * service's logout call and yields a boolean result object. Both relay the inner stream the same
 * way: error code "0" emits the data, any other code fails with an ApiResultException, and
 * transport errors and completion pass straight through. The two calls share no state, so they can
 * be subscribed in any order.
 */
package com.wellatra.cashier.shift.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.shift.CashierShiftApi;
import com.wellatra.cashier.shift.contract.ShiftMainRightContract;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.shift.vo.ShiftSuccVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

/**
 * 切班交接界面-右侧信息model
 * @description 切换班次-交接班界面右侧信息model
 */
public class ShiftMainRightModel extends ShiftMainRightContract.Model {

    @Override
    public Flowable<ShiftSuccVO> exchangeWork(Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<ShiftSuccVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<ShiftSuccVO> emitter) throws Exception {
                // The body runs once per subscriber, so each subscription sends its own
                // exchangeWork request.
                CashierShiftApi api = getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierShiftApi.class);
                api.getShiftSummary(buildApiRequestBody("XYCashierSoftware.shift.exchangeWork", params)).subscribe(new FlowableSubscriber<ApiResultBean<ShiftSuccVO>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription subscription) {
                        // Long.MAX_VALUE signals unbounded demand, so the inner stream is never
                        // throttled here.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<ShiftSuccVO> apiResultBean) {
                        if ("0".equals(apiResultBean.getErrCode())) {
                            emitter.onNext(apiResultBean.getData());
                        } else {
                            // The server's message, global ticket and code travel together in one
                            // exception to the subscriber's onError.
                            emitter.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network failures are passed on as the original Throwable.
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

    /**
     * Takes no caller parameters. It sends an empty request body to the service's logout call and
     * relays a BoolResultVO.
     */
    @Override
    public Flowable<BoolResultVO> checkRight() {
        return Flowable.create(new FlowableOnSubscribe<BoolResultVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<BoolResultVO> emitter) throws Exception {
                CashierShiftApi api = getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierShiftApi.class);
                //参数为空
                api.logout(buildEmptyRequestBody()).subscribe(new FlowableSubscriber<ApiResultBean<BoolResultVO>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription subscription) {
                        // Integer.MAX_VALUE is a large but finite demand, unlike the
                        // Long.MAX_VALUE (unbounded) used by the other calls in this package.
                        subscription.request(Integer.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<BoolResultVO> apiResultBean) {
                        if ("0".equals(apiResultBean.getErrCode())) {
                            emitter.onNext(apiResultBean.getData());
                        } else {
                            // As in exchangeWork, only error code "0" lets the result through.
                            // Everything else ends the stream with ApiResultException.
                            emitter.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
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
                });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
