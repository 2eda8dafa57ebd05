/*
 * Base model that builds a Retrofit client for each model instance and the signed JSON request
 * bodies sent through it. Device fields from buildBaseParams are merged with caller params, which
 * appendCommonParams fills with session ids. The result is serialised with Gson and wrapped with
 * its MD5 signature in an MvpRequestBody. At send time the client's first interceptor reads that
 * signature back into a sign header and adds a token header for logged-in sessions.
 */
package com.wellatra.base.mvp;

import com.google.gson.Gson;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.mvp.interceptor.LogFileInterceptor;
import com.wellatra.base.mvp.interceptor.LogcatInterceptor;
import com.wellatra.common.utils.CommonUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.network.utils.MD5Util;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AbsBaseModel {

    /**
     * 统一Retrofit 处理
     */
    public Retrofit retrofit;

    /**
     * 获取Retrofit对象
     */
    public Retrofit getRetrofit(String baseUrl) {
        return createRetrofit(baseUrl, true);
    }

    /**
     *
     * @param baseUrl 接口地址
     */
    public Retrofit createRetrofit(String baseUrl, boolean sign) {
        // Built only on the first call; later calls return that client whatever baseUrl and sign
        // they pass.
        if (retrofit == null) {
            synchronized (AbsBaseModel.class) {
                if (retrofit == null) {
                    // The 60-second connect, write and read timeouts apply to every call made
                    // through this client.
                    OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request original = chain.request();
                                    Request.Builder builder = original.newBuilder();
                                    // Both headers are computed per request, so a token set after
                                    // the client was built is still sent.
                                    addSignHeader(original, builder);
                                    addTokenHeader(builder);
                                    return chain.proceed(builder.build());
                                }
                            });
                    // Checked once when the client is built; enabling logging later does not add
                    // these interceptors to this client.
                    if (LogUtils.isLogEnabled()) {
                        LogcatInterceptor loggingInterceptor = new LogcatInterceptor();
                        loggingInterceptor.setLevel(LogcatInterceptor.Level.BODY);
                        // 日志拦截器
                        httpClientBuilder.addInterceptor(loggingInterceptor);
                        httpClientBuilder.addInterceptor(new LogFileInterceptor(BaseApplication.getInstance()));
                    }
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    retrofitBuilder.baseUrl(baseUrl);
                    retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                    retrofitBuilder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
                    retrofitBuilder.client(httpClientBuilder.build());
                    retrofit = retrofitBuilder.build();
                }
            }
        }
        return retrofit;
    }

    public void addTokenHeader(Request.Builder builder) {
        if (BasicCommonParams.getInstance().isLoggedIn()) {
            builder.header("token", BasicCommonParams.getInstance().getToken());
        }
    }

    public void addSignHeader(Request original, Request.Builder builder) {
        String sign = null;
        // A request without a body, such as a GET, gets no sign header.
        if(original.body() != null) {
            Object object = original.body();
            if(object instanceof MvpRequestBody) {
                sign =((MvpRequestBody) object).getSign();
            } else {
                // When the body is a wrapper, the wrapped body is read from its private field
                // named delegate; a missing field or denied access leaves sign null.
                try {
                    Field field = object.getClass().getDeclaredField("delegate");
                    field.setAccessible(true);
                    object = field.get(object);
                    sign =((MvpRequestBody) object).getSign();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // md5Sign returns null for logged-out sessions, so those requests carry no sign header.
        if(sign != null) {
            builder.addHeader("sign", sign);
        }
    }

    public final Map<String,Object> buildBaseParams(){
        Map<String,Object> base = new HashMap<>();
        base.put("osType","android");
        base.put("osVersion", CommonUtils.getSdkVersion());
        base.put("deviceType", CommonUtils.getDeviceModel());
        base.put("appVersion", CommonUtils.getAppVersionName(BaseApplication.getInstance()));
        base.put("machineChannel", CommonUtils.getChannel(BaseApplication.getInstance()));
        return base;
    }

    /**
     * A null params map is replaced by an empty one; a non-null map is changed in place by
     * appendCommonParams.
     */
    public RequestBody buildBodyFromParams(Map<String, Object> params) {
        Map<String, Object> body = buildBaseParams();
        if(params == null) {
            params = new HashMap<>();
        }
        appendCommonParams(params);
        body.put("param", params);
        Gson gson = new Gson();
        // The signature is computed over exactly this JSON string, which is also the body sent, so
        // the two always match.
        String content = gson.toJson(body);
        return createMvpRequestBody(content, md5Sign(content));
    }

    public RequestBody buildEmptyRequestBody() {
        Map<String, Object> parms = new HashMap<>();
        return buildBodyFromParams(parms);
    }

    /**
     * Salts with the shop name from BasicCommonParams; returns null when not logged in or when
     * signing throws.
     */
    public String md5Sign(String gsonBody) {
        try {
            if (BasicCommonParams.getInstance().isLoggedIn()) {
                return MD5Util.signWithSalt(gsonBody, BasicCommonParams.getInstance().getShopName());
            }
        } catch (Exception ignored) {

        }
        return null;
    }


    public RequestBody buildOperationRequestBody(String apiName, Map<String, Object> param) {
        Map<String, Object> body = buildBaseParams();
        body.put("appApiName", apiName);
        if(param == null) {
            param = new HashMap<>();
        }
        appendCommonParams(param);
        // Overwrites any operationSource the caller supplied, unlike the ids added by
        // appendCommonParams.
        param.put("operationSource", 4);
        body.put("param", param);
        Gson gson = new Gson();
        String content = gson.toJson(body);
        return createMvpRequestBody(content, md5Sign(content));
    }

    public RequestBody buildApiRequestBody(String apiName, Map<String, Object> param) {
        Map<String, Object> body = buildBaseParams();
        body.put("appApiName", apiName);
        if(param == null) {
            param = new HashMap<>();
        }
        appendCommonParams(param);
        body.put("param", param);
        Gson gson = new Gson();
        String content = gson.toJson(body);
        return createMvpRequestBody(content, md5Sign(content));
    }

    /**
     * Adds wid only for logged-in sessions with a non-zero user id, and pid only when additionally
     * pid is enabled and the tenant id is non-zero. storeId is added for any non-zero value except
     * -1 and -2, so 15 is added and -1 is not. A key the caller already set is never overwritten.
     */
    public final void appendCommonParams(Map<String, Object> params) {
        if(BasicCommonParams.getInstance().isLoggedIn() && BasicCommonParams.getInstance().getUserId() != 0l) {
            if(!params.containsKey("wid")) {
                params.put("wid", BasicCommonParams.getInstance().getUserId());
            }
        }

        if(BasicCommonParams.getInstance().isLoggedIn() && BasicCommonParams.getInstance().isPidEnabled()) {
            if(BasicCommonParams.getInstance().getTenantId() != 0l) {
                if(!params.containsKey("pid")) {
                    params.put("pid", BasicCommonParams.getInstance().getTenantId());
                }
            }
        }

        if(BasicCommonParams.getInstance().getStoreId() != 0l) {
            if(!params.containsKey("storeId")) {
                if (BasicCommonParams.getInstance().getStoreId() != -1 && BasicCommonParams.getInstance().getStoreId() != -2){
                    params.put("storeId", BasicCommonParams.getInstance().getStoreId());
                }
            }
        }
    }

    /**
     * Sends the body as UTF-8 JSON together with its signature.
     */
    public final RequestBody createMvpRequestBody(String gsonBody, String sign) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        return MvpRequestBody.create(mediaType, gsonBody, sign);

    }
}
