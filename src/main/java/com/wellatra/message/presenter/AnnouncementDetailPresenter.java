/*
 * Loads one announcement's detail by id and passes its message text to the view. The constructor
 * sets an AnnouncementDetailModel as the inherited model. fetchDetail checks the id, asks the
 * model to convert it, and sends either the message or an API error text back to the view.
 */
package com.wellatra.message.presenter;

import android.text.TextUtils;

import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.message.contract.AnnouncementDetailContract;
import com.wellatra.message.model.AnnouncementDetailModel;
import com.wellatra.message.vo.ConvertHtmlMsgVo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * description: 通知公告详情 presenter
 */
public class AnnouncementDetailPresenter extends AnnouncementDetailContract.Presenter{

    public AnnouncementDetailPresenter() {
        model = new AnnouncementDetailModel();
    }

    @Override
    public void fetchDetail(String id) {
        // A null or empty id never reaches the model; the view gets a toast and the method
        // returns.
        if (TextUtils.isEmpty(id)) {
            view.showToast2("参数为空");
            return;
        }
        // The request is subscribed with Schedulers.io() and observed on the Android main thread,
        // so the view calls in the callbacks run on the UI thread.
        model.convertHtml(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ConvertHtmlMsgVo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requesting Long.MAX_VALUE asks for unbounded delivery; a Reactive
                        // Streams publisher emits nothing until something is requested, so without
                        // this onNext would never run.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(ConvertHtmlMsgVo res) {
                        view.showContent(res.getMsg());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only ApiResultException is shown to the user; any other failure, such as
                        // a network error, ends the stream with no view call.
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
