/*
 * Retrofit interface for the receipt screens: the receipt list, a receipt's detail, a delivery
 * receipt's detail and the cashier list. All four POST a JSON body to the same
 * cashier/kaleido/getResultByKaleido path, so the URL does not tell them apart. The RequestBody
 * each caller builds must identify the query, and the caller picks the method whose ApiResultBean
 * payload type matches the expected response. Results come back as RxJava Flowables.
 */
package com.wellatra.cashier.notes;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;
import com.wellatra.cashier.notes.vo.CashierNotesVO;
import com.wellatra.cashier.notes.vo.CashierVO;
import com.wellatra.cashier.notes.vo.DeliveryOrderDetailVO;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface NotesApi {
    /**
     * 小票列表
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<ListPage<CashierNotesVO>>> queryOrderList(@Body RequestBody params);

    /**
     * 小票详情
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<CashierNotesDetailVO>> queryOrderDetail(@Body RequestBody params);

    /**
     * 外卖小票详情
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<DeliveryOrderDetailVO>> queryDeliveryOrderDetail(@Body RequestBody params);

    /**
     * 收银员列表
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<ListPage<CashierVO>>> queryAccountRoleList(@Body RequestBody params);
}
