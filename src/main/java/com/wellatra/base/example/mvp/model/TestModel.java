/*
 * Wraps one network request in a Flowable that emits the data of each successful API result. An
 * unsuccessful result becomes an ApiResultException error. Nothing is sent until the Flowable is
 * subscribed to, and each new subscription sends its own request.
 */
package com.wellatra.base.example.mvp.model;

import com.wellatra.base.example.mvp.ApiInterface;
import com.wellatra.base.example.mvp.ApiResultBean;
import com.wellatra.base.example.mvp.contract.TestContract$Model;
import com.wellatra.base.mvp.exception.ApiResultException;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.FlowableSubscriber;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Subscription;

public class TestModel extends TestContract$Model {

    @Override
    public Flowable<Object> fetchData(String param1, final String param2, final int param3) {
        // BUFFER queues emitted items while downstream has not requested them yet.
        return Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull final FlowableEmitter<Object> emitter) throws Exception {
                // The three arguments become the request body's fields under their own names.
                Map<String,Object> map = new HashMap<>();
                map.put("param1",param1);
                map.put("param2",param2);
                map.put("param3",param3);

                // The Retrofit service is built inside subscribe, so each subscription builds a
                // new one.
                Flowable<ApiResultBean<Object>> flowable = createRetrofit("http://your host address").create(ApiInterface.class).request(createRequestBody(map));
                flowable.C(new FlowableSubscriber<ApiResultBean<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Subscription s) {
                        // Requests every item at once, so the inner stream is never throttled by
                        // this subscriber.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ApiResultBean<Object> objectApiResultBean) {
                        // Only successful results emit data; the first failed one ends the stream
                        // with an error.
                        if (objectApiResultBean.isSuccess()) {
                            emitter.onNext(objectApiResultBean.getData());
                        } else {
                            // Concatenating with "" turns the code and message into strings; a
                            // null message becomes "null".
                            emitter.onError(new ApiResultException(objectApiResultBean.getCode() + "", "", objectApiResultBean.getMsg() + ""));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport errors and completion are passed to the outer emitter
                        // unchanged.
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
