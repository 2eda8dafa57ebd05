/*
 * Reads and updates do-not-disturb settings through two lazy Flowables. The read sends no
 * parameters, while the update sends the caller's map unchanged. Both pass their call to
 * ApiCalls.emit.
 */
package com.wellatra.message.model;

import com.wellatra.message.common.ApiCalls;
import com.wellatra.message.contract.MsgDndSettingsContract;
import com.wellatra.message.vo.MsgDndVo;
import com.wellatra.message.vo.UpdateMsgDndVo;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.Map;

public class MsgDndSettingsModel extends MsgDndSettingsContract.Model {
    @Override
    public Flowable<MsgDndVo> getDndSettings() {
        return Flowable.create(new FlowableOnSubscribe<MsgDndVo>() {
            @Override
            public void subscribe(final FlowableEmitter<MsgDndVo> e) throws Exception {
                // No parameters exist for this read, so null goes to the body builder in place of
                // a map; what body that yields is decided there.
                ApiCalls.emit(e, ApiCalls.api(MsgDndSettingsModel.this).getDndSettings(buildBodyFromParams(null)));
            }
        }, BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<UpdateMsgDndVo> updateDndSettings(Map<String, Object> query) {
        return Flowable.create(new FlowableOnSubscribe<UpdateMsgDndVo>() {
            @Override
            public void subscribe(final FlowableEmitter<UpdateMsgDndVo> e) throws Exception {
                // The query map belongs to the caller and is passed through untouched, so its keys
                // must already match what the server expects.
                ApiCalls.emit(e, ApiCalls.api(MsgDndSettingsModel.this).updateDndSettings(buildBodyFromParams(query)));
            }
        }, BackpressureStrategy.LATEST);
    }
}
