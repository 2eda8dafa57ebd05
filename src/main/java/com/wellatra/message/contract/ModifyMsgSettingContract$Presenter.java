package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Presenter for changing a setting; unlike the Model call, it takes no wid.
 */
public abstract class ModifyMsgSettingContract$Presenter extends AbsBasePresenter<ModifyMsgSettingContract$Model, ModifyMsgSettingContract$View> {
    /**
     * 修改消息设置
     */
    public abstract void updateSetting(String gid, int type);
}
