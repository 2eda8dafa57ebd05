package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.message.vo.MsgDndVo;
import com.wellatra.message.vo.MsgSettingsInitVo;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Model for the settings page; the init request needs a wid, and the dnd request needs none.
 */
public abstract class MsgSettingsContract$Model extends AbsBaseModel {
    /**
     * 获取消息设置 - 初始化
     */
    public abstract Flowable<MsgSettingsInitVo> fetchSettingsInit(long wid);

    /**
     * 获取消息设置 - 免打扰
     */
    public abstract Flowable<MsgDndVo> fetchDndSettings();
}
