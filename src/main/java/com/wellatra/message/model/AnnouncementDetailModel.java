/*
 * Wraps one server call as a lazy Flowable: the call turns an announcement's content into HTML.
 * Nothing is sent until a subscriber attaches, and then the content is put under the key content
 * and passed through the model's body builder.
 */
package com.wellatra.message.model;

import com.wellatra.message.common.ApiCalls;
import com.wellatra.message.contract.AnnouncementDetailContract;
import com.wellatra.message.vo.ConvertHtmlMsgVo;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

public class AnnouncementDetailModel extends AnnouncementDetailContract.Model {
    @Override
    public Flowable<ConvertHtmlMsgVo> convertHtml(String content) {
        // LATEST keeps only the newest undelivered result if the subscriber falls behind, so a
        // slow reader never queues stale conversions.
        return Flowable.create(new FlowableOnSubscribe<ConvertHtmlMsgVo>() {
            @Override
            public void subscribe(final FlowableEmitter<ConvertHtmlMsgVo> e) throws Exception {
                Map<String, Object> query = new HashMap<>();
                query.put("content", content);
                ApiCalls.emit(e, ApiCalls.api(AnnouncementDetailModel.this).convertHtml(buildBodyFromParams(query)));
            }
        }, BackpressureStrategy.LATEST);
    }

}
