/*
 * Uploads statistic records from an Android service, either sending one record passed in a start
 * intent or resending records collected for retry. Each start command first tries the direct
 * upload of its serialized SaveResult, if any, and then always starts a retry pass, which either
 * merges and deduplicates all pending records into one request or sends each record on its own,
 * depending on isBatchEnabled. Both paths are RxJava Flowables subscribed and observed on the
 * SDK's scheduler, with the network call on io threads. On a successful reply the key codes sent
 * are passed to removeRecord and the listener is notified. The volatile retrying flag, the shared
 * failedData and failedKeyCodes lists and a static lock hold the state that lets only one retry
 * pass run at a time and keeps the same key code from being resent twice at once.
 */
package com.wellatra.library.groups.statistic.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;
import com.wellatra.library.groups.statistic.core.exceptions.StatisticException;
import com.wellatra.library.groups.wjson.WJSON;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.reactivestreams.Publisher;

/**
 * A started, unbound service: onBind returns null, so work only arrives through start intents.
 */
public class StatisticService extends Service {

    /**
     * 是否需要保存上报失败的数据
     */
    public final String saveFailureDataKey = "isSaveFailureData";
    /**
     * Set to true at the start of either resend method and cleared in doFinally, so a resend call
     * made while a pass is running returns at once. doFinally also runs when the upload policy
     * filters the pass out, so the flag is cleared then too.
     */
    public volatile boolean retrying = false;
    /**
     * Records held as string maps with at least "keyCode" and "param" entries. Every retry pass
     * puts them ahead of the SDK's pending records, and entries are removed only after a
     * successful resend. As a CopyOnWriteArrayList, a for-each over it walks a snapshot, so
     * removing entries inside the loop does not throw.
     */
    public List<Map<String, String>> failedData = new CopyOnWriteArrayList<>();
    /**
     * Key codes that the deduplicating pass has already queued and not yet seen answered. A record
     * whose key code is already here is dropped from the next merge, and onNext clears the codes
     * whatever the outcome.
     */
    public List<String> failedKeyCodes = new CopyOnWriteArrayList<>();
    /**
     * Static, so one monitor covers every instance. Only the deduplicating merge of pending
     * records synchronizes on it.
     */
    public static final byte[] lock = new byte[0];

    public StatisticService() {
    }

