/*
 * Bridges the Retrofit ApiInterface to the models' Flowables. api builds the interface against the
 * message base URL. emit is called inside a Flowable body; it waits for the call and turns its
 * ApiResultBean into emitter events.
 */
package com.wellatra.message.common;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.message.ApiInterface;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;

/**
 * Runs one call of the message ApiInterface inside a model's Flowable: errcode "0" emits the
 * data (nothing when the server sent none) and completes, any other errcode fails with
 * ApiResultException, a transport error fails with itself.
 */
public final class ApiCalls {

    private ApiCalls() {
    }

    public static ApiInterface api(AbsBaseModel model) {
        return model.getRetrofit(Constant.ApiConst.baseUrl).create(ApiInterface.class);
    }

    public static <T> void emit(FlowableEmitter<T> e, Flowable<ApiResultBean<T>> call) {
        ApiResultBean<T> response;
        try {
            // Blocks the thread running emit until the first ApiResultBean arrives, and only that
            // first item is used.
            response = call.blockingFirst();
        } catch (RuntimeException t) {
            // blockingFirst wraps a checked failure (IOException) in a RuntimeException.
            e.onError(t.getCause() != null ? t.getCause() : t);
            return;
        }
        // The comparison ignores case, so only the errcode text "0" counts as success; for
        // example, "1001" sends its errMsg and errcode on in an ApiResultException.
        if (!"0".equalsIgnoreCase(response.getErrCode())) {
            e.onError(new ApiResultException(response.getErrMsg(), response.getErrCode()));
            return;
        }
        if (response.getData() != null) {
            e.onNext(response.getData());
        }
        e.onComplete();
    }
}
