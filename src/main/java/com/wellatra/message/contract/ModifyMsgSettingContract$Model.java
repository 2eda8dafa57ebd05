package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.message.vo.MsgSettingUpdateVo;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Model for changing one message setting, identified by wid, gid and type.
 */
public abstract class ModifyMsgSettingContract$Model extends AbsBaseModel {
    /**
     * 修改消息设置
     */
    public abstract Flowable<MsgSettingUpdateVo> updateMsgSetting(long wid, String gid, int type);
}
