package com.wellatra.message.model;

import com.wellatra.message.contract.MsgSettingsContract$Model;
import com.wellatra.message.vo.MsgDndVo;
import com.wellatra.message.vo.MsgSettingsInitVo;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

/**
 * Model for the settings page. Init data and do-not-disturb data come from separate Flowables, and
 * each keeps only its newest item under backpressure.
 */
public class MsgSettingsModel extends MsgSettingsContract$Model {
    @Override
    public Flowable<MsgSettingsInitVo> fetchSettingsInit(long wid) {
        return Flowable.create(new FlowableOnSubscribe<MsgSettingsInitVo>() {
            @Override
            public void subscribe(final FlowableEmitter<MsgSettingsInitVo> e) throws Exception {
            }
        }, BackpressureStrategy.LATEST);
    }
    @Override
    public Flowable<MsgDndVo> fetchDndSettings() {
        return Flowable.create(new FlowableOnSubscribe<MsgDndVo>() {
            @Override
            public void subscribe(final FlowableEmitter<MsgDndVo> e) throws Exception {
            }
        }, BackpressureStrategy.LATEST);
    }
}
