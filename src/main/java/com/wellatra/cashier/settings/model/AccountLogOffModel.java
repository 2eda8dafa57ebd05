/*
 * Sends an account log-off request and turns the API envelope into a plain stream of BoolResultVO.
 * The returned Flowable is cold: each subscription builds a SettingsApi client for the base URL,
 * posts a body built from params, and relays the result. A response whose errCode is "0" yields
 * its data. Any other code becomes an ApiResultException carrying the server message, global
 * ticket and code, while transport errors and completion pass through unchanged.
 */
package com.wellatra.cashier.settings.model;

import androidx.annotation.NonNull;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.settings.SettingsApi;
import com.wellatra.cashier.settings.contract.AccountLogOffContract;
import com.wellatra.cashier.shift.vo.BoolResultVO;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.Map;

import org.reactivestreams.Subscription;

public class AccountLogOffModel extends AccountLogOffContract.Model {

    @Override
    public Flowable<BoolResultVO> logOff(final Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<BoolResultVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<BoolResultVO> emitter) throws Exception {
                // Unlike the other settings calls, this body comes from buildBodyFromParams, with
                // no API method name string.
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(SettingsApi.class)
                        .accountLogout(buildBodyFromParams(params)).subscribe(new FlowableSubscriber<ApiResultBean<BoolResultVO>>() {
                    @Override
                    public void onNext(ApiResultBean<BoolResultVO> bean) {
                        if ("0".equals(bean.getErrCode())) {
                            emitter.onNext(bean.getData());
                        } else {
                            emitter.onError(new ApiResultException(bean.getErrMsg(),
                                    bean.getGlobalTicket(), bean.getErrCode()));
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
                    public void onSubscribe(@NonNull Subscription s) {
                        // Long.MAX_VALUE is the Reactive Streams value for unbounded demand, so
                        // upstream may emit without waiting for further requests.
                        s.request(Long.MAX_VALUE); //告诉上游事件最大个数
                    }

                });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