    /**
     * Builds a silent channel (IMPORTANCE_NONE) and an empty notification for startForeground. The
     * channel id is the package name plus a fixed suffix, so for a package "com.example.app" it
     * becomes "com.example.app.library.groups.statistic.notification.channel". NotificationChannel
     * needs API 26, and onCreate calls this only inside its Android O check.
     */
    public final Notification createNotification() {
        String channelId = this.getPackageName() + ".library.groups.statistic.notification.channel";
        String channelName = "statisticServiceChannel";
        NotificationChannel channel =
                new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_NONE);
        NotificationManager manager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        return new Notification.Builder(this, channelId).build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O the service is made foreground with notification id 1. In verbose mode a
        // Handler built here, on the thread running onCreate, calls stopForeground(true) after 10
        // * 1000 = 10000 ms, which removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1, createNotification());
            if (StatisticSDK.getInstance().isVerbose()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopForeground(true);
                    }
                }, 10 * 1000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing or wrongly typed "saveResult" extra, or a failure during the direct upload
        // setup, is swallowed by the catch so that the resend step below still runs. A null intent
        // skips the direct upload.
        try {
            if (intent != null) {
                SaveResult saveResult = (SaveResult) intent.getSerializableExtra("saveResult");
                reportSaveResult(saveResult);
            }
        } catch (Throwable throwable) {
        }
        // Runs on every start command, so each start also retries earlier failures.
        resendFailedData();
        // START_NOT_STICKY tells the system not to recreate the service with a null intent after
        // it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void logMessage(String message) {
        StatisticSDK.getInstance().log(message);
    }

    /**
     * 开始上报上报请求流程
     */
    public final void reportSaveResult(final SaveResult saveResult) {
        // A null SaveResult starts no stream at all, so no log lines and no mark calls happen for
        // it.
        if (saveResult == null) {
            return;
        }
        Flowable.just(saveResult)
                .filter(new Predicate<SaveResult>() {
                    @Override
                    public boolean test(@NonNull SaveResult saveResult) throws Exception {
                        try {
                            // The upload policy is checked before any network work. The record is
                            // passed to markSent when the policy allows upload and to markPending
                            // when it does not, and a false result ends the stream empty.
                            boolean shouldUpload = StatisticSDK.getInstance().shouldUpload();
                            logMessage("StatisticService  检测上报策略(直接上报) ======> " + (shouldUpload ? "允许上报" : "不允许上报"));
                            if (shouldUpload) {
                                StatisticSDK.getInstance().markSent(saveResult.getKeyCode());
                            } else {
                                StatisticSDK.getInstance().markPending(saveResult.getKeyCode());
                            }
                            return shouldUpload;
                        } catch (Exception e) {
                            // Wrapping the failure with the key code lets onError find the record
                            // and call markPending for it.
                            throw new StatisticException(e, saveResult.getKeyCode());
                        }
                    }
                })
                .flatMap(new Function<SaveResult, Publisher<StatisticResponse>>() {
                    @Override
                    public Publisher<StatisticResponse> apply(@NonNull SaveResult saveResult) throws Exception {
                        try {
                            logMessage("StatisticService  直接上报的数据 =====> " + saveResult.getParamJson());
                            // One-element lists are used so the response holder has the same shape
                            // as the batch resend, where many key codes and params travel
                            // together.
                            final List<String> keyCodes = new ArrayList<>();
                            keyCodes.add(saveResult.getKeyCode());
                            final List<Object> params = new ArrayList<>();
                            Object paramObj;
                            try {
                                // JSON that does not parse falls back to an empty HashMap, so the
                                // record is still sent, as an empty object, instead of being
                                // dropped.
                                paramObj = WJSON.fromJson(saveResult.getParamJson(), HashMap.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                                paramObj = new HashMap<String, Object>();
                            }
                            params.add(paramObj);
                            // With two subscribeOn calls, the one nearest the source,
                            // Schedulers.io(), is where the request is subscribed, and results are
                            // then handed to a new thread.
                            return StatisticSDK.getInstance().sendRequest(params)
                                    .subscribeOn(Schedulers.io())
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(Schedulers.newThread())
                                    .flatMap(new Function<WResult<String>, Publisher<StatisticResponse>>() {
                                        @Override
                                        public Publisher<StatisticResponse> apply(@NonNull WResult<String> wResult) throws Exception {
                                            StatisticResponse statisticResponse = new StatisticResponse();
                                            statisticResponse.keyCodes = keyCodes;
                                            statisticResponse.params = params;
                                            statisticResponse.result = wResult;
                                            return Flowable.just(statisticResponse);
                                        }
                                    })
                                    .onErrorReturn(new Function<Throwable, StatisticResponse>() {
                                        @Override
                                        public StatisticResponse apply(Throwable e) throws Exception {
                                            StatisticResponse statisticResponse = new StatisticResponse();
                                            statisticResponse.keyCodes = keyCodes;
                                            statisticResponse.params = params;
                                            statisticResponse.result = WResult.error(e);
                                            return statisticResponse;
                                        }
                                    });
                        } catch (Exception e) {
                            throw new StatisticException(e, saveResult.getKeyCode());
                        }
                    }
                })
                .subscribeOn(StatisticSDK.getInstance().getScheduler())
                .observeOn(StatisticSDK.getInstance().getScheduler())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        logMessage("StatisticService  Action(直接上报) ==========> 上报结束");
                    }
                })
                .subscribeWith(new DisposableSubscriber<StatisticResponse>() {
                    @Override
                    public void onNext(StatisticResponse statisticResponse) {
                        // Success needs a non-null result, a non-null response and isSuccessful().
                        // A reply with an unsuccessful HTTP status takes the failure branch just
                        // like a transport error does.
                        if (statisticResponse.result != null && statisticResponse.result.getResponse() != null
                                && statisticResponse.result.getResponse().isSuccessful()) {
                            List<String> keyCodes = statisticResponse.keyCodes;
                            if (keyCodes != null) {
                                for (String keyCode : keyCodes) {
                                    // Each key code that was sent is passed to removeRecord only
                                    // after the server accepted it.
                                    StatisticSDK.getInstance().removeRecord(keyCode);
                                }
                            }
                            StatisticSDK.getInstance().notifyListener(statisticResponse.params, statisticResponse.result, true);
                            logMessage("StatisticService  accept(直接上报)==========> 上报成功");
                        } else {
                            logMessage("StatisticService  accept(直接上报)==========> 上报失败");
                            List<String> keyCodes = statisticResponse.keyCodes;
                            if (keyCodes != null) {
                                for (String keyCode : keyCodes) {
                                    // The record had already been passed to markSent in the
                                    // filter, so a failed upload passes it to markPending again
                                    // here.
                                    StatisticSDK.getInstance().markPending(keyCode);
                                }
                            }
                            StatisticSDK.getInstance().notifyListener(statisticResponse.params, statisticResponse.result, false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only a StatisticException carries a key code. Any other error is printed
                        // and logged, and no markPending call is made.
                        t.printStackTrace();
                        if (t instanceof StatisticException) {
                            String keyCode = ((StatisticException) t).getKeyCode();
                            StatisticSDK.getInstance().markPending(keyCode);
                        }
                        logMessage("StatisticService  throwable(直接上报)==========> 上报错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public final void resendFailedData() {
        // The batch flag picks the per-record path when true, and the single merged, deduplicated
        // request when false.
        if (StatisticSDK.getInstance().isBatchEnabled()) {
            resendAllFailedData();
        } else {
            resendFailedDataDeduped();
        }
    }

    /**
     * 开始上报上报错误补偿机制流程（去重）
     */
    public final void resendFailedDataDeduped() {

        // If a pass is already running, this call does nothing, and the records it would have
        // covered wait for a later start command.
        if (retrying) {
            return;
        }
        retrying = true;
        // Emits the failedData list object itself as one item, so the merge below reads its
        // contents at that moment.
        Flowable.just(failedData)
                .filter(new Predicate<List<Map<String, String>>>() {
                    @Override
                    public boolean test(@NonNull List<Map<String, String>> maps) throws Exception {
                        // When upload is not allowed, the single item is filtered out and the pass
                        // ends with no request.
                        boolean shouldUpload = StatisticSDK.getInstance().shouldUpload();
                        logMessage("StatisticService  检测上报策略(上报错误补偿机制) ======> " + (shouldUpload ? "允许上报" : "不允许上报"));
                        return shouldUpload;
                    }
                })
                .flatMap(new Function<List<Map<String, String>>, Publisher<Map<String, String>>>() {
                    @Override
                    public Publisher<Map<String, String>> apply(@NonNull List<Map<String, String>> maps) throws Exception {
                        // Merges and deduplicates under the static lock, with failedData placed
                        // first so its copies win over pending records with the same key code. For
                        // example, failedData [A:k1] and pending [A2:k1, B:k2] become [A:k1,
                        // A2:k1, B:k2]. A adds k1 to failedKeyCodes, A2 is dropped because k1 is
                        // already present, and B adds k2, giving [A, B].
                        synchronized (lock) {
                            List<Map<String, String>> pendingRecords = StatisticSDK.getInstance().getPendingRecords();
                            pendingRecords.addAll(0, maps);
                            List<Map<String, String>> removeMaps = new ArrayList<>();
                            for (Map<String, String> pendingRecord : pendingRecords) {
                                String kc = pendingRecord.get("keyCode");
                                // Records with an empty key code are kept but not tracked, so they
                                // are never treated as duplicates.
                                if (TextUtils.isEmpty(kc)) {
                                    continue;
                                }
                                if (failedKeyCodes.contains(kc)) {
                                    removeMaps.add(pendingRecord);
                                } else {
                                    failedKeyCodes.add(kc);
                                }
                            }
                            pendingRecords.removeAll(removeMaps);
                            logMessage("StatisticService  上报错误需要重新上报的数据数量(上报错误补偿机制) ==========> " + pendingRecords.size());
                            return Flowable.fromArray(pendingRecords.toArray(new HashMap[pendingRecords.size()]));
                        }
                    }
                })
                .filter(new Predicate<Map<String, String>>() {
                    @Override
                    public boolean test(@NonNull Map<String, String> stringStringMap) throws Exception {
                        return !TextUtils.isEmpty(stringStringMap.get("param"));
                    }
                })
                .flatMap(new Function<Map<String, String>, Publisher<Map<String, Object>>>() {
                    @Override
                    public Publisher<Map<String, Object>> apply(@NonNull Map<String, String> stringStringMap) throws Exception {
                        String param = stringStringMap.get("param");
                        Object paramObj;
                        try {
                            paramObj = WJSON.fromJson(param, HashMap.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            paramObj = new HashMap<String, Object>();
                        }
                        Map<String, Object> resendMaps = new HashMap<>();
                        resendMaps.put("paramObj", paramObj);
                        resendMaps.putAll(stringStringMap);
                        return Flowable.just(resendMaps);
                    }
                }).buffer(Integer.MAX_VALUE)
                .flatMap(new Function<List<Map<String, Object>>, Publisher<StatisticResponse>>() {
                    @Override
                    public Publisher<StatisticResponse> apply(@NonNull List<Map<String, Object>> maps) throws Exception {
                        // keyCodes and params are filled in the same loop, so index i of each list
                        // refers to the same record. A missing keyCode becomes the string "null"
                        // through String.valueOf.
                        final List<String> keyCodes = new ArrayList<>();
                        final List<Object> params = new ArrayList<>();
                        for (Map<String, Object> map : maps) {
                            keyCodes.add(String.valueOf(map.get("keyCode")));
                            params.add(map.get("paramObj"));
                        }
                        return StatisticSDK.getInstance().sendRequest(params)
                                .subscribeOn(Schedulers.io())
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .flatMap(new Function<WResult<String>, Publisher<StatisticResponse>>() {
                                    @Override
                                    public Publisher<StatisticResponse> apply(@NonNull WResult<String> wResult) throws Exception {
                                        StatisticResponse statisticResponse = new StatisticResponse();
                                        statisticResponse.keyCodes = keyCodes;
                                        statisticResponse.params = params;
                                        statisticResponse.result = wResult;
                                        return Flowable.just(statisticResponse);
                                    }
                                })
                                .onErrorReturn(new Function<Throwable, StatisticResponse>() {
                                    @Override
                                    public StatisticResponse apply(Throwable throwable) throws Exception {
                                        StatisticResponse statisticResponse = new StatisticResponse();
                                        statisticResponse.keyCodes = keyCodes;
                                        statisticResponse.params = params;
                                        statisticResponse.result = WResult.error(throwable);
                                        return statisticResponse;
                                    }
                                });
                    }
                })
                .onBackpressureBuffer()
                .subscribeOn(StatisticSDK.getInstance().getScheduler())
                .observeOn(StatisticSDK.getInstance().getScheduler())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        logMessage("StatisticService  Action(上报错误补偿机制) ==========> 上报结束");
                        retrying = false;
                    }
                })
                .subscribeWith(new DisposableSubscriber<StatisticResponse>() {
                    @Override
                    public void onNext(StatisticResponse statisticResponse) {
                        // Key codes are released whether or not the upload worked, so a failed
                        // record can be merged again by the next pass.
                        if (statisticResponse.keyCodes != null) {
                            failedKeyCodes.removeAll(statisticResponse.keyCodes);
                        }
                        if (statisticResponse.result != null && statisticResponse.result.getResponse() != null
                                && statisticResponse.result.getResponse().isSuccessful()) {
                            if (statisticResponse.keyCodes != null) {
                                List<Map<String, String>> removeMaps = new ArrayList<>();
                                // Matches on each failedData map's "keyCode" entry, removes the
                                // matches after the loop, then passes every sent key code to
                                // removeRecord.
                                for (Map<String, String> failed : failedData) {
                                    String keyCode = failed.get("keyCode");
                                    if (statisticResponse.keyCodes.contains(keyCode)) {
                                        removeMaps.add(failed);
                                    }
                                }
                                failedData.removeAll(removeMaps);
                                for (String keyCode : statisticResponse.keyCodes) {
                                    StatisticSDK.getInstance().removeRecord(keyCode);
                                }
                            }
                            StatisticSDK.getInstance().notifyListener(statisticResponse.params, statisticResponse.result, true);
                            logMessage("StatisticService  accept(上报错误补偿机制)==========> 上报成功");
                        } else {
                            // A failed batch only notifies the listener. No markPending call is
                            // made here, unlike the direct upload path.
                            StatisticSDK.getInstance().notifyListener(statisticResponse.params, statisticResponse.result, false);
                            logMessage("StatisticService  accept(上报错误补偿机制)==========> 上报失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Reached only for errors not turned into a response upstream, such as a
                        // failure in the merge. doFinally still clears retrying afterwards.
                        t.printStackTrace();
                        logMessage("StatisticService  throwable(上报错误补偿机制)==========> 上报错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 开始上报上报错误补偿机制流程（不去重）
     */
    public final void resendAllFailedData() {

        if (retrying) {
            return;
        }
        retrying = true;
        Flowable.just(failedData)
                .filter(new Predicate<List<Map<String, String>>>() {
                    @Override
                    public boolean test(@NonNull List<Map<String, String>> maps) throws Exception {
                        boolean shouldUpload = StatisticSDK.getInstance().shouldUpload();
                        logMessage("StatisticService  检测上报策略(上报错误补偿机制) ======> " + (shouldUpload ? "允许上报" : "不允许上报"));
                        return shouldUpload;
                    }
                })
                .flatMap(new Function<List<Map<String, String>>, Publisher<Map<String, String>>>() {
                    @Override
                    public Publisher<Map<String, String>> apply(@NonNull List<Map<String, String>> maps) throws Exception {
                        // failedData records again come first, and no duplicate key codes are
                        // removed, so the same key code can be sent more than once in a pass.
                        List<Map<String, String>> pendingRecords = StatisticSDK.getInstance().getPendingRecords();
                        pendingRecords.addAll(0, maps);
                        logMessage("StatisticService  上报错误需要重新上报的数据数量(上报错误补偿机制) ==========> " + pendingRecords.size());
                        return Flowable.fromArray(pendingRecords.toArray(new HashMap[pendingRecords.size()]));
                    }
                })
                .filter(new Predicate<Map<String, String>>() {
                    @Override
                    public boolean test(@NonNull Map<String, String> stringStringMap) throws Exception {
                        return !TextUtils.isEmpty(stringStringMap.get("param"));
                    }
                })
                .flatMap(new Function<Map<String, String>, Publisher<?>>() {
                    @Override
                    public Publisher<?> apply(@NonNull Map<String, String> stringStringMap) throws Exception {
                        String param = stringStringMap.get("param");
                        Object paramObj;
                        try {
                            // A param that cannot be parsed sends nothing. The record yields the
                            // string "解析异常", which is only logged.
                            paramObj = WJSON.fromJson(param, HashMap.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Flowable.just("解析异常");
                        }
                        // There is no onErrorReturn on this request, so an error from sendRequest
                        // ends the whole pass and reaches the error consumer.
                        Flowable<WResult<String>> responseFlowable = StatisticSDK.getInstance()
                                .sendRequest(paramObj)
                                .subscribeOn(Schedulers.io());
                        // Zipping the record with its single response keeps the keyCode at hand
                        // when the answer arrives.
                        return Flowable.zip(Flowable.just(stringStringMap)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.io()),
                                responseFlowable.subscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.io()),
                                new BiFunction<Map<String, String>, WResult<String>, Object>() {
                                    @Override
                                    public Object apply(@NonNull Map<String, String> zip, @NonNull WResult<String> wResult) throws Exception {
                                        if (wResult != null && wResult.getResponse() != null && wResult.getResponse().isSuccessful()) {
                                            String keyCode = zip.get("keyCode");
                                            // The record counts as saved-failure data when it has
                                            // any value under the "isSaveFailureData" key. The
                                            // first failedData map holding the key code as any of
                                            // its values is then removed, without a removeRecord
                                            // call. Other records are passed to removeRecord.
                                            boolean isSave = zip.get(saveFailureDataKey) != null;
                                            if (isSave) {
                                                for (Map<String, String> map : failedData) {
                                                    if (map.containsValue(keyCode)) {
                                                        failedData.remove(map);
                                                        return "上报成功(上报错误补偿机制)";
                                                    }
                                                }
                                            } else {
                                                StatisticSDK.getInstance().removeRecord(keyCode);
                                            }
                                            return "上报成功(上报错误补偿机制)";
                                        }
                                        // An unsuccessful reply leaves the record where it is,
                                        // with no listener call and no mark, so a later pass sends
                                        // it again.
                                        return "上报失败(上报错误补偿机制)";
                                    }
                                });
                    }
                })
                .subscribeOn(StatisticSDK.getInstance().getScheduler())
                .observeOn(StatisticSDK.getInstance().getScheduler())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        logMessage("StatisticService  Action(上报错误补偿机制) ==========> 上报结束");
                        retrying = false;
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                        logMessage("StatisticService  accept(上报错误补偿机制)==========> " + result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        logMessage("StatisticService  throwable(上报错误补偿机制)==========> 上报错误");
                    }
                });
    }

    /**
     * Holds what was sent and what came back for one request, so the subscriber can act on the
     * exact key codes of that request. In the batch path, keyCodes and params line up by index.
     */
    public static class StatisticResponse {
        public List<String> keyCodes;
        public List<Object> params;
        public WResult<String> result;
    }
}
