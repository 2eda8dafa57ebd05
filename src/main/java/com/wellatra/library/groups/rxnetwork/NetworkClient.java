/*
 * Builds one Retrofit instance whose services return Flowable<WResult<T>>. Each subscription runs
 * a fresh blocking execute of the call and wraps the outcome: every HTTP status becomes a response
 * result, and every IOException becomes an error result. The adapter reads the enabled, debug and
 * permits fields on every subscription, so they apply to all services created from this client.
 * Request bodies are always encoded as JSON, and reply bodies are either returned as text or
 * parsed into the declared type.
 */
package com.wellatra.library.groups.rxnetwork;

import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;
import com.wellatra.library.groups.wjson.WJSON;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import io.reactivex.Flowable;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit client of the statistic SDK (RxJava 2). Interface methods return
 * Flowable&lt;WResult&lt;T&gt;&gt;: one item per call, holding the response of any status or the
 * error of a call that got none. Bodies go out as JSON; String replies come back as their text.
 */
public class NetworkClient {

    /**
     * Written to only when debug is set, always at INFO level.
     */
    private static final Logger LOGGER = Logger.getLogger("NetworkClient");
    /**
     * Content type of every request body the JSON converter produces.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private final Retrofit retrofit;
    private final boolean enabled;
    private final boolean debug;
    private final Semaphore permits;

    private NetworkClient(Builder builder) {
        this.enabled = builder.enabled;
        this.debug = builder.debug;
        // A batchSize of 0 or below leaves this null, and the adapter then runs calls without
        // waiting for a permit.
        this.permits = builder.batchSize > 0 ? new Semaphore(builder.batchSize) : null;
        // Connecting, reading and writing may each take up to 30 seconds before failing with an
        // IOException, which the adapter turns into an error result.
        OkHttpClient.Builder http = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(builder.retryOnFailure);
        if (builder.batchSize > 0) {
            // No more than batchSize requests run at the same time.
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(builder.batchSize);
            dispatcher.setMaxRequestsPerHost(builder.batchSize);
            http.dispatcher(dispatcher);
        }
        // baseUrl must be set before build(): Retrofit rejects a null one and requires it to end
        // in '/'. A full @Url on a service method replaces it.
        this.retrofit = new Retrofit.Builder()
                .baseUrl(builder.baseUrl)
                .client(http.build())
                .addConverterFactory(new JsonConverterFactory())
                .addCallAdapterFactory(new WResultCallAdapterFactory())
                .build();
    }

    /**
     * Each call on the returned service only builds a cold Flowable; nothing goes over the network
     * until it is subscribed.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public static class Builder {
        private String baseUrl;
        private int batchSize;
        private boolean retryOnFailure = true;
        private boolean enabled = true;
        private boolean debug;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setBatchSize(int batchSize) {
            this.batchSize = batchSize;
            return this;
        }

        public Builder setRetryOnFailure(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public NetworkClient build() {
            return new NetworkClient(this);
        }
    }

    /**
     * Only claims return types shaped Flowable<WResult<X>>; for anything else it returns null, so
     * Retrofit tries its other factories. For Flowable<WResult<String>>, bodyType is String, and
     * the converter then answers with the raw text.
     */
    private final class WResultCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Flowable.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            Type itemType = getParameterUpperBound(0, (ParameterizedType) returnType);
            if (getRawType(itemType) != WResult.class || !(itemType instanceof ParameterizedType)) {
                return null;
            }
            final Type bodyType = getParameterUpperBound(0, (ParameterizedType) itemType);
            return new CallAdapter<Object, Flowable<WResult<Object>>>() {
                @Override
                public Type responseType() {
                    return bodyType;
                }

                @Override
                public Flowable<WResult<Object>> adapt(final Call<Object> call) {
                    // fromCallable runs this body once per subscriber on the subscribing thread
                    // and blocks there until the reply arrives, so the subscriber's scheduler
                    // decides which thread waits.
                    return Flowable.fromCallable(new Callable<WResult<Object>>() {
                        @Override
                        public WResult<Object> call() {
                            // A disabled client sends nothing: each subscription ends at once with
                            // this error result.
                            if (!enabled) {
                                return WResult.error(new IllegalStateException("NetworkClient is disabled"));
                            }
                            if (permits != null) {
                                try {
                                    // Blocks until a permit is free. With batchSize 2, a third
                                    // subscription waits here until one of the first two reaches
                                    // the finally block.
                                    permits.acquire();
                                } catch (InterruptedException e) {
                                    // Restores the interrupt flag that the exception cleared. No
                                    // permit is held at this point, so none is released.
                                    Thread.currentThread().interrupt();
                                    return WResult.error(new InterruptedIOException("Interrupted while waiting to run"));
                                }
                            }
                            // A Retrofit Call can run only once, so each subscription executes a
                            // clone; resubscribing the same Flowable therefore sends the request
                            // again.
                            Call<Object> c = call.clone();
                            try {
                                // Any status, 200 or 500, arrives here as a Response; only
                                // failures that leave no response throw IOException.
                                // RuntimeExceptions, for example from the body converter, are not
                                // caught and reach the subscriber as onError.
                                Response<Object> response = c.execute();
                                if (debug) {
                                    LOGGER.log(Level.INFO, c.request().method() + " " + c.request().url() + " -> " + response.code());
                                }
                                return WResult.response(response);
                            } catch (IOException e) {
                                if (debug) {
                                    LOGGER.log(Level.INFO, c.request().url() + " failed: " + e);
                                }
                                return WResult.error(e);
                            } finally {
                                if (permits != null) {
                                    permits.release();
                                }
                            }
                        }
                    });
                }
            };
        }
    }

    /**
     * Accepts every body type and every reply type, so it handles all conversions for services
     * built by this client.
     */
    private static final class JsonConverterFactory extends Converter.Factory {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) {
                    // Any @Body object is serialised by WJSON, whatever its declared type.
                    return RequestBody.create(JSON, WJSON.toJsonBytes(value));
                }
            };
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    // string() reads the whole body into memory and closes it.
                    String text = value.string();
                    // A declared String gets the text unparsed; any other type, generic ones
                    // included, is parsed from it using the full Type.
                    return type == String.class ? text : WJSON.fromJsonType(text, type);
                }
            };
        }
    }
}
