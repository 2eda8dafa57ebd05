/*
 * Retrofit interface for the refund screens, in which each method posts a JSON body to the same
 * path with the same JSON headers. The paths are identical, so only the method chosen decides
 * which result type Retrofit parses the response into. The caller must build a body the server
 * will answer in that shape. Each call returns an RxJava 3 Flowable that wraps the reply in
 * ApiResultBean, and the request is sent only when that Flowable is subscribed.
 */
package com.wellatra.cashier.refund;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;
import com.wellatra.cashier.refund.vo.BatchStockResultVO;
import com.wellatra.cashier.refund.vo.PaymentAbilitiesVO;
import com.wellatra.cashier.refund.vo.RefundOrderInfoVO;
import com.wellatra.cashier.refund.vo.RefundRecordInfoVO;
import com.wellatra.cashier.refund.vo.RefundResultVO;
import com.wellatra.cashier.refund.vo.RefundUpdatingVO;
import com.wellatra.cashier.refund.vo.SingleProductListVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every method below shares the path and headers, so adding an operation means a new method with
 * its own return type, not a new URL.
 */
public interface RefundApi {

    /**
     * 退款结果查询
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<RefundResultVO>> applyRights(@Body RequestBody body);

    /**
     * 批量库存查询
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<BatchStockResultVO>> batchCreateInventoryOrder(@Body RequestBody body);

    /**
     * Shares the path with the next boolean method and parses the reply as ResultBoleanVO, so the
     * two differ only in the body the caller sends.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<ResultBoleanVO>> getBooleanResult(@Body RequestBody body);

    /**
     * 获取支付能力
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<PaymentAbilitiesVO>> getPaymentSceneAbility(@Body RequestBody body);

    /**
     * Same path and result type as getBooleanResult; the request body alone sets what the flag
     * means.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<ResultBoleanVO>> getBooleanStatus(@Body RequestBody body);

    /**
     * 在途支付退款判断
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<RefundUpdatingVO>> createCashierRightsPage(@Body RequestBody body);

    /**
     * 退款订单信息查询
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<RefundOrderInfoVO>> getRefundOrderInfo(@Body RequestBody body);

    /**
     * 小票明细查询
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<CashierNotesDetailVO>> queryOrderDetailToRights(@Body RequestBody body);

    /**
     * 单品码数据列表
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<SingleProductListVO>> queryReturnSingleProductList(@Body RequestBody body);

    /**
     * 退款记录列表信息查询
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<BaseListVO<RefundRecordInfoVO>>> searchRightsOrderList(@Body RequestBody body);

}
