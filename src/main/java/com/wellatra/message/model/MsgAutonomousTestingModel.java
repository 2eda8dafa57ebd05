/*
 * Backs a push self-test screen with three lazy Flowables: look up the push channel for a device
 * channel, check a push id, and send a test push. Only the first builds its own map. The other two
 * send a map built by the caller, and each one hands its API call to ApiCalls.emit.
 */
package com.wellatra.message.model;

import com.wellatra.message.common.ApiCalls;
import com.wellatra.message.contract.MsgAutonomousTestingConstract;
import com.wellatra.message.vo.CheckPushIdVo;
import com.wellatra.message.vo.GetPushChannelVo;
import com.wellatra.message.vo.PushTestVo;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class MsgAutonomousTestingModel extends MsgAutonomousTestingConstract.Model {

    @Override
    public Flowable<GetPushChannelVo> getPushChannel(final String deviceChannel) {
        return Flowable.create(new FlowableOnSubscribe<GetPushChannelVo>() {
            @Override
            public void subscribe(FlowableEmitter<GetPushChannelVo> e) throws Exception {
                // deviceChannel is the only parameter; it is captured as final and read when a
                // subscriber attaches, not when this method is called.
                Map<String, Object> query = new HashMap<>();
                query.put("deviceChannel", deviceChannel);
                ApiCalls.emit(e, ApiCalls.api(MsgAutonomousTestingModel.this).getPushChannel(buildBodyFromParams(query)));
            }
        }, BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<CheckPushIdVo> checkPushId(Map<String, Object> query) {
        return Flowable.create(new FlowableOnSubscribe<CheckPushIdVo>() {
            @Override
            public void subscribe(FlowableEmitter<CheckPushIdVo> e) throws Exception {
                // The caller's map is read only when a subscriber attaches, so entries added after
                // this call but before subscribing are still sent; this method does not copy it.
                ApiCalls.emit(e, ApiCalls.api(MsgAutonomousTestingModel.this).checkPushId(buildBodyFromParams(query)));
            }
        }, BackpressureStrategy.LATEST);
    }

    @Override
    public Flowable<PushTestVo> pushTest(Map<String, Object> query) {
        return Flowable.create(new FlowableOnSubscribe<PushTestVo>() {
            @Override
            public void subscribe(FlowableEmitter<PushTestVo> e) throws Exception {
                // The same timing holds here: the body is built from the caller's map at subscribe
                // time, and each new subscription sends another test push.
                ApiCalls.emit(e, ApiCalls.api(MsgAutonomousTestingModel.this).pushTest(buildBodyFromParams(query)));
            }
        }, BackpressureStrategy.LATEST);
    }
}
