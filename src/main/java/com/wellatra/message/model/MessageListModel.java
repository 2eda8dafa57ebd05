/*
 * Fetches the channel list as a lazy Flowable; the request is only built and sent when a
 * subscriber attaches.
 */
package com.wellatra.message.model;

import com.wellatra.message.common.ApiCalls;
import com.wellatra.message.contract.MessageListContract;
import com.wellatra.message.vo.MsgListVo;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class MessageListModel extends MessageListContract.Model {
    @Override
    public Flowable<MsgListVo> fetchList() {
        return Flowable.create(new FlowableOnSubscribe<MsgListVo>() {
            @Override
            public void subscribe(final FlowableEmitter<MsgListVo> e) throws Exception {
                // The map is left empty because this request carries no parameters of its own,
                // unlike the settings calls elsewhere that pass null instead of a map.
                Map<String, Object> query = new HashMap<>();
                ApiCalls.emit(e, ApiCalls.api(MessageListModel.this).getChannelList(buildBodyFromParams(query)));
            }
        }, BackpressureStrategy.LATEST);
    }
}
