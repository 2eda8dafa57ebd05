package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Presenter for do-not-disturb settings; updateDnd takes wid, tid and the dnd value.
 */
public abstract class MsgDndSettingsContract$Presenter extends AbsBasePresenter<MsgDndSettingsContract$Model, MsgDndSettingsContract$View> {
    /**
     * 加载消息设置
     */
    public abstract void loadDndSettings();

    /**
     * 更新免打扰设置
     */
    public abstract void updateDnd(long wid, long tid, int dnd);
}
