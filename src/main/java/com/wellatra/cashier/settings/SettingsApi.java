/*
 * Retrofit interface for the cashier settings calls, each posting a prebuilt JSON RequestBody and
 * returning a Flowable of ApiResultBean wrapping a typed payload. Logout has its own path. Every
 * other method posts to one shared path, so what comes back depends on the body the caller builds.
 * The declared generic type only tells Retrofit which VO to parse the reply into.
 */
package com.wellatra.cashier.settings;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.notes.vo.CashierVO;
import com.wellatra.cashier.settings.vo.ImgGroupModelVO;
import com.wellatra.cashier.settings.vo.MaterialImgVO;
import com.wellatra.cashier.settings.vo.MaterialUploadResultVO;
import com.wellatra.cashier.settings.vo.SecondaryScreenConfigVO;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SettingsApi {


    /**
     * Logout goes to a dedicated endpoint. Its reply is parsed as BoolResultVO, while
     * getBoolResult below parses into ResultBoleanVO.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/user/accountLogout")
    Flowable<ApiResultBean<BoolResultVO>> accountLogout(@Body RequestBody request);

    /**
     * From here on, all methods share the same path and headers and differ only in their declared
     * return type. A caller must pair the body it sends with the method whose VO matches that
     * reply, or parsing will not fit the data.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<CashierVO>> getCashierInfo(@Body RequestBody request);

    /**
     * List replies come wrapped in BaseListVO, here holding MaterialImgVO entries.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<BaseListVO<MaterialImgVO>>> getMaterialImgs(@Body RequestBody request);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<BaseListVO<ImgGroupModelVO>>> getImgGroups(@Body RequestBody request);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<BaseListVO<MaterialUploadResultVO>>> getMaterialUploadResults(@Body RequestBody request);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<ResultBoleanVO>> getBoolResult(@Body RequestBody request);

    /**
     * Returns a single SecondaryScreenConfigVO rather than a list.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<SecondaryScreenConfigVO>> getSecondaryScreenConfig(@Body RequestBody request);
}
