/*
 * Retrofit service with one POST method whose target URL is passed on each call; it returns the
 * raw response body unparsed.
 */
package com.wellatra.base.common;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The single generic endpoint RequestModel posts every path to.
 */
public interface CommonApi {

    @POST
    Flowable<ResponseBody> post(@Url String url, @Body RequestBody body);
}
