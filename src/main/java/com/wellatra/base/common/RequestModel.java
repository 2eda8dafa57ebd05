/*
 * Sends every operation through one gateway endpoint. The operation path and params are packed
 * into a common body and posted through Retrofit's CommonApi. The {errCode, errMsg, data} envelope
 * is parsed, and the data is deserialised into the requested type or turned into an
 * ApiResultException. The inner response is bridged into a new Flowable that buffers when
 * downstream is slow.
 */
package com.wellatra.base.common;

import com.google.gson.Gson;
import com.wellatra.base.mvp.exception.ApiResultException;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.io.IOException;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.reactivestreams.Subscription;

public class RequestModel extends RequestContract.Model {

    @Override
    public <V> Flowable<V> request(final String path, final Class<V> type, final Map<String, Object> params) {
        return Flowable.create(new FlowableOnSubscribe<V>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<V> emitter) throws Exception {
                // Retrofit is fetched with the base URL current at subscription time, so a URL
                // chosen in Host applies to later requests.
                getRetrofit(Constant.ApiConst.apiBaseUrl)
                        .create(CommonApi.class)
                        .post("cashier/kaleido/getResultByKaleido", buildRequestBody(path, params))
                        .subscribe(new FlowableSubscriber<ResponseBody>() {
                            @Override
                            public void onSubscribe(@NonNull Subscription s) {
                                // Requests without limit, so the inner stream pushes every
                                // response straight into the buffered emitter.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    String json = responseBody.string();
                                    ApiResultBean apiResultBean = Utils.parseApiResult(json);//{errCode,errMsg,data}
                                    // An errCode of "0" means success. data must hold JSON text,
                                    // because it is cast to String before Gson parses it into
                                    // type.
                                    if ("0".equals(apiResultBean.getErrCode())) {
                                        emitter.onNext(new Gson().fromJson((String) apiResultBean.getData(), type));
                                    } else {
                                        // The error carries the server message, its global ticket
                                        // and the code, so callers can tell failures apart.
                                        emitter.onError(new ApiResultException(apiResultBean.getErrMsg(), apiResultBean.getGlobalTicket(), apiResultBean.getErrCode()));
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    emitter.onError(e);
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
                        });
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Packs the operation path (as the gateway's appApiName) and its params into the common body.
     */
    public RequestBody buildRequestBody(String path, Map<String, Object> params) {
        return buildApiRequestBody(path, params);
    }
}
