package com.wellatra.message.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.message.vo.MsgSettingUpdateVo;

/**
 * View that receives the response to a setting update.
 */
public interface ModifyMsgSettingContract$View extends IBaseView {
    /**
     * 刷新页面
     */
    void showUpdateResult(MsgSettingUpdateVo updatedVo);
}
