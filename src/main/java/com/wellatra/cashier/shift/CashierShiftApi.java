package com.wellatra.cashier.shift;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.notes.vo.CashierVO;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.shift.vo.ShiftDetailsVO;
import com.wellatra.cashier.shift.vo.ShiftRecordVO;
import com.wellatra.cashier.shift.vo.ShiftSuccVO;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 收银员交班相关接口
 */
public interface CashierShiftApi {
    /**
     * 获取收银员列表
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<ListPage<CashierVO>>> getCashierList(@Body RequestBody requestBody);

    /**
     * 查询交班要素
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<ShiftDetailsVO>> getShiftDetailsInfo(@Body RequestBody requestBody);


    /**
     * 获取交班帐单详情信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<ShiftDetailsVO>> getShiftDetails(@Body RequestBody requestBody);


    /**
     * 获取交班明细列表
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<ListPage<ShiftRecordVO>>> getShiftRecordList(@Body RequestBody requestBody);

    /**
     * 收银退出登录
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/user/logout")
    Flowable<ApiResultBean<BoolResultVO>> logout(@Body RequestBody requestBody);

    /**
     * 查询交班汇总小票信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<ShiftSuccVO>> getShiftSummary(@Body RequestBody requestBody);
}
