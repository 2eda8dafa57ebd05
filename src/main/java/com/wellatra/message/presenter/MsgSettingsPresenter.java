/*
 * Serves the message settings screen with two separate loads. loadSettings fetches the
 * do-not-disturb settings, and reloadSettings fetches the initial settings for the current store.
 * The first uses an MvpSubscriber subclass and ignores errors locally; the second uses a plain
 * Subscriber that requests everything and toasts API errors. The results go to different view
 * methods, showDndSettings and showSettingsInit, and neither call depends on the other having run.
 */
package com.wellatra.message.presenter;

import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.message.contract.MsgSettingsContract;
import com.wellatra.message.model.MsgSettingsModel;
import com.wellatra.message.vo.MsgDndVo;
import com.wellatra.message.vo.MsgSettingsInitVo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * description:消息设置 presenter
 */
public class MsgSettingsPresenter extends MsgSettingsContract.Presenter{

    public MsgSettingsPresenter() {
        model = new MsgSettingsModel();
    }

    @Override
    public void loadSettings() {
        model.fetchDndSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<MsgDndVo>(view) {
                    @Override
                    public void onRequestSuccess(MsgDndVo msgDndVo) {
                        // Only the success path updates the view; the error and completion hooks
                        // do nothing in this class.
                        view.showDndSettings(msgDndVo);
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {

                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    @Override
    public void reloadSettings() {
        // The store id is looked up each time reloadSettings is called, so a change of store takes
        // effect on the next reload.
        model.fetchSettingsInit(BasicCommonParams.getInstance().getStoreId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MsgSettingsInitVo>(){

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MsgSettingsInitVo res) {
                        view.showSettingsInit(res);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiResultException) {
                            // The cast runs only after the instanceof check, so it cannot throw
                            // ClassCastException.
                            view.showToast2(((ApiResultException)t).getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
