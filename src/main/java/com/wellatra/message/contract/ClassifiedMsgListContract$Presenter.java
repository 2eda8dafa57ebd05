package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Presenter for the classified list; markRead takes only the message id, not the clientId.
 */
public abstract class ClassifiedMsgListContract$Presenter extends AbsBasePresenter<ClassifiedMsgListContract$Model, ClassifiedMsgListContract$View> {
    /**
     * 加载消息列表
     *
     * @param page        分页页码
     * @param rows        每页数量
     * @param msgTypeList 消息类型列表
     */
    public abstract void loadMsgList(int page, int rows, String msgTypeList);

    /**
     * 标记消息已读
     */
    public abstract void markRead(String messageId);
}
