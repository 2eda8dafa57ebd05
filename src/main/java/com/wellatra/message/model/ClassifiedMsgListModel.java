package com.wellatra.message.model;

import com.wellatra.base.vo.PagedResultVo;
import com.wellatra.message.contract.ClassifiedMsgListContract$Model;
import com.wellatra.message.vo.MsgItemVo;
import com.wellatra.message.vo.UpdateMsgReadStatusVo;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

/**
 * Model for the classified message list.
 */
public class ClassifiedMsgListModel extends ClassifiedMsgListContract$Model {
    @Override
    public Flowable<PagedResultVo<MsgItemVo>> fetchMsgList(int page, int rows, String msgTypes) {
        // BUFFER holds every emitted page until it is requested, so a slow subscriber loses none.
        return Flowable.create(new FlowableOnSubscribe<PagedResultVo<MsgItemVo>>() {
            @Override
            public void subscribe(final FlowableEmitter<PagedResultVo<MsgItemVo>> e) throws Exception {
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<UpdateMsgReadStatusVo> updateReadStatus(String messageId, String clientId) {
        // Read-status results are also buffered, so none is dropped under backpressure.
        return Flowable.create(new FlowableOnSubscribe<UpdateMsgReadStatusVo>() {
            @Override
            public void subscribe(final FlowableEmitter<UpdateMsgReadStatusVo> e) throws Exception {
            }
        }, BackpressureStrategy.BUFFER);
    }
}
