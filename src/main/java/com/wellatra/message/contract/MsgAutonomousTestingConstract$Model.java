package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.message.vo.CheckPushIdVo;
import com.wellatra.message.vo.GetPushChannelVo;
import com.wellatra.message.vo.PushTestVo;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Model for the push self-test screen. The check and test calls take a prepared query map, while
 * the channel lookup takes a string.
 */
public abstract class MsgAutonomousTestingConstract$Model extends AbsBaseModel {
    /**
     * 查询推送渠道
     *
     * @param deviceChannel 设备渠道
     */
    public abstract Flowable<GetPushChannelVo> getPushChannel(String deviceChannel);

    /**
     * 验证推送通道
     */
    public abstract Flowable<CheckPushIdVo> checkPushId(Map<String, Object> query);

    /**
     * 推送测试消息
     */
    public abstract Flowable<PushTestVo> pushTest(Map<String, Object> query);
}
