package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.message.vo.ConvertHtmlMsgVo;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Model side of the announcement detail screen; results arrive as a Flowable.
 */
public abstract class AnnouncementDetailContract$Model extends AbsBaseModel {
    /**
     * 转换 HTML 消息内容
     */
    public abstract Flowable<ConvertHtmlMsgVo> convertHtml(String content);
}
