package com.wellatra.message.model;

import com.wellatra.message.contract.MessageListContract$Model;
import com.wellatra.message.vo.MsgListVo;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

/**
 * Model for the message list.
 */
public class MessageListModel extends MessageListContract$Model {
    @Override
    public Flowable<MsgListVo> fetchList() {
        // LATEST replaces older lists with the newest one when demand lags.
        return Flowable.create(new FlowableOnSubscribe<MsgListVo>() {
            @Override
            public void subscribe(final FlowableEmitter<MsgListVo> e) throws Exception {
            }
        }, BackpressureStrategy.LATEST);
    }
}
