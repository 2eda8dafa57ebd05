/*
 * Retrofit declaration for one JSON POST endpoint whose result is whole-order power data wrapped
 * in ApiResultBean and delivered as a Flowable. The caller must supply an already built JSON
 * request body.
 */
package com.wellatra.cashier.wholeorder;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.cashier.wholeorder.vo.WholeOrderPowerVO;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface WholeOrderPreferentailApi {

    /**
     * 权力范围
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    Flowable<ApiResultBean<WholeOrderPowerVO>> authorizedStoreManager(@Body RequestBody body);
}
