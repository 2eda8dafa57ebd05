/*
 * Groups the MVP roles of the announcement detail screen. The Presenter's fetchDetail takes an
 * announcement id, the Model's convertHtml maps a content string to a Flowable of
 * ConvertHtmlMsgVo, and the View's showContent takes a plain HTML string. The Presenter's generic
 * parameters bind it to exactly this Model and View.
 */
package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.message.vo.ConvertHtmlMsgVo;

import io.reactivex.rxjava3.core.Flowable;

public class AnnouncementDetailContract {
    /**
     * Model side of the announcement detail screen; results arrive as a Flowable.
     */
    public static abstract class Model extends AbsBaseModel {
        /**
         * 转换 HTML 消息内容
         */
        public abstract Flowable<ConvertHtmlMsgVo> convertHtml(String content);
    }

    /**
     * Presenter tied to the announcement detail Model and View through the base generics.
     */
    public static abstract class Presenter extends AbsBasePresenter<Model, View> {
        /**
         * 获取文章详情
         */
        public abstract void fetchDetail(String annId);
    }

    /**
     * View for the announcement detail screen; it receives content as one HTML string.
     */
    public interface View extends IBaseView {
        /**
         * 更新消息详情内容
         */
        void showContent(String html);
    }
}
