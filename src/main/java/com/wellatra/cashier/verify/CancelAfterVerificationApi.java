package com.wellatra.cashier.verify;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.verify.vo.WriteOffCouponVO;
import com.wellatra.cashier.verify.vo.WriteOffCouponsVO;
import com.wellatra.cashier.verify.vo.WriteOffOrderPkgsVO;
import com.wellatra.cashier.verify.vo.WriteOffPackageVO;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 售后核销Api
 */
public interface CancelAfterVerificationApi {

    /**
     * 根据核销码(提货码)获取可撤销的核销包
     *
     * @param body json格式参数
     * @return response
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<WriteOffPackageVO>> getWriteOffPackage(@Body RequestBody body);

    /**
     * 根据核销码获取可撤销的优惠券
     *
     * @param body json格式参数
     * @return response
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<WriteOffCouponVO>> getWriteOffCoupon(@Body RequestBody body);

    /**
     * 根据核销码(提货码)获取可撤销的优惠券
     *
     * @param body json格式参数
     * @return response
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<ListPage<WriteOffCouponsVO>>> getWriteOffCouponList(@Body RequestBody body);

    /**
     * 查询核销码详情
     *
     * @param body json格式参数
     * @return response
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<WriteOffCouponVO>> getWriteOffCouponDetail(@Body RequestBody body);

    /**
     * 获取可撤销的优惠券对应核销包的交易信息
     *
     * @param body json格式参数
     * @return response
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<WriteOffPackageVO>> getWriteOffPackageDetail(@Body RequestBody body);

    /**
     * 撤销核销包
     *
     * @param body json格式参数
     * @return response
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<BoolSuccessVO>> cancelWriteOffPackage(@Body RequestBody body);

    /**
     * 撤销优惠券
     *
     * @param body json格式参数
     * @return response
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<BoolSuccessVO>> cancelWriteOffCoupon(@Body RequestBody body);

    /**
     * 获取订单核销包
     *
     * @param body json格式参数
     * @return response
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<WriteOffOrderPkgsVO>> getWriteOffOrderPackages(@Body RequestBody body);
}
