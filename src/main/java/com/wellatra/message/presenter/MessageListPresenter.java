/*
 * Loads the overall message list from MessageListModel with no arguments and shows it, falling
 * back to an empty state on failure. On success the view gets showList; on error it gets
 * showEmptyState, with a toast first for API errors.
 */
package com.wellatra.message.presenter;

import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.message.contract.MessageListContract;
import com.wellatra.message.model.MessageListModel;
import com.wellatra.message.vo.MsgListVo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * description:消息列表 presenter
 */
public class MessageListPresenter extends MessageListContract.Presenter {

    public MessageListPresenter() {
        model = new MessageListModel();
    }

    @Override
    public void loadList() {
        model.fetchList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MsgListVo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Without this request the publisher would emit nothing, and the list
                        // would be neither shown nor emptied.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MsgListVo msgListVo) {
                        view.showList(msgListVo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiResultException) {
                            view.showToast2(t.getMessage());
                        }
                        // This runs for every error type, unlike the toast above, so a failed load
                        // in this code always ends in the empty state.
                        view.showEmptyState();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
