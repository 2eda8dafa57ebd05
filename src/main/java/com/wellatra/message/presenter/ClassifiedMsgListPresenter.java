/*
 * Drives a per-channel message list. loadMsgList fetches one page from ClassifiedMsgListModel and
 * passes the whole paged result to the view, and markRead asks the model to update one message's
 * read status. Each method checks its string argument first and returns early with a toast when it
 * is empty. Requests run on the IO scheduler and are observed on the Android main thread, so the
 * view calls happen on the UI thread. Only ApiResultException failures reach the view, and the two
 * methods share nothing but the inherited model and view.
 */
package com.wellatra.message.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.base.vo.PagedResultVo;
import com.wellatra.message.contract.ClassifiedMsgListContract;
import com.wellatra.message.model.ClassifiedMsgListModel;
import com.wellatra.message.vo.MsgItemVo;
import com.wellatra.message.vo.UpdateMsgReadStatusVo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * description: 某一分类的消息列表 presenter
 */
public class ClassifiedMsgListPresenter extends ClassifiedMsgListContract.Presenter {

    public ClassifiedMsgListPresenter() {
        model = new ClassifiedMsgListModel();
    }

    @Override
    public void loadMsgList(int offset, int length, String channel) {
        // offset and length are passed on unchecked, so a page such as offset 20, length 10 is for
        // the model to interpret; only the channel is validated here.
        if (TextUtils.isEmpty(channel)) {
            view.showToast2("消息类型不能为空");
            return;
        }
        model.fetchMsgList(offset, length, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PagedResultVo<MsgItemVo>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // An unbounded request, so the page result is delivered as soon as it
                        // arrives.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(PagedResultVo<MsgItemVo> res) {
                        view.showMsgList(res);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiResultException) {
                            view.showToast2(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void markRead(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            view.showToast2("缺少参数");
            return;
        }
        model.updateReadStatus(msgId, "channel")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateMsgReadStatusVo>(){

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(UpdateMsgReadStatusVo res) {
                        // The read-status result is only logged under this class's simple name;
                        // the view is not told whether the update succeeded.
                        Log.d(ClassifiedMsgListPresenter.class.getSimpleName(), res.toString());
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiResultException) {
                            view.showToast2(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
