/*
 * Retrofit interface for customer, membership, recharge and order calls. Every method posts a JSON
 * RequestBody to the same path with the same headers, and returns a Flowable of ApiResultBean that
 * wraps a method-specific data type. Because path and headers never differ, the body alone tells
 * the server which operation is meant, much as the money-symbol model passes a method name to
 * buildApiRequestBody. The declared type only governs how the response data is parsed, so pairing
 * a body with the wrong method yields a mismatched VO. The Flowable emits the whole envelope, so
 * callers must check its error code themselves.
 */
package com.wellatra.cashier.customer;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseVO;
import com.wellatra.cashier.customer.vo.CusDetailsCouponVO;
import com.wellatra.cashier.customer.vo.CusDetailsGuiderInfoVO;
import com.wellatra.cashier.customer.vo.CustomerRecogAuthVO;
import com.wellatra.cashier.customer.vo.CustomerRecogCmdMsgVO;
import com.wellatra.cashier.customer.vo.CustomerScanVO;
import com.wellatra.cashier.customer.vo.CustomerStatusVO;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.customer.vo.IdentityCardAddResultVO;
import com.wellatra.cashier.customer.vo.IdentityCardInfoVO;
import com.wellatra.cashier.customer.vo.WakeupEquipmentVO;
import com.wellatra.cashier.customer.vo.openmember.CustomerBindCardVO;
import com.wellatra.cashier.customer.vo.openmember.CustomerMemberCardVO;
import com.wellatra.cashier.customer.vo.openmember.ImmediateOpeningVO;
import com.wellatra.cashier.customer.vo.openmember.RepaymentMemberCardVO;
import com.wellatra.cashier.customer.vo.openmember.SendIdentifyCodeVO;
import com.wellatra.cashier.customer.vo.openmember.VerifyCustomerCodeVO;
import com.wellatra.cashier.customer.vo.openmember.VerifyCustomerPhoneVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.OpenMemberCardInfoVO;
import com.wellatra.cashier.customer.vo.recharge.OrderFinishInfoVO;
import com.wellatra.cashier.customer.vo.recharge.RechargeOrderResponseVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 顾客
 */
public interface CustomerApi {

    /**
     * 添加证件
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<IdentityCardAddResultVO>> addIdentityCard(@Body RequestBody body);

    /**
     * 绑卡
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<CustomerBindCardVO>> bindCard(@Body RequestBody body);

    /**
     * 创建充值单
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<RechargeOrderResponseVO>> createRechargeOrder(@Body RequestBody body);

    /**
     * 提交订单
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<CommitOrderResponseVO>> commitOrder(@Body RequestBody body);

    /**
     * 现场开卡
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<ImmediateOpeningVO>> immediateOpenMember(@Body RequestBody body);

    /**
     * 查询证件
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<ListPage<IdentityCardInfoVO>>> queryIdentityCards(@Body RequestBody body);

    /**
     * 查询获取会员卡类型
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<OpenMemberCardInfoVO>> queryOpenMemberCardInfo(@Body RequestBody body);

    /**
     * 查询顾客识别授权
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<CustomerRecogAuthVO>> queryRecogAuth(@Body RequestBody body);

    /**
     * 查询顾客识别指令消息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<CustomerRecogCmdMsgVO>> queryRecogCmdMsg(@Body RequestBody body);

    /**
     * 查询支付结果
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<PayOrderResponseVO>> queryPayOrder(@Body RequestBody body);

    /**
     * 查询获取会员卡号
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<CustomerMemberCardVO>> queryMemberCard(@Body RequestBody body);

    /**
     * Posts to the shared endpoint like the methods around it. The request body selects the
     * operation, and the response data is parsed as RepaymentMemberCardVO.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<RepaymentMemberCardVO>> repayMemberCard(@Body RequestBody body);

    /**
     * 查询导购员信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<CusDetailsGuiderInfoVO>> queryGuiderInfo(@Body RequestBody body);

    /**
     * 查询顾客状态
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<CustomerStatusVO>> queryCustomerStatus(@Body RequestBody body);

    /**
     * 查询顾客
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<CustomerVO>> queryCustomer(@Body RequestBody body);

    /**
     * 查询顾客优惠券信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<BaseListVO<CusDetailsCouponVO>>> queryCoupons(@Body RequestBody body);

    /**
     * 扫码识别：查询顾客
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<CustomerScanVO>> scanCustomer(@Body RequestBody body);

    /**
     * 唤醒设备
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<WakeupEquipmentVO>> wakeupEquipment(@Body RequestBody body);

    /**
     * 发送验证码
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<SendIdentifyCodeVO>> sendIdentifyCode(@Body RequestBody body);

    /**
     * 验证会员手机号
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<VerifyCustomerPhoneVO>> verifyCustomerPhone(@Body RequestBody body);

    /**
     * 验证会员券码
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<VerifyCustomerCodeVO>> verifyCustomerCode(@Body RequestBody body);

    /**
     * 查询订单完成信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<OrderFinishInfoVO>> queryOrderFinishInfo(@Body RequestBody body);
}
