package com.wellatra.message.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.PagedResultVo;
import com.wellatra.message.vo.MsgItemVo;

/**
 * View for the classified list; it receives one whole paged result at a time.
 */
public interface ClassifiedMsgListContract$View extends IBaseView {
    /**
     * 更新消息列表
     */
    void showMsgList(PagedResultVo<MsgItemVo> pagedResult);
}
