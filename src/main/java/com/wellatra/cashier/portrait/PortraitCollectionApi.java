package com.wellatra.cashier.portrait;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.cashier.portrait.vo.PortraitAbilityVO;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * @Description 会员头像采集Api
 */
public interface PortraitCollectionApi {

    /**
     * 查询头像采集能力
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<PortraitAbilityVO>> fetchPortraitAbility(@Body RequestBody body);

}
