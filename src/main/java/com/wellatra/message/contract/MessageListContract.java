/*
 * Declares the MVP roles of the message overview. The Presenter's loadList pairs with the Model's
 * fetchList, which yields one MsgListVo with no paging. The View has one callback that shows that
 * list and another for the empty state, so the Presenter decides when a result counts as empty.
 */
package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.message.vo.MsgListVo;

import io.reactivex.rxjava3.core.Flowable;

public class MessageListContract {
    /**
     * Model for the message list; fetchList takes no paging arguments.
     */
    public static abstract class Model extends AbsBaseModel {
        /**
         * 获取消息列表
         */
        public abstract Flowable<MsgListVo> fetchList();
    }

    /**
     * Presenter for the message list, wired to its Model and View.
     */
    public static abstract class Presenter extends AbsBasePresenter<Model, View> {
        /**
         * 加载消息列表
         */
        public abstract void loadList();
    }

    /**
     * View for the message list, with a separate callback for the empty case.
     */
    public interface View extends IBaseView {
        /**
         * 更新消息列表
         */
        void showList(MsgListVo msgList);

        /**
         * 显示空列表
         */
        void showEmptyState();
    }
}
