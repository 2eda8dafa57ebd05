/*
 * Declares the MVP roles of a message list filtered by message type. The Presenter's loadMsgList
 * takes the same page, rows and type-string arguments as the Model's fetchMsgList. The View
 * receives one whole PagedResultVo of MsgItemVo per call. Marking a message read differs between
 * the layers: the Model's updateReadStatus also needs a clientId that markRead does not take, so a
 * Presenter implementation has to obtain it elsewhere.
 */
package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.PagedResultVo;
import com.wellatra.message.vo.MsgItemVo;
import com.wellatra.message.vo.UpdateMsgReadStatusVo;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Holds no state of its own, only the nested Model, Presenter and View types.
 */
public class ClassifiedMsgListContract {
    /**
     * Model for the classified message list. Paging uses a page number and rows per page, and the
     * message types travel as one string.
     */
    public static abstract class Model extends AbsBaseModel {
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

    /**
     * Presenter for the classified list; markRead takes only the message id, not the clientId.
     */
    public static abstract class Presenter extends AbsBasePresenter<Model, View> {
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

    /**
     * View for the classified list; it receives one whole paged result at a time.
     */
    public interface View extends IBaseView {
        /**
         * 更新消息列表
         */
        void showMsgList(PagedResultVo<MsgItemVo> pagedResult);
    }
}
