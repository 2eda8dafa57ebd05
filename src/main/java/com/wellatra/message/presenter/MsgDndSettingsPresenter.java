/*
 * Reads and writes the do-not-disturb settings through MsgDndSettingsModel. Unlike the presenters
 * that use a plain Subscriber, both requests here subscribe with an anonymous MvpSubscriber
 * subclass that is converted with toSubscriber(). Only the success hook, and for updates the error
 * hook, does any work in this class.
 */
package com.wellatra.message.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.message.contract.MsgDndSettingsContract;
import com.wellatra.message.model.MsgDndSettingsModel;
import com.wellatra.message.vo.MsgDndVo;
import com.wellatra.message.vo.UpdateMsgDndVo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 消息免扰设置 presenter
 */
public class MsgDndSettingsPresenter extends MsgDndSettingsContract.Presenter {

    public MsgDndSettingsPresenter() {
        model = new MsgDndSettingsModel();
    }

    @Override
    public void loadDndSettings() {
        model.getDndSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<MsgDndVo>(view) {
                    @Override
                    public void onRequestSuccess(MsgDndVo msgDndVo) {
                        // Load errors and completion are empty here, so a failed load leaves the
                        // view unchanged by this class.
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
    public void updateDnd(long startTime, long endTime, int status) {
        // The update is sent as a map with startTime, endTime and openStatus. The values are
        // passed through unconverted, so status 1 is sent as openStatus 1.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("startTime", startTime);
        paramMap.put("endTime", endTime);
        paramMap.put("openStatus", status);
        model.updateDndSettings(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<UpdateMsgDndVo>(view, true) {

                    @Override
                    public void onRequestError(Throwable throwable) {
                        // Unlike the load, an update error is shown with its message through
                        // showMessage.
                        view.showMessage(throwable.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(UpdateMsgDndVo updateMsgDndVo) {
                        view.showUpdateDndResult(updateMsgDndVo);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
