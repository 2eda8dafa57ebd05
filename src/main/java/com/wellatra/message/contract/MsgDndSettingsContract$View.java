package com.wellatra.message.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.message.vo.MsgDndVo;
import com.wellatra.message.vo.UpdateMsgDndVo;

/**
 * View for do-not-disturb settings, showing both loaded settings and update results.
 */
public interface MsgDndSettingsContract$View extends IBaseView {
    /**
     * 显示页面设置（免打扰）
     */
    void showDndSettings(MsgDndVo msgSettingsDndResponse);

    /**
     * 更新免打扰的结果
     */
    void showUpdateDndResult(UpdateMsgDndVo result);
}
