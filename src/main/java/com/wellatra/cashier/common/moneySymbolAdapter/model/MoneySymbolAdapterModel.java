/*
 * Wraps the merchant-setting request in a Flowable that unwraps the API envelope. On subscribe it
 * builds a Retrofit client for the base URL, posts a request body that names the simple merchant
 * setting info method together with the caller's params, and relays the outcome. A response whose
 * error code is the string "0" yields its data payload. Any other code becomes an
 * ApiResultException carrying the message, ticket and code. Transport errors and completion pass
 * straight through to the outer emitter.
 */
package com.wellatra.cashier.common.moneySymbolAdapter.model;

import com.wellatra.cashier.common.moneySymbolAdapter.contract.MoneySymbolAdapterContract;
import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.common.moneySymbolAdapter.CashierMoneyAdapterApi;
import com.wellatra.cashier.common.moneySymbolAdapter.vo.MoneySymbolVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.HashMap;

import org.reactivestreams.Subscription;

/**
 * 获取货币符号
 */
public class MoneySymbolAdapterModel extends MoneySymbolAdapterContract.Model {

    @Override
    public Flowable<MoneySymbolVO> queryMoneySymbol(HashMap<String, Object> params) {
        // Flowable.create defers the HTTP call until subscription, so each subscriber triggers its
        // own request.
        return Flowable.create(new FlowableOnSubscribe<MoneySymbolVO>() {

            @Override
            public void subscribe(@NonNull final FlowableEmitter<MoneySymbolVO> emitter) throws Exception {
                getRetrofit(Constant.ApiConst.apiBaseUrl).create(CashierMoneyAdapterApi.class)
                        .fetchMoneySymbol(buildApiRequestBody("XYCashierSoftware.base.getSimpleMerchantSettingInfo", params))
                        .subscribe(new FlowableSubscriber<ApiResultBean<MoneySymbolVO>>() {
                            @Override
                            public void onNext(ApiResultBean<MoneySymbolVO> t) {
                                // The constant-first equals means a null error code takes the
                                // error branch instead of throwing.
                                if ("0".equals(t.getErrCode())) {
                                    // In RxJava 3, a null data payload passed to the emitter turns
                                    // into an onError with a NullPointerException rather than an
                                    // item.
                                    emitter.onNext(t.getData());
                                } else {
                                    emitter.onError(new ApiResultException(t.getErrMsg(), t.getGlobalTicket(), t.getErrCode()));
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

                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Asks for Integer.MAX_VALUE items up front so the inner call is
                                // never held back by demand. Slow downstream consumers are handled
                                // by the outer BUFFER strategy instead.
                                s.request(Integer.MAX_VALUE);
                            }
                        });
            }

        }, BackpressureStrategy.BUFFER);
    }
}
