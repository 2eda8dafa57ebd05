package com.wellatra.message.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.message.vo.CheckPushIdVo;
import com.wellatra.message.vo.GetPushChannelVo;
import com.wellatra.message.vo.PushTestVo;

/**
 * View for the push self-test screen. Push id errors and channel errors have their own callbacks,
 * separate from general notices.
 */
public interface MsgAutonomousTestingConstract$View extends IBaseView {
    /**
     * 显示推送渠道
     */
    void showPushChannel(GetPushChannelVo pushChannelVo);

    /**
     * 显示验证推送通道
     */
    void showCheckResult(CheckPushIdVo checkResultVo);

    /**
     * pushId 错误
     *
     * @param pushId 通知
     */
    void showPushIdError(CharSequence pushId);

    /**
     * 渠道错误
     *
     * @param deviceChannel 通知
     */
    void showChannelError(CharSequence deviceChannel);

    /**
     * 显示提示
     *
     * @param notice 提示
     */
    void showNotice(CharSequence notice);

    /**
     * 推送测试结果
     */
    void showPushTestResult(PushTestVo pushTestResult);
}
