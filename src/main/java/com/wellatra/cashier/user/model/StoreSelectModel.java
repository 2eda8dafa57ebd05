/*
 * Loads the merchant list as a Flowable of BusinessVO lists for the store selection step.
 * Subscribing builds the Retrofit user API for the configured base URL and sends the map as the
 * body. The ApiResultBean reply is then unwrapped: code "0" emits the list, and any other code
 * ends the stream with an ApiResultException.
 */
package com.wellatra.cashier.user.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.user.CashierUserApi;
import com.wellatra.cashier.user.contract.StoreSelectContract;
import com.wellatra.cashier.user.vo.user.BusinessVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscription;

import retrofit2.Retrofit;

public class StoreSelectModel extends StoreSelectContract.Model{
    @Override
    public Flowable<List<BusinessVO>> queryMerchantList(Map<String, Object> map) {
        // Lazy and repeatable: every subscription, including a retry, issues a fresh query. BUFFER
        // holds the result until it is requested.
        return Flowable.create(new FlowableOnSubscribe<List<BusinessVO>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<List<BusinessVO>> emitter) throws Exception {
                Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                CashierUserApi cashierUserApi = retrofit.create(CashierUserApi.class);
                // The body is built when the subscription starts, so it reflects the map at that
                // time rather than when queryMerchantList was called.
                cashierUserApi.queryMerchantList(buildBodyFromParams(map)).subscribe(new FlowableSubscriber<ApiResultBean<List<BusinessVO>>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Integer.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<List<BusinessVO>> t) {
                        // A null error code is treated as a failure. An empty list with code "0"
                        // is still emitted as one item.
                        if ("0".equals(t.getErrCode())){
                            emitter.onNext(t.getData());
                        } else {
                            emitter.onError(new ApiResultException(t.getErrMsg(), t.getGlobalTicket(), t.getErrCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport failures are forwarded unchanged. Only server-reported codes
                        // are converted to ApiResultException.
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
