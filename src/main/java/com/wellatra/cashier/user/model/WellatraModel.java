/*
 * Fetches the newest app version as an UpdateVO. Each time the returned Flowable is subscribed,
 * the caller's parameter map, optionally extended with a scene field, is sent through
 * CashierUserApi.getNewestVersion. A successful response, judged by isSuccess, is unwrapped to its
 * data. A failed one is turned into an ApiResultException with its message, ticket and error code.
 * Completion and transport errors pass straight through.
 */
package com.wellatra.cashier.user.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.base.vo.UpdateVO;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.user.CashierUserApi;
import com.wellatra.cashier.user.contract.WellatraContract;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

public class WellatraModel extends WellatraContract.Model {

    @Override
    public Flowable<UpdateVO> requestUpdate(final Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<UpdateVO>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull final io.reactivex.rxjava3.core.FlowableEmitter<UpdateVO> emitter) throws Exception {
                // Pass the scene type along when one is set
                if (BasicCommonParams.getInstance().getBizId() != 0) {
                    // The extStr entry is written into the caller's own map, and it is added
                    // inside subscribe, so it happens on each subscription rather than when
                    // requestUpdate is called. With a biz id of 5 the value is the string
                    // {sceneType:5}.
                    params.put("extStr", "{sceneType:" + BasicCommonParams.getInstance().getBizId() + "}");
                }
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierUserApi.class)
                        .getNewestVersion(buildBodyFromParams(params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<UpdateVO>>() {
                            @Override
                            public void onNext(ApiResultBean<UpdateVO> t) {
                                // Here success comes from the wrapper's own isSuccess check,
                                // rather than from the error code comparison the verify-code model
                                // uses.
                                if (t.isSuccess()) {
                                    emitter.onNext(t.getData());
                                } else {
                                    emitter.onError(new ApiResultException(t.getErrMsg(), t.getGlobalTicket(), t.getErrCode()));
                                }
                            }

                            @Override
                            public void onComplete() {
                                emitter.onComplete();
                            }

                            @Override
                            public void onError(Throwable t) {
                                emitter.onError(t);
                            }

                            @Override
                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull org.reactivestreams.Subscription s) {
                                // Requests Integer.MAX_VALUE items, which amounts to unbounded
                                // demand, so the upstream is not held back by this subscriber.
                                s.request(Integer.MAX_VALUE);
                            }
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }

}
