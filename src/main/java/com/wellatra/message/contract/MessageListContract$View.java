package com.wellatra.message.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.message.vo.MsgListVo;

/**
 * View for the message list, with a separate callback for the empty case.
 */
public interface MessageListContract$View extends IBaseView {
    /**
     * 更新消息列表
     */
    void showList(MsgListVo msgList);

    /**
     * 显示空列表
     */
    void showEmptyState();
}
