/*
 * Wraps the phone number change request in a Flowable of BoolResultVO. Unlike the contract-based
 * models, it extends AbsBaseModel directly and relies on that class for getRetrofit and
 * buildBodyFromParams. The call runs only on subscription. The reply envelope is unwrapped so that
 * error code "0" yields the data, and any other code fails the stream with ApiResultException.
 */
package com.wellatra.cashier.user.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.user.CashierUserApi;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

import retrofit2.Retrofit;

public class ModifyPhoneModel extends AbsBaseModel {

    public Flowable<BoolResultVO> changePhone(Map<String, Object> map) {
        // Each subscription sends a new request using the map's contents at that moment. BUFFER
        // keeps the result until the subscriber requests it.
        return  Flowable.create(new FlowableOnSubscribe<BoolResultVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<BoolResultVO> emitter) throws Exception {
                Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                CashierUserApi userApi = retrofit.create(CashierUserApi.class);
                userApi.modifyPhone(buildBodyFromParams(map)).subscribe(new FlowableSubscriber<ApiResultBean<BoolResultVO>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Integer.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<BoolResultVO> t) {
                        // A missing error code counts as a failure. The ApiResultException carries
                        // the server message, global ticket and code so the caller can show or log
                        // them.
                        if ("0".equals(t.getErrCode())){
                            emitter.onNext(t.getData());
                        } else {
                            emitter.onError(new ApiResultException(t.getErrMsg(), t.getGlobalTicket(), t.getErrCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failures of the Retrofit call itself reach the subscriber as they are,
                        // not wrapped in ApiResultException.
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
