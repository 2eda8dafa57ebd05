/*
 * Fetches the phone zone list as a Flowable of PhoneZoneInfoVO lists. On subscription it creates
 * the user API client for the configured base URL and posts the parameter map. It converts the
 * ApiResultBean reply: error code "0" emits the whole list as one item, and other codes end the
 * stream with an ApiResultException.
 */
package com.wellatra.cashier.user.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.user.CashierUserApi;
import com.wellatra.cashier.user.contract.PhoneZoneContract;
import com.wellatra.cashier.user.vo.PhoneZoneInfoVO;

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

public class PhoneZoneModel extends PhoneZoneContract.Model{
    @Override
    public Flowable<List<PhoneZoneInfoVO>> queryPhoneZones(Map<String, Object> map) {
        // The request runs lazily, once per subscription. BUFFER queues the emitted list if the
        // subscriber has not yet requested anything.
        return Flowable.create(new FlowableOnSubscribe<List<PhoneZoneInfoVO>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<List<PhoneZoneInfoVO>> emitter) throws Exception {
                Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                CashierUserApi cashierUserApi = retrofit.create(CashierUserApi.class);
                cashierUserApi.getAllZones(buildBodyFromParams(map)).subscribe(new FlowableSubscriber<ApiResultBean<List<PhoneZoneInfoVO>>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // A large finite demand, so the reply is delivered without any further
                        // request calls.
                        s.request(Integer.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<List<PhoneZoneInfoVO>> t) {
                        // An empty list with code "0" is emitted as a normal item. A null list is
                        // turned by the emitter into a NullPointerException error.
                        if ("0".equals(t.getErrCode())){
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
                        // Ignored if this reply already produced an ApiResultException, because
                        // the emitter has then terminated.
                        emitter.onComplete();
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }
}
