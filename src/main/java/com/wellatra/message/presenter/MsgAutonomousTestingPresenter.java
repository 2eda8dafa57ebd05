/*
 * Backs a push self-test screen with three independent requests to MsgAutonomousTestingModel:
 * checking a push id against a gid, loading the push channel for a gid, and sending a test push to
 * one recipient. Each method builds its parameters, subscribes on the IO scheduler, observes on
 * the Android main thread, and passes the result object straight to a matching view method. API
 * errors go to a different view method for each request. Other errors make no view call.
 */
package com.wellatra.message.presenter;

import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.message.contract.MsgAutonomousTestingConstract;
import com.wellatra.message.model.MsgAutonomousTestingModel;
import com.wellatra.message.vo.CheckPushIdVo;
import com.wellatra.message.vo.GetPushChannelVo;
import com.wellatra.message.vo.PushTestVo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * description: 消息自主测试 Presenter
 */
public class MsgAutonomousTestingPresenter extends MsgAutonomousTestingConstract.Presenter {

    public MsgAutonomousTestingPresenter() {
        model = new MsgAutonomousTestingModel();
    }

    @Override
    public void checkPushIdFor(String gid, String pushId) {
        // Parameters travel as a map keyed "gid" and "pushId"; neither value is checked here, so
        // null or empty values are sent as they are.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("gid", gid);
        paramMap.put("pushId", pushId);
        model.checkPushId(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckPushIdVo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(CheckPushIdVo res) {
                        view.showCheckResult(res);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiResultException) {
                            // A failed push-id check reaches the view through showChannelError.
                            view.showChannelError(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadPushChannel(String gid) {
        // The gid goes straight to the model, with no map and no validation.
        model.getPushChannel(gid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetPushChannelVo>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(GetPushChannelVo res) {
                        view.showPushChannel(res);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiResultException) {
                            // A failed channel load is reported through showPushIdError.
                            view.showPushIdError(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void sendPushTest(String messageType, long wid) {
        // The recipients map uses the wid as a decimal string key with 1 as the value, so wid 1024
        // gives {"1024": 1}; each call targets exactly one recipient.
        Map<String, Integer> wids = new HashMap<>();
        wids.put(String.valueOf(wid), 1);
        Map<String, Object> params = new HashMap<>();
        params.put("messageType", messageType);
        // The message body is fixed text, so every test push carries the same content; only the
        // type and the recipient vary.
        params.put("message", "自主测试推送消息");
        params.put("wids", wids);
        model.pushTest(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PushTestVo>(){

                    @Override
                    public void onSubscribe(Subscription s) {
                        // The same unbounded request as in the other subscribers, needed for
                        // onNext to fire.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(PushTestVo res) {
                        view.showPushTestResult(res);
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (t instanceof ApiResultException) {
                            // API errors from the test push go to showNotice; other errors are
                            // dropped.
                            view.showNotice(t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
