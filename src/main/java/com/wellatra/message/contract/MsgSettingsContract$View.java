package com.wellatra.message.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.message.vo.MsgDndVo;
import com.wellatra.message.vo.MsgSettingsInitVo;

/**
 * View for the settings page; init data and do-not-disturb data arrive through separate callbacks.
 */
public interface MsgSettingsContract$View extends IBaseView {
    /**
     * 显示页面设置（初始化）
     */
    void showSettingsInit(MsgSettingsInitVo initData);

    /**
     * 显示页面设置（免打扰）
     */
    void showDndSettings(MsgDndVo dndSettingsVo);
}
