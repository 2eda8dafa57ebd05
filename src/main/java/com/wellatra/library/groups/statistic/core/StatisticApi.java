/*
 * Both endpoints take a full @Url, so the client's base url is bypassed. GET sends params as a
 * query string, POST sends its body through the JSON converter with per-call headers, and replies
 * come back as String text.
 */
package com.wellatra.library.groups.statistic.core;

import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface StatisticApi {

    @GET
    Flowable<WResult<String>> get(@Url String url, @QueryMap Map<String, String> params);

    @POST
    Flowable<WResult<String>> post(@HeaderMap Map<String, String> headers, @Url String url, @Body Object body);
}
