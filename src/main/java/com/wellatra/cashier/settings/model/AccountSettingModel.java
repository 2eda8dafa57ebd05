/*
 * Fetches the cashier account info as a Flowable<CashierVO>. Each subscription creates a
 * SettingsApi client for the base URL and calls getCashierInfo with a body built from an API
 * method name and null params. It then unwraps the ApiResultBean envelope: success forwards the
 * data, a failure code becomes an ApiResultException, and errors or completion are relayed to the
 * emitter.
 */
package com.wellatra.cashier.settings.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.notes.vo.CashierVO;
import com.wellatra.cashier.settings.SettingsApi;
import com.wellatra.cashier.settings.contract.AccountSettingContract;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * 我的账户
 */
public class AccountSettingModel extends AccountSettingContract.Model {

    @Override
    public Flowable<CashierVO> getCashierInfo() {
        // BUFFER keeps emitted items until the downstream requests them, so a slow subscriber does
        // not trigger a MissingBackpressureException.
        return Flowable.create(new FlowableOnSubscribe<CashierVO>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<CashierVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(SettingsApi.class)
                        .getCashierInfo(buildApiRequestBody("XYCashierSoftware.base.getSampleMerchantAccount", null))
                        .subscribe(new FlowableSubscriber<ApiResultBean<CashierVO>>() {
                    @Override
                    public void onNext(ApiResultBean<CashierVO> bean) {
                        // Comparing from the literal side means a null errCode is treated like any
                        // other non-"0" code. Example: errCode "0" with a CashierVO emits it,
                        // while errCode "500" emits an ApiResultException holding the server's
                        // errMsg.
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
                        s.request(Integer.MAX_VALUE); //告诉上游事件最大个数
                    }

                });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
