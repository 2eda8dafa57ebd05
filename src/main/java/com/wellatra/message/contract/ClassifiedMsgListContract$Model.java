package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.vo.PagedResultVo;
import com.wellatra.message.vo.MsgItemVo;
import com.wellatra.message.vo.UpdateMsgReadStatusVo;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Model for the classified message list. Paging uses a page number and rows per page, and the
 * message types travel as one string.
 */
public abstract class ClassifiedMsgListContract$Model extends AbsBaseModel {
    /**
     * 获取系列消息列表
     *
     * @param page        分页页码
     * @param rows        每页数量
     * @param msgTypeList 消息类型列表
     */
    public abstract Flowable<PagedResultVo<MsgItemVo>> fetchMsgList(int page, int rows, String msgTypeList);

    /**
     * 标记消息已读
     */
    public abstract Flowable<UpdateMsgReadStatusVo> updateReadStatus(String messageId, String clientId);
}
