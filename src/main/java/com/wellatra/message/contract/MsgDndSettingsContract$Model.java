package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.message.vo.MsgDndVo;
import com.wellatra.message.vo.UpdateMsgDndVo;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Model for do-not-disturb settings; an update sends a prepared query map.
 */
public abstract class MsgDndSettingsContract$Model extends AbsBaseModel {
    /**
     * 获取消息设置 - 免打扰
     */
    public abstract Flowable<MsgDndVo> getDndSettings();

    /**
     * 更新消息设置 - 免打扰
     */
    public abstract Flowable<UpdateMsgDndVo> updateDndSettings(Map<String, Object> query);
}
