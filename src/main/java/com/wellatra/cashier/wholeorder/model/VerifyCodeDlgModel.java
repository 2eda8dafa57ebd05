/*
 * Wraps the SMS verification-code check in a Flowable that unwraps the API envelope.
 * queryVerifyResult posts the params to the checkVerifyCode endpoint of the cashier user API and
 * forwards the inner stream's signals to the outer emitter. It uses the same success test and
 * error mapping as the whole-order power model.
 */
package com.wellatra.cashier.wholeorder.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.user.CashierUserApi;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.wholeorder.contract.VerifyCodeDlgContract;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

public class VerifyCodeDlgModel extends VerifyCodeDlgContract.Model {

    @Override
    public Flowable<BoolSuccessVO> queryVerifyResult(final Map<String, Object> params) {
        // Buffers items for a downstream that has not requested them yet.
        return Flowable.create(new FlowableOnSubscribe<BoolSuccessVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<BoolSuccessVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierUserApi.class)
                        .checkVerifyCode(buildBodyFromParams(params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<BoolSuccessVO>>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // An unbounded request means no response is held back.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ApiResultBean<BoolSuccessVO> bean) {
                                // Only error code "0" counts as success. Other codes reach
                                // subscribers as an ApiResultException with message, global ticket
                                // and code, so a rejected check can arrive either as that error or
                                // as data whose success flag is false.
                                if ("0".equals(bean.getErrCode())) {
                                    emitter.onNext(bean.getData());
                                } else {
                                    emitter.onError(new ApiResultException(bean.getErrMsg(), bean.getGlobalTicket(), bean.getErrCode()));
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Transport failures pass through unchanged.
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
