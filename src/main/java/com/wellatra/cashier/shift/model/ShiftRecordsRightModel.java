/*
 * Fetches the details of one past shift hand-over for the right-hand panel, as a Flowable that
 * sends its request on subscription. Subscribing creates the service interface, posts the caller's
 * params under the detail-query method string and relays the reply. Error code "0" emits the
 * ShiftDetailsVO, and any other code fails the stream with an ApiResultException holding the
 * message, global ticket and code. Transport errors and completion pass through unchanged. Which
 * shift is queried depends entirely on the params map the caller supplies.
 */
package com.wellatra.cashier.shift.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.shift.CashierShiftApi;
import com.wellatra.cashier.shift.contract.ShiftRecordsRightContract;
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
 * 交接班信息-右侧信息model
 */
public class ShiftRecordsRightModel extends ShiftRecordsRightContract.Model {

    @Override
    public Flowable<ShiftDetailsVO> queryExchangeDetail(Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<ShiftDetailsVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<ShiftDetailsVO> emitter) throws Exception {
                CashierShiftApi api = getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierShiftApi.class);
                // The request uses the getShiftDetails call, while the current-shift model uses
                // getShiftDetailsInfo. Both decode into ShiftDetailsVO.
                api.getShiftDetails(buildApiRequestBody("XYCashierSoftware.shift.queryExchangeDetail", params)).subscribe(new FlowableSubscriber<ApiResultBean<ShiftDetailsVO>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription subscription) {
                        // Unbounded demand on the inner stream. Buffering toward the downstream is
                        // left to the outer BUFFER strategy.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<ShiftDetailsVO> apiResultBean) {
                        if ("0".equals(apiResultBean.getErrCode())) {
                            emitter.onNext(apiResultBean.getData());
                        } else {
                            // Only a code equal to "0" counts as success. Any other value,
                            // including a missing code, ends the stream here.
                            emitter.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport failures keep their original Throwable type, so subscribers
                        // can tell them apart from ApiResultException.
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
