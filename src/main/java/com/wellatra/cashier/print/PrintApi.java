package com.wellatra.cashier.print;

import com.wellatra.base.common.ApiResultBean;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Description:打印接口
 */
public interface PrintApi {

    /**
     * 获取打印数据
     *
     * @param params
     * @return
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<PrintVO>> getPrintResult(@Body RequestBody params);

}
