/*
 * Loads the message-settings page data as two lazy Flowables: the settings for one store, and the
 * do-not-disturb settings. Each builds its request only when subscribed and passes the call to
 * ApiCalls.emit.
 */
package com.wellatra.message.model;

import com.wellatra.message.common.ApiCalls;
import com.wellatra.message.contract.MsgSettingsContract;
import com.wellatra.message.vo.MsgDndVo;
import com.wellatra.message.vo.MsgSettingsInitVo;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class MsgSettingsModel extends MsgSettingsContract.Model {
    @Override
    public Flowable<MsgSettingsInitVo> fetchSettingsInit(long wid) {
        // storeId is the only key sent; each subscription sends a fresh request, and LATEST keeps
        // only the newest reply if the subscriber lags.
        return Flowable.create(new FlowableOnSubscribe<MsgSettingsInitVo>() {
            @Override
            public void subscribe(final FlowableEmitter<MsgSettingsInitVo> e) throws Exception {
                // Callers pass the current store id as wid.
                Map<String, Object> query = new HashMap<>();
                query.put("storeId", wid);
                ApiCalls.emit(e, ApiCalls.api(MsgSettingsModel.this).getSettings(buildBodyFromParams(query)));
            }
        }, BackpressureStrategy.LATEST);
    }
    @Override
    public Flowable<MsgDndVo> fetchDndSettings() {
        return Flowable.create(new FlowableOnSubscribe<MsgDndVo>() {
            @Override
            public void subscribe(final FlowableEmitter<MsgDndVo> e) throws Exception {
                // This is the same getDndSettings call, with the same null argument, as in
                // MsgDndSettingsModel, so both screens read the same server data.
                ApiCalls.emit(e, ApiCalls.api(MsgSettingsModel.this).getDndSettings(buildBodyFromParams(null)));
            }
        }, BackpressureStrategy.LATEST);
    }
}
