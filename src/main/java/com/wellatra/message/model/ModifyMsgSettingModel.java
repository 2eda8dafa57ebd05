/*
 * Sends one message-setting change to the server as a lazy Flowable. It maps the three arguments
 * onto server keys when subscribed and hands the call to ApiCalls.emit.
 */
package com.wellatra.message.model;

import com.wellatra.message.common.ApiCalls;
import com.wellatra.message.contract.ModifyMsgSettingContract;
import com.wellatra.message.vo.MsgSettingUpdateVo;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class ModifyMsgSettingModel extends ModifyMsgSettingContract.Model{
    @Override
    public Flowable<MsgSettingUpdateVo> updateMsgSetting(long wid, String tenantId, int type) {
        return Flowable.create(new FlowableOnSubscribe<MsgSettingUpdateVo>() {
            @Override
            public void subscribe(FlowableEmitter<MsgSettingUpdateVo> e) throws Exception {
                // Callers pass the current store id as wid.
                Map<String, Object> query = new HashMap<>();
                query.put("storeId", wid);
                // The values are renamed on the wire: tenantId is sent as messageType and type as
                // openStatus, so the server reads them only under those keys.
                query.put("messageType", tenantId);
                query.put("openStatus", type);
                ApiCalls.emit(e, ApiCalls.api(ModifyMsgSettingModel.this).updateSetting(buildBodyFromParams(query)));
            }
        }, BackpressureStrategy.LATEST);
    }
}
