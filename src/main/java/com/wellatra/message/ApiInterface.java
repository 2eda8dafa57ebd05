/*
 * Declares the message-centre backend calls as a Retrofit service. Every method POSTs a JSON body
 * to a relative path under cashier/ and returns an RxJava Flowable of ApiResultBean wrapping that
 * endpoint's VO. The setting/ paths cover session start and exit, per-type notification settings,
 * do-not-disturb, and push-channel checks and tests. The message/ paths cover the channel
 * overview, paged message lists, read marking and announcement HTML conversion. Callers build each
 * RequestBody themselves, so field names are fixed only by what they serialise.
 */
package com.wellatra.message;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.base.vo.PagedResultVo;
import com.wellatra.message.vo.CheckPushIdVo;
import com.wellatra.message.vo.ConvertHtmlMsgVo;
import com.wellatra.message.vo.GetPushChannelVo;
import com.wellatra.message.vo.MsgDndVo;
import com.wellatra.message.vo.MsgInitVo;
import com.wellatra.message.vo.MsgItemVo;
import com.wellatra.message.vo.MsgListVo;
import com.wellatra.message.vo.MsgSettingUpdateVo;
import com.wellatra.message.vo.MsgSettingsInitVo;
import com.wellatra.message.vo.PushTestVo;
import com.wellatra.message.vo.UpdateMsgDndVo;
import com.wellatra.message.vo.UpdateMsgReadStatusVo;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation from these annotations, and the paths resolve against the
 * base URL of the Retrofit instance that creates it. Each Flowable is cold: nothing is sent until
 * subscription, and each subscription sends a fresh request. The fixed headers declare JSON both
 * ways. getMessageList alone wraps its items in PagedResultVo, so its paging parameters travel
 * inside the request body.
 */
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

	/**
	 * 消息渠道列表（各渠道未读数与最新一条）
	 */
	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("cashier/message/getChannelList")
	Flowable<ApiResultBean<MsgListVo>> getChannelList(@Body RequestBody params);


	/**
	 * 某一渠道的消息（分页）
	 */
	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("cashier/message/getMessageList")
	Flowable<ApiResultBean<PagedResultVo<MsgItemVo>>> getMessageList(@Body RequestBody params);


	/**
	 * 标记已读
	 */
	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("cashier/message/updateReadStatus")
	Flowable<ApiResultBean<UpdateMsgReadStatusVo>> updateReadStatus(@Body RequestBody params);


	/**
	 * 公告内容转换为 HTML
	 */
	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("cashier/message/convertHtml")
	Flowable<ApiResultBean<ConvertHtmlMsgVo>> convertHtml(@Body RequestBody params);


	/**
	 * 各消息类型的通知设置
	 */
	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("cashier/setting/getSettings")
	Flowable<ApiResultBean<MsgSettingsInitVo>> getSettings(@Body RequestBody params);


	/**
	 * 修改一种消息类型的通知设置
	 */
	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("cashier/setting/updateSetting")
	Flowable<ApiResultBean<MsgSettingUpdateVo>> updateSetting(@Body RequestBody params);


	/**
	 * 免打扰设置
	 */
	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("cashier/setting/getDnd")
	Flowable<ApiResultBean<MsgDndVo>> getDndSettings(@Body RequestBody params);


	/**
	 * 修改免打扰设置
	 */
	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("cashier/setting/updateDnd")
	Flowable<ApiResultBean<UpdateMsgDndVo>> updateDndSettings(@Body RequestBody params);


	/**
	 * 设备渠道对应的推送通道
	 */
	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("cashier/setting/getPushChannel")
	Flowable<ApiResultBean<GetPushChannelVo>> getPushChannel(@Body RequestBody params);


	/**
	 * 校验个推 clientId 与厂商 pushId 是否已登记
	 */
	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("cashier/setting/checkPushId")
	Flowable<ApiResultBean<CheckPushIdVo>> checkPushId(@Body RequestBody params);


	/**
	 * 发送自主测试推送
	 */
	@Headers({"Content-Type: application/json", "Accept: application/json"})
	@POST("cashier/setting/pushTest")
	Flowable<ApiResultBean<PushTestVo>> pushTest(@Body RequestBody params);

}
