/*
 * Sends a change to one message channel's setting for the current store and reports the server's
 * answer to the view. updateSetting rejects an empty channel. It then passes the store id, channel
 * and status to ModifyMsgSettingModel and forwards the result through showUpdateResult.
 */
package com.wellatra.message.presenter;

import android.text.TextUtils;

import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.message.contract.ModifyMsgSettingContract;
import com.wellatra.message.model.ModifyMsgSettingModel;
import com.wellatra.message.vo.MsgSettingUpdateVo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * description: 消息设置Presenter
 */
public class ModifyMsgSettingPresenter extends ModifyMsgSettingContract.Presenter {

    public ModifyMsgSettingPresenter() {
        model = new ModifyMsgSettingModel();
    }

    @Override
    public void updateSetting(String channel, int status) {
        if (TextUtils.isEmpty(channel)) {
            view.showToast2("消息类型不能为空");
            return;
        }
        // The store id is read from the BasicCommonParams singleton at call time, so the store
        // that is current when this runs is the one updated.
        model.updateMsgSetting(BasicCommonParams.getInstance().getStoreId(), channel, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MsgSettingUpdateVo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MsgSettingUpdateVo msgSettingUpdateVo) {
                        view.showUpdateResult(msgSettingUpdateVo);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Non-API failures produce no toast and no showUpdateResult call, so the
                        // view gets no callback for them.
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
