/*
 * Declares the cashier's user-account HTTP endpoints as a Retrofit service: app and privacy-policy
 * versions, SMS codes and code keys, phone zones, merchant and store lists, profile and phone
 * changes, and password or SMS login. Every method is a POST that takes a caller-built RequestBody
 * and sends the same JSON Content-Type and Accept headers, so callers must serialize their own
 * JSON first. Each reply is wrapped in ApiResultBean and decoded into the payload type the method
 * declares. The Flowable from the RxJava 3 adapter sends nothing until it is subscribed, and each
 * subscription issues its own request.
 */
package com.wellatra.cashier.user;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.vo.UpdateVO;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.user.privacy.PrivacyPolicyListRes;
import com.wellatra.cashier.user.privacy.manager.SecretVersionRes;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.user.vo.CheckCodeKeyVO;
import com.wellatra.cashier.user.vo.PhoneZoneInfoVO;
import com.wellatra.cashier.user.vo.SubStoresVO;
import com.wellatra.cashier.user.vo.WorkbenchAuthKeyVO;
import com.wellatra.cashier.user.vo.user.BusinessVO;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Paths that begin with a slash (updateUserInfo, modifyPhone, getSecretVersion,
 * querySecretVerList) resolve from the host root of the base URL, while the others resolve
 * relative to the base URL's path, so the two forms reach the same place only when the base URL
 * has no path beyond the root. getSubStoresByKaleido and getSuccessByKaleido post to the same
 * endpoint and differ only in the declared payload type, so the body the caller builds must ask
 * for a reply of the shape the chosen method decodes. verifyCode answers with BoolResultVO, while
 * businessVerifyCode and checkVerifyCode answer with BoolSuccessVO.
 */
public interface CashierUserApi {

    /**
     * 获取最新版本信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/version/getNewestVersion")
    Flowable<ApiResultBean<UpdateVO>> getNewestVersion(@Body RequestBody body);

    /**
     * 发送短信验证码接口
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/user/getMobileCode")
    Flowable<ApiResultBean<MobileVerifyCodeVO>> getMobileCode(@Body RequestBody body);

    /**
     * 获取codekey接口
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/exceedAuthority/getCodeKey")
    Flowable<ApiResultBean<CheckCodeKeyVO>> getCodeKey(@Body RequestBody body);

    /**
     * 获取手机验证码
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/user/getPhoneCode")
    Flowable<ApiResultBean<MobileVerifyCodeVO>> getPhoneCode(@Body RequestBody body);

    /**
     * 获取手机号区号列表
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/user/getAllZones")
    Flowable<ApiResultBean<List<PhoneZoneInfoVO>>> getAllZones(@Body RequestBody body);

    /**
     * 说明：获取商家列表
     **/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/user/queryMerchantList")
    Flowable<ApiResultBean<List<BusinessVO>>> queryMerchantList(@Body RequestBody body);

    /***********
     * 校验验证码
     **************/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/user/verifyCode")
    Flowable<ApiResultBean<BoolResultVO>> verifyCode(@Body RequestBody body);

    /***********
     * 修改用户信息
     **************/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/cashier/user/updateUserInfo")
    Flowable<ApiResultBean<BoolResultVO>> updateUserInfo(@Body RequestBody body);

    /***********
     * 获取工作台凭证
     **************/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/user/getWorkbenchAuthKey")
    Flowable<ApiResultBean<WorkbenchAuthKeyVO>> getWorkbenchAuthKey(@Body RequestBody body);

    /**
     * 说明：查询门店列表
     **/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<BaseListVO<SubStoresVO>>> getSubStoresByKaleido(@Body RequestBody body);


    /**
     * 说明：通过Kaleido接口获取操作结果
     **/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<BoolSuccessVO>> getSuccessByKaleido(@Body RequestBody bodyObject);


    /***********
     * 更换绑定手机
     **************/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/cashier/user/modifyPhone")
    Flowable<ApiResultBean<BoolResultVO>> modifyPhone(@Body RequestBody body);


    /***********
     * 获取隐私协议的版本号
     **************/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/cashier/version/getSecretVersion")
    Flowable<ApiResultBean<SecretVersionRes>> getSecretVersion(@Body RequestBody body);

    /***********
     * 商家验证码校验
     **************/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/user/businessVerifyCode")
    Flowable<ApiResultBean<BoolSuccessVO>> businessVerifyCode(@Body RequestBody body);


    /***********
     * 获取隐私协议的版本列表
     **************/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/cashier/version/querySecretVerList")
    Flowable<ApiResultBean<PrivacyPolicyListRes>> querySecretVerList(@Body RequestBody body);

    /***********
     * 账号密码登录
     **************/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/user/login")
    Flowable<ApiResultBean<UserVO>> login(@Body RequestBody body);

    /***********
     * 短信验证码登录
     **************/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/user/loginByPhoneCode")
    Flowable<ApiResultBean<UserVO>> loginByPhoneCode(@Body RequestBody body);

    /***********
     * 店长授权短信验证码校验 (whole-order discount)
     **************/
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/user/checkVerifyCode")
    Flowable<ApiResultBean<BoolSuccessVO>> checkVerifyCode(@Body RequestBody body);
}
