/*
 * Builds the app's one shared OkHttpClient and wraps it in Retrofit instances for any base URL.
 * The client is created when the class loads: it has a 100 MiB disk cache under external storage,
 * a dispatcher with request limits, 30-second timeouts and retry on connection failure.
 * createRetrofit adds an RxJava2 call adapter and a Gson converter, so every Retrofit it builds
 * shares the same client, cache and dispatcher limits.
 */
package com.MELDEREL;

import android.os.Environment;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    /**
     * Assigned during class initialization, so the cache directory and dispatcher exist as soon as
     * RetrofitHelper is first touched.
     */
    public volatile static OkHttpClient client = provideClient();
    public static RetrofitHelper myRetrofit = new RetrofitHelper();

    /**
     * 单例模式
     *
     * @return OkHttp实例
     */
    public static OkHttpClient getClientInstance() {
        if (client == null) {
            synchronized (RetrofitHelper.class) {
                provideClient();
            }
        }
        return client;
    }

    public static RetrofitHelper getRetrofitHelper() {
        if (myRetrofit == null) {
            synchronized (RetrofitHelper.class) {
                myRetrofit = new RetrofitHelper();
            }
        }
        return myRetrofit;
    }

    public static OkHttpClient provideClient() {
        // 100 * 1024 * 1024 = 104,857,600 bytes of cached responses, kept in okhttp_cache under
        // the external storage root.
        Cache cache = new Cache(new File(Environment.getExternalStorageDirectory() + "/okhttp_cache/"), 100 * 1024 * 1024);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        Dispatcher dispatcher = new Dispatcher();
        // At most 64 requests run at once overall and 15 to any single host; further asynchronous
        // calls wait in the dispatcher queue.
        dispatcher.setMaxRequests(64);
        dispatcher.setMaxRequestsPerHost(15);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.cache(cache);
        builder.dispatcher(dispatcher);
        return builder.build();
    }

    /**
     * Retrofit rejects a base URL whose path does not end in "/", so BASE_URL must end with a
     * slash.
     */
    public Retrofit createRetrofit(String BASE_URL) {
          return new Retrofit.Builder().
                  addCallAdapterFactory(RxJava2CallAdapterFactory.create()).
                  addConverterFactory(GsonConverterFactory.create())
                  .baseUrl(BASE_URL)
                  .client(getClientInstance())
                  .build();
    }

}
