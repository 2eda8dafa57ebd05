package com.wellatra.message.model;

import com.wellatra.message.contract.ModifyMsgSettingContract$Model;
import com.wellatra.message.vo.MsgSettingUpdateVo;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

/**
 * Model for updating one message setting; the tenantId parameter fills the contract's gid slot.
 */
public class ModifyMsgSettingModel extends ModifyMsgSettingContract$Model{
    @Override
    public Flowable<MsgSettingUpdateVo> updateMsgSetting(long wid, String tenantId, int type) {
        // Only the newest result is kept under backpressure.
        return Flowable.create(new FlowableOnSubscribe<MsgSettingUpdateVo>() {
            @Override
            public void subscribe(FlowableEmitter<MsgSettingUpdateVo> e) throws Exception {

            }
        }, BackpressureStrategy.LATEST);
    }
}
