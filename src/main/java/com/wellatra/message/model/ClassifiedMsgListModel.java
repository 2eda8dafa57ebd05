/*
 * Provides two lazy Flowables for a message list screen: one fetches a page of messages filtered
 * by channel, and one marks a single message as read. Each builds a parameter map when subscribed,
 * turns it into a request body and hands the API call to ApiCalls.emit, which drives the emitter.
 */
package com.wellatra.message.model;

import com.wellatra.base.vo.PagedResultVo;
import com.wellatra.message.common.ApiCalls;
import com.wellatra.message.contract.ClassifiedMsgListContract;
import com.wellatra.message.vo.MsgItemVo;
import com.wellatra.message.vo.UpdateMsgReadStatusVo;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class ClassifiedMsgListModel extends ClassifiedMsgListContract.Model {
    @Override
    public Flowable<PagedResultVo<MsgItemVo>> fetchMsgList(int page, int rows, String msgTypes) {
        // Each subscription rebuilds the map and sends a new request, so subscribing again fetches
        // the page again; BUFFER holds every undelivered item rather than dropping any.
        return Flowable.create(new FlowableOnSubscribe<PagedResultVo<MsgItemVo>>() {
            @Override
            public void subscribe(final FlowableEmitter<PagedResultVo<MsgItemVo>> e) throws Exception {
                Map<String, Object> query = new HashMap<>();
                query.put("pageNum", page);
                query.put("pageSize", rows);
                // pageNum and pageSize pass through unchecked, and msgTypes is sent under the key
                // channel, not under its own name.
                query.put("channel", msgTypes);
                ApiCalls.emit(e, ApiCalls.api(ClassifiedMsgListModel.this).getMessageList(buildBodyFromParams(query)));
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public Flowable<UpdateMsgReadStatusVo> updateReadStatus(String messageId, String clientId) {
        return Flowable.create(new FlowableOnSubscribe<UpdateMsgReadStatusVo>() {
            @Override
            public void subscribe(final FlowableEmitter<UpdateMsgReadStatusVo> e) throws Exception {
                // Both ids are sent as given, and a null id still goes into the map, since HashMap
                // accepts null values.
                Map<String, Object> query = new HashMap<>();
                query.put("messageId", messageId);
                query.put("clientId", clientId);
                ApiCalls.emit(e, ApiCalls.api(ClassifiedMsgListModel.this).updateReadStatus(buildBodyFromParams(query)));
            }
        }, BackpressureStrategy.BUFFER);
    }
}
