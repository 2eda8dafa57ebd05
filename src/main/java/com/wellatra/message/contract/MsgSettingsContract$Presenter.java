package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Presenter for the settings page, with separate entry points for first load and reload.
 */
public abstract class MsgSettingsContract$Presenter extends AbsBasePresenter<MsgSettingsContract$Model, MsgSettingsContract$View> {
    /**
     * 加载消息设置
     */
    public abstract void loadSettings();

    /**
     * 重新加载消息设置
     */
    public abstract void reloadSettings();
}
