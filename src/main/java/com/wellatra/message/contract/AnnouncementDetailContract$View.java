package com.wellatra.message.contract;

import com.wellatra.base.mvp.IBaseView;

/**
 * View for the announcement detail screen; it receives content as one HTML string.
 */
public interface AnnouncementDetailContract$View extends IBaseView {
    /**
     * 更新消息详情内容
     */
    void showContent(String html);
}
