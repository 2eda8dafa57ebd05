/*
 * Fetches receipt print data from the remote API and exposes it as a Flowable of PrintVO. Each
 * subscription builds a Retrofit client on the base URL and posts the params under the
 * receipt-printing method name. A successful wrapper emits its data. A failed wrapper becomes an
 * ApiResultException carrying the error message, global ticket and code. Transport errors and
 * completion pass straight through to the outer emitter.
 */
package com.wellatra.cashier.print.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.print.PrintApi;
import com.wellatra.cashier.print.PrintVO;
import com.wellatra.cashier.print.contrat.PrintContract;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.Map;

import org.reactivestreams.Subscription;

import retrofit2.Retrofit;

/**
 * @description 打印模块model
 */
public class PrintModel extends PrintContract.Model {
    @Override
    public Flowable<PrintVO> fetchPrintSettings(Map<String, Object> param) {
        return Flowable.create((FlowableOnSubscribe<PrintVO>) emitter -> {
            Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
            retrofit.create(PrintApi.class).getPrintResult(buildApiRequestBody("XYCashierSoftware.settings.printReceipt", param)).subscribe(new FlowableSubscriber<ApiResultBean<PrintVO>>() {
                @Override
                public void onSubscribe(Subscription s) {
                    //不支持背压
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(ApiResultBean<PrintVO> apiResultBean) {
                    if (apiResultBean.isSuccess()) {
                        emitter.onNext(apiResultBean.getData());
                    } else {
                        // After onError the emitter ignores later events, so the inner stream's
                        // following onComplete is dropped.
                        emitter.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    emitter.onError(throwable);
                }

                @Override
                public void onComplete() {
                    emitter.onComplete();
                }

            });
        }, BackpressureStrategy.BUFFER);

    }
}
