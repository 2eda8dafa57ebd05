/*
 * Defines the Retrofit API: uploadFile posts a body to a full URL chosen per call, and
 * reportAliveStatus sends a camera id to a fixed path and ignores the reply body.
 */
package com.MELDEREL;

import io.reactivex.Flowable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PicUploadInterface {
    @POST
    Flowable<ResponseBody> uploadFile(@Url String url, @Body RequestBody json);
    @GET("/faceinfo/camera/online")
    Flowable<Response<Void>> reportAliveStatus(@Query("camid") String camid);
}
