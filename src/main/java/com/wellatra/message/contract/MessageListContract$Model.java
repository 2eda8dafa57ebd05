package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.message.vo.MsgListVo;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Model for the message list; fetchList takes no paging arguments.
 */
public abstract class MessageListContract$Model extends AbsBaseModel {
    /**
     * 获取消息列表
     */
    public abstract Flowable<MsgListVo> fetchList();
}
