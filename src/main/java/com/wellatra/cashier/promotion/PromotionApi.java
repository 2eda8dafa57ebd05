/*
 * Retrofit interface with three calls that all post a JSON body to the same endpoint and differ
 * only in the type the reply is parsed into: a promotion list, an activity's details or a price
 * calculation. Which result comes back therefore depends only on the request body the caller
 * builds. Each call returns an RxJava Flowable holding an ApiResultBean.
 */
package com.wellatra.cashier.promotion;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.cashier.promotion.vo.PromoAtyDetailsCalVO;
import com.wellatra.cashier.promotion.vo.PromotionAtyDetailsVO;
import com.wellatra.cashier.promotion.vo.PromotionVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PromotionApi {

    /**
     * Marks both the request body and the expected reply as JSON; the other two calls repeat the
     * same pair.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<BaseListVO<PromotionVO>>> getPromotionList(@Body RequestBody params);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<PromotionAtyDetailsVO>> getPromoDetails(@Body RequestBody params);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<PromoAtyDetailsCalVO>> getCalResult(@Body RequestBody params);
}
