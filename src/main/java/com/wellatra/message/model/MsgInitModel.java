/*
 * Registers the device for pushes and leaves a message group, each as a lazy Flowable built on
 * AbsBaseModel. Each method fills a parameter map when subscribed, gets a Retrofit client for the
 * fixed base URL and subscribes to the API call with its own Subscriber. That Subscriber turns the
 * server's result wrapper into a single Boolean. An errCode of "0" emits the result, and any other
 * code ends the stream with an ApiResultException. Transport errors and completion are forwarded
 * unchanged. Unlike the other models, ApiCalls is not used here, so this reply handling lives in
 * this class.
 */
package com.wellatra.message.model;

import android.text.TextUtils;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.message.ApiInterface;
import com.wellatra.base.common.ApiResultBean;
import com.wellatra.message.common.Constant;
import com.wellatra.message.common.WellatraPushManager;
import com.wellatra.message.vo.MsgInitVo;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.Retrofit;

public class MsgInitModel extends AbsBaseModel {
    
    /**
     * Registers this device for pushes. An empty or null shopId falls back to the push manager's
     * clientId as gid, pushType is sent only when positive, and enabled is sent as msgPermission.
     * The flag emitted is the server's result, or true when a successful reply has none.
     */
    public Flowable<Boolean> registerPushSolution(final long appId, 
                                               final String shopId,
                                               final String gtcId, 
                                               final String pushId, 
                                               final int pushType, 
                                               final int enabled) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final FlowableEmitter<Boolean> e) throws Exception {
                Map<String, Object> query = new HashMap<>();
                query.put("solutionId", appId);
                // TextUtils.isEmpty treats both null and "" as empty, so either one triggers the
                // fallback; the sleep blocks whichever thread runs subscribe for two seconds.
                if (TextUtils.isEmpty(shopId)) {
                    // 未传 gid 时稍等后改用推送管理器的 clientId
                    Thread.sleep(2000L);
                    query.put("gid", WellatraPushManager.getInstance().getClientId());
                } else {
                    query.put("gid", shopId);
                }
                query.put("gtcId", gtcId);
                query.put("pushId", pushId);
                // A zero or negative pushType leaves the key out of the request entirely instead
                // of sending the value.
                if (pushType > 0) {
                    query.put("pushType", pushType);
                }
                query.put("msgPermission", enabled);

                // A Retrofit client and interface proxy are obtained again on every subscription,
                // so resubscribing repeats the whole registration request.
                Retrofit retrofit = getRetrofit(Constant.ApiConst.baseUrl);
                ApiInterface api =retrofit.create(ApiInterface.class);
                api.initializeSetting(buildBodyFromParams(query))
                        .subscribe(new Subscriber<ApiResultBean<MsgInitVo>>() {
                            @Override
                            public void onSubscribe(final Subscription s) {
                                // Requesting Long.MAX_VALUE lifts backpressure on the inner
                                // stream, so each reply reaches onNext as soon as it arrives.
                                s.request(Long.MAX_VALUE);
                            }
                            @Override
                            public void onNext(ApiResultBean<MsgInitVo> response) {
                               // The comparison ignores case, and a null errCode counts as
                               // failure, because equalsIgnoreCase returns false for a null
                               // argument.
                               if ("0".equalsIgnoreCase(response.getErrCode())) {
                                   if (response.getData().getResult() == null) {
                                       response.getData().setResult(Boolean.TRUE);
                                   }
                                   e.onNext(response.getData().getResult());
                               } else {
                                   // For example, an errCode of "1001" emits nothing and fails the
                                   // outer stream with the server's message and code.
                                   e.onError(new ApiResultException(response.getErrMsg(), response.getErrCode()));
                               }
                            }
                            @Override
                            public void onError(Throwable t) {
                                e.onError(t);
                            }
                            @Override
                            public void onComplete() {
                                // Completion is forwarded, so the outer Flowable finishes when the
                                // inner call does; after an error, onError has already ended it.
                                e.onComplete();
                            }
                });
            }
        }, BackpressureStrategy.LATEST);
    }

    /**
     * Leaves the group named by shopId, sending id as exitWid. Unlike registerPushSolution, an
     * empty shopId is sent as is, with no wait and no clientId fallback. The reply is handled the
     * same way: "0" emits the result, or true when none is given, and any other code fails with
     * ApiResultException.
     */
    public Flowable<Boolean> exitGroup(final long id, final String shopId) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final FlowableEmitter<Boolean> e) throws Exception {
                Map<String, Object> query = new HashMap<>();
                query.put("exitWid", id);
                query.put("gid", shopId);
                Retrofit retrofit = getRetrofit(Constant.ApiConst.baseUrl);
                ApiInterface api = retrofit.create(ApiInterface.class);
                api.exitMessage(buildBodyFromParams(query))
                        .subscribe(new Subscriber<ApiResultBean<MsgInitVo>>() {
                            @Override
                            public void onSubscribe(final Subscription s) {
                                s.request(Long.MAX_VALUE);
                            }
                            @Override
                            public void onNext(ApiResultBean<MsgInitVo> response) {
                               if ("0".equalsIgnoreCase(response.getErrCode())) {
                                   if (response.getData().getResult() == null) {
                                       response.getData().setResult(Boolean.TRUE);
                                   }
                                   e.onNext(response.getData().getResult());
                               } else {
                                   e.onError(new ApiResultException(response.getErrMsg(), response.getErrCode()));
                               }
                            }
                            @Override
                            public void onError(Throwable t) {
                                e.onError(t);
                            }
                            @Override
                            public void onComplete() {
                                e.onComplete();
                            }
                });
            }
        }, BackpressureStrategy.LATEST);
    }
}
