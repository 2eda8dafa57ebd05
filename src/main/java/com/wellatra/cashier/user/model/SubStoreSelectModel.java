/*
 * Backs the sub-store selection step with three remote calls: listing sub-stores, fetching a
 * workbench auth key, and starting work. Each builds the Retrofit user API for the configured base
 * URL on subscription and sends one request. Each unwraps the ApiResultBean reply the same way:
 * code "0" emits the data, and other codes end with an ApiResultException. The listing and
 * start-work calls build their bodies with buildApiRequestBody and a fixed string plus the map,
 * while the auth key call uses buildBodyFromParams. The model keeps no state between calls, so any
 * order among them is left to the caller.
 */
package com.wellatra.cashier.user.model;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.user.CashierUserApi;
import com.wellatra.cashier.user.contract.SubStoreSelectContract;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.user.vo.SubStoresVO;
import com.wellatra.cashier.user.vo.WorkbenchAuthKeyVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.Map;

import org.reactivestreams.Subscription;

import retrofit2.Retrofit;

public class SubStoreSelectModel extends SubStoreSelectContract.Model{
    @Override
    public Flowable<BaseListVO<SubStoresVO>> getSubStores(Map<String, Object> map) {
        // Nothing is sent until subscription, and each subscription sends its own query. BUFFER
        // keeps the result until downstream asks for it.
        return Flowable.create(new FlowableOnSubscribe<BaseListVO<SubStoresVO>>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<BaseListVO<SubStoresVO>> emitter) throws Exception {
                Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                CashierUserApi cashierUserApi = retrofit.create(CashierUserApi.class);
                // Unlike getWorkbenchAuthKey, the body comes from buildApiRequestBody, which pairs
                // a fixed string with the map. The reply arrives as one BaseListVO holding the
                // SubStoresVO entries.
                cashierUserApi.getSubStoresByKaleido(buildApiRequestBody("XYCashierSoftware.base.querySceneListWithPage", map)).subscribe(new FlowableSubscriber<ApiResultBean<BaseListVO<SubStoresVO>>>(){
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // A large finite demand, enough that the API stream's items are delivered
                        // without further requests.
                        s.request(Integer.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<BaseListVO<SubStoresVO>> t) {
                        // A null error code fails this test and becomes an ApiResultException.
                        // Code "0" with null data is turned by the emitter into a
                        // NullPointerException.
                        if ("0".equals(t.getErrCode())){
                            emitter.onNext(t.getData());
                        } else {
                            emitter.onError(new ApiResultException(t.getErrMsg(), t.getGlobalTicket(), t.getErrCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failures of the call itself pass through unchanged.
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

    @Override
    public Flowable<WorkbenchAuthKeyVO> getWorkbenchAuthKey(Map<String, Object> map){
        return Flowable.create(new FlowableOnSubscribe<WorkbenchAuthKeyVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<WorkbenchAuthKeyVO> emitter) throws Exception {
                // A new Retrofit and API proxy are created on every subscription. Nothing is
                // cached between the three methods.
                Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                CashierUserApi cashierUserApi = retrofit.create(CashierUserApi.class);
                // Here the map alone forms the body via buildBodyFromParams, as in the other user
                // models.
                cashierUserApi.getWorkbenchAuthKey(buildBodyFromParams(map)).subscribe(new FlowableSubscriber<ApiResultBean<WorkbenchAuthKeyVO>>(){

                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Integer.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<WorkbenchAuthKeyVO> t) {
                        // Only "0" yields the key. Any other code, or a null code, becomes an
                        // ApiResultException carrying the message, global ticket and code.
                        if("0".equals(t.getErrCode())){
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
                        // Has no effect after an error was emitted for this reply.
                        emitter.onComplete();
                    }
                });
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<BoolSuccessVO> startWork(Map<String, Object> map) {
        // The work start request is likewise sent only when subscribed, and again on every
        // resubscription.
        return Flowable.create(new FlowableOnSubscribe<BoolSuccessVO>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<BoolSuccessVO> emitter) throws Exception {
                Retrofit retrofit = getRetrofit(Constant.ApiConst.apiBaseUrl);
                CashierUserApi cashierUserApi = retrofit.create(CashierUserApi.class);
                // Like getSubStores, the body combines a fixed string with the map, so changing
                // that string changes the request content even though the API method called stays
                // the same.
                cashierUserApi.getSuccessByKaleido(buildApiRequestBody("XYCashierSoftware.shift.startWork", map)).subscribe(new FlowableSubscriber<ApiResultBean<BoolSuccessVO>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        s.request(Integer.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<BoolSuccessVO> t) {
                        // A BoolSuccessVO is emitted only for code "0". Other codes become an
                        // ApiResultException instead of an item.
                        if("0".equals(t.getErrCode())){
                            emitter.onNext(t.getData());
                        } else {
                            emitter.onError(new ApiResultException(t.getErrMsg(), t.getGlobalTicket(), t.getErrCode()));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport failures are forwarded as they are.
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
