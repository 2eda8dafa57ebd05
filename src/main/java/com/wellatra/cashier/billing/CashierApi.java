/*
 * Declares the Retrofit endpoints used by the cashier billing screens, each returning a Flowable
 * of an ApiResultBean wrapper around the typed result. Every method sends a caller-built JSON
 * RequestBody with JSON content and accept headers. Every method except payOrder posts to the same
 * path, so the request body decides what the server returns. The generic return type only tells
 * the converter how to parse the data. With Retrofit's RxJava adapter, the request is sent only
 * when the Flowable is subscribed, so a caller that never subscribes sends nothing.
 */
package com.wellatra.cashier.billing;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.billing.vo.CouponCodeVO;
import com.wellatra.cashier.billing.vo.GoodsClassifyVO;
import com.wellatra.cashier.billing.vo.GuiderFunSwitchVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.cashier.billing.vo.atybenefit.ActivityBenefitVO;
import com.wellatra.cashier.billing.vo.atybenefit.PieceOrderActivityInfoVO;
import com.wellatra.cashier.billing.vo.comfirm.ConfirmOrderResponseVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponsePaymentInfoVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseVO;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderResponseVO;
import com.wellatra.cashier.billing.vo.sku.OpenBillDataVO;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.cashier.vo.OperationResultVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CashierApi {

    /**
     * The only endpoint with its own path; the body must already be serialized JSON, because
     * Retrofit sends a RequestBody as is.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/order/pay")
    Flowable<ApiResultBean<PayOrderResponseVO>> payOrder(@Body RequestBody body);

    /**
     * Parsed as PieceOrderActivityInfoVO; the body decides which query the shared path runs.
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<PieceOrderActivityInfoVO>> getPieceOrderActivityInfo(@Body RequestBody bodyRequest);

    /**
     * Shares its result type, BaseListVO of BillGoodsVO, with getBillGoodsPage and
     * getBillGoodsList; the three differ only in the bodies their callers send.
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<BaseListVO<BillGoodsVO>>> getBillGoods(@Body RequestBody bodyRequest);

    /**
     * Result is parsed as ActivityBenefitVO.
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<ActivityBenefitVO>> getActivityBenefit(@Body RequestBody bodyRequest);

    /**
     * Result is parsed as ReceivablesModeDataVO, the payment-mode data used at settlement.
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<ReceivablesModeDataVO>> getReceivablesModeData(@Body RequestBody bodyRequest);

    /**
     * Returns a single GuiderInfoVO, while getGuiderInfoPage returns the paged ListPage form.
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<GuiderInfoVO>> getGuiderInfo(@Body RequestBody bodyRequest);

    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<ConsumeOrderResponseVO>> getConsumeOrder(@Body RequestBody bodyRequest);

    /**
     * Parsed as CommitOrderResponsePaymentInfoVO, distinct from the full CommitOrderResponseVO
     * returned by commitOrder.
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<CommitOrderResponsePaymentInfoVO>> getCommitOrderPaymentInfo(@Body RequestBody bodyRequest);

    /**
     * Generic OperationResultVO result, parsed the same way whatever operation the body names.
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<OperationResultVO>> getOperationResult(@Body RequestBody bodyRequest);

    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<GuiderFunSwitchVO>> getGuiderFunSwitch(@Body RequestBody bodyRequest);

    /**
     * Shares PayOrderResponseVO with payOrder but goes through the shared path, so a result can be
     * fetched separately from the pay call.
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<PayOrderResponseVO>> getPayOrderResult(@Body RequestBody bodyRequest);

    /**
     * Same CouponCodeVO result type as getCouponCodeInfo; the body tells the two apart.
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<CouponCodeVO>> getCouponCode(@Body RequestBody bodyRequest);

    /**
     * The data is a plain List rather than a page wrapper, so no paging fields are parsed.
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<List<GoodsClassifyVO>>> getGoodsClassify(@Body RequestBody bodyRequest);

    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<BaseListVO<BillGoodsVO>>> getBillGoodsPage(@Body RequestBody bodyRequest);

    /**
     * Paged variant: data is parsed as a ListPage of GuiderInfoVO.
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<ListPage<GuiderInfoVO>>> getGuiderInfoPage(@Body RequestBody bodyRequest);

    /**
     * Despite the name, this posts to the shared path; the result is the full
     * CommitOrderResponseVO.
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<CommitOrderResponseVO>> commitOrder(@Body RequestBody bodyRequest);

    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<OpenBillDataVO>> getOpenBillData(@Body RequestBody bodyRequest);

    /**
     * Result is parsed as ConfirmOrderResponseVO.
     */
    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<ConfirmOrderResponseVO>> confirmOrder(@Body RequestBody bodyRequest);

    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<BaseListVO<BillGoodsVO>>> getBillGoodsList(@Body RequestBody bodyRequest);

    @POST("cashier/kaleido/getResultByKaleido")
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    Flowable<ApiResultBean<CouponCodeVO>> getCouponCodeInfo(@Body RequestBody bodyRequest);

}
