package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Presenter for the message list, wired to its Model and View.
 */
public abstract class MessageListContract$Presenter extends AbsBasePresenter<MessageListContract$Model, MessageListContract$View> {
    /**
     * 加载消息列表
     */
    public abstract void loadList();
}
