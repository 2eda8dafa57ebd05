package com.wellatra.message;

import com.wellatra.message.common.ApiResultBean;
import com.wellatra.message.vo.MsgInitVo;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiInterface {


	/**
	 * 初始化
	 *
	 * @param params 请求参数
	 * @return ApiResultBean对象,T为MsgInitVo类型
	 */
	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("cashier/setting/initialize")
	Flowable<ApiResultBean<MsgInitVo>> initializeSetting(@Body RequestBody params);


	/**
	 * 退出消息
	 *
	 * @param params 请求参数
	 * @return ApiResultBean对象,T为MsgInitVo类型
	 */
	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("cashier/setting/exitMsg")
	Flowable<ApiResultBean<MsgInitVo>> exitMessage(@Body RequestBody params);


}
