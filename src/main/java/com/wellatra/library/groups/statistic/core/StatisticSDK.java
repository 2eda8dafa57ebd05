/*
 * Process-wide entry point of the statistic library, reached through an enum singleton and
 * configured by init. save converts, URL-encodes and serializes a parameter object on a fixed pool
 * of 15 threads, writes it to the configured cache, and then starts StatisticService with the
 * resulting SaveResult. The network client exists only in the app's ":statistic" process, or when
 * the process name cannot be found, so sendRequest emits nothing elsewhere. The other methods hand
 * record bookkeeping to the cache and upload decisions to the configured strategy, and they need
 * init to have run first.
 */
package com.wellatra.library.groups.statistic.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.wellatra.library.groups.rxnetwork.adapter.call.WResult;
import com.wellatra.library.groups.statistic.core.method.StatisticMethod;
import com.wellatra.library.groups.statistic.core.strategy.IStrategy;
import com.wellatra.library.groups.wjson.WJSON;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.reactivestreams.Publisher;

public final class StatisticSDK {
    public StatisticConfiguration configuration;
    public StatisticClient client;
    public final Logger logger = Logger.getLogger("StatisticSDK");
    /**
     * Created lazily by getScheduler and reused by every save.
     */
    public Scheduler scheduler;

    private StatisticSDK() {
    }

    public static StatisticSDK getInstance() {
        // The enum constant constructs the single instance when the enum class is initialized.
        return Singleton.INSTANCE.getInstance();
    }

    public String getUrl() {
        return configuration != null ? configuration.url : null;
    }

    public synchronized void init(StatisticConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("StatisticSDK configuration can not be initialized with null");
        }
        // Must be stored before isMainProcess runs, since it reads the package name and
        // ActivityManager through this configuration's context.
        this.configuration = configuration;
        if (this.isMainProcess()) {
            // Left null in other processes; sendRequest then returns an empty Flowable instead of
            // uploading.
            this.client = new StatisticClient(configuration);
        }
    }

    public boolean isInitialized() {
        return configuration != null;
    }

    public void save(final Object originalParam) {
        if (!isInitialized()) {
            // A save before init fails right away on the caller's thread, not on a worker thread.
            throw new IllegalArgumentException("StatisticSDK must be initialized");
        }

        if (originalParam != null) {
            Flowable.just(originalParam)
                    //Data conversion interception
                    .flatMap(new Function<Object, Publisher<SaveResult>>() {
                        @Override
                        public Publisher<SaveResult> apply(@NonNull Object o) throws Exception {
                            Object param = null;
                            if (null != getConfiguration(StatisticSDK.this) && null != getConfiguration(StatisticSDK.this).interceptor) {
                                // The interceptor receives the upload URL and the raw object and
                                // may return any type, but not null.
                                param = getConfiguration(StatisticSDK.this).interceptor.convertParam(getUrl(), o);
                            } else {
                                param = o;
                            }

                            if (null == param) {
                                throw new RuntimeException("StatisticParamConverterInterceptor.convert must not return null");
                            }
                            // Encoding runs before serialization and key naming, so both of them
                            // see the URL-encoded values.
                            param = encodeParamMap(param);
                            final String paramAsJson = WJSON.toJson(param);
                            final String keyCode = getConfiguration(StatisticSDK.this).keyNameGenerator.generateKeyName(param);
                            // Even a false result from the cache is passed on to the service
                            // inside the SaveResult.
                            final boolean save = getConfiguration(StatisticSDK.this).cache.save(keyCode, paramAsJson);

                            final SaveResult saveResult = new SaveResult();
                            saveResult.setKeyCode(keyCode);
                            saveResult.setSuccess(save);
                            saveResult.setParamJson(paramAsJson);
                            return Flowable.just(saveResult);
                        }
                    })
                    .subscribeOn(getScheduler())
                    .subscribe(new Consumer<SaveResult>() {
                        @Override
                        public void accept(SaveResult saveResult) throws Exception {
                            // Runs on the same pool thread, so the service is also started off the
                            // caller's thread.
                            dispatchSaveResult(StatisticSDK.this, saveResult);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures, including the interceptor's null check, are dropped unless
                            // debug is on, and no SaveResult is dispatched for them.
                            if (getConfiguration(StatisticSDK.this).debug && null != throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * This and the cache methods below read configuration directly, so init must have run first.
     */
    public List<Map<String, String>> getPendingRecords() {
        return configuration.cache.getPendingRecords();
    }

    public boolean removeRecord(final String keyCode) {
        return configuration.cache.delete(keyCode);
    }

    public boolean markPending(final String keyCode) {
        return configuration.cache.markPending(keyCode);
    }

    public boolean markSent(final String keyCode) {
        return configuration.cache.markSent(keyCode);
    }

    public boolean isVerbose() {
        return configuration.verbose;
    }

    public boolean shouldUpload() {
        final IStrategy iStrategy = this.configuration.strategy.getStrategy();
        // The count passed in covers every cached row, sent or pending.
        return iStrategy.shouldSend(this.configuration.context, configuration.cache.getCount());
    }

    public boolean isBatchEnabled() {
        return configuration.batchEnabled;
    }

    /**
     * Whether the current process is the ":statistic" process of the app
     *
     * @return true when running in the ":statistic" process or the process name can't be found
     */
    public boolean isMainProcess() {
        final String currentProcessName = getCurrentProcessName();
        if (currentProcessName == null) {
            return true;
        }

        // Example: for package pkg, only a process named "pkg:statistic" matches, ignoring case.
        return currentProcessName.equalsIgnoreCase(configuration.context.getPackageName() + ":statistic");
    }

    public void log(final String msg) {
        if (configuration.debug) {
            logger.log(Level.INFO, msg);
        }
    }

    public void notifyListener(Object object, WResult<String> response, boolean status) {
        if (null == configuration || null == configuration.reportListener || null == object) {
            return;
        }
        // Strings are reported as given; any other object is serialized to JSON first.
        final String originalJson = object instanceof String ? object.toString() : WJSON.toJson(object);
        String resultMsg = null;
        if (null != response) {
            // Response data takes precedence. The error message is used only when data is null and
            // the response is an error; otherwise the message stays null.
            if (response.getData() != null) {
                resultMsg = response.getData().toString();
            } else if (response.isError()) {
                resultMsg = response.getError().getMessage();
            }
        }
        configuration.reportListener.onReport(originalJson, resultMsg, status);
    }

    public void startSaveService(SaveResult param) {
        if (isInitialized()) {
            // The SaveResult travels as a Serializable extra under "saveResult"; with a null param
            // the intent carries no extra.
            final Intent intent = new Intent(configuration.context, StatisticService.class);
            if (null != param) {
                intent.putExtra("saveResult", param);
            }
            // Android 8.0 and later restrict service starts from the background, so there the
            // service is started as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                configuration.context.startForegroundService(intent);
            } else {
                configuration.context.startService(intent);
            }
        }
    }

    public Flowable<WResult<String>> sendRequest(final Object object) {
        if (client == null) {
            // This is the path outside the statistic process, where init created no client;
            // subscribers simply complete.
            return Flowable.empty();
        }
        if (StatisticMethod.POST == configuration.method) {
            final Map<String, String> headers = new HashMap<>();
            // POST sends no headers, passing the configured URL and the object as the body.
            return client.sendPost(headers, this.configuration.url, object);
        } else {
            if (!isBatchEnabled()) {
                // Every non-POST method lands here. validate only forces batching on for GET, so
                // any other non-POST method with batching off throws.
                throw new RuntimeException("GET\u65b9\u5f0f\u4e0d\u652f\u6301\u6279\u91cf\u4e0a\u62a5");
            }
            // For GET the object must be a Map of strings; anything that is not a Map fails the
            // cast.
            final Map<String, String> params = (Map) object;
            return client.sendGet(this.configuration.url, params);
        }
    }

    public String urlEncode(String str) {
        String result = "";
        try {
            // Example: "a b&c" becomes "a+b%26c". Null or empty input gives "", and so does an
            // encoding error.
            result = !TextUtils.isEmpty(str) ? URLEncoder.encode(str, "utf-8") : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result != null ? result : "";
    }

    public Object encodeParamMap(Object param) {
        // Applies only to HashMap and its subclasses; other maps and objects pass through
        // unchanged.
        if (this.configuration.encodeParams && param instanceof HashMap) {
            Map<String, Object> paramMap = (HashMap) param;
            for (String key : paramMap.keySet()) {
                // Values are replaced in place, so the caller's map is changed, and a null value
                // becomes the encoded text "null". Replacing values of existing keys does not
                // change the map's structure, so iterating the key set stays valid.
                String value = String.valueOf(paramMap.get(key));
                paramMap.put(key, urlEncode(value));
            }
            return paramMap;
        }
        return param;
    }

    public String getCurrentProcessName() {
        final int pid = android.os.Process.myPid();
        final ActivityManager activityManager = (ActivityManager) configuration.context.getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager != null) {
            final List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
            // Returns null when the service is missing, the list is empty or no entry has this
            // pid; isMainProcess treats null as a match.
            if (appProcessList != null && appProcessList.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                    try {
                        if (appProcess.pid == pid) {
                            return appProcess.processName;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public Scheduler getScheduler() {
        if (null == scheduler) {
            // Fifteen worker threads, created on first use and kept for the life of the process.
            scheduler = Schedulers.from(Executors.newFixedThreadPool(15));
        }
        return scheduler;
    }

    public enum Singleton {
        INSTANCE;

        public StatisticSDK instance;

        private Singleton() {
            this.instance = new StatisticSDK();
        }

        public StatisticSDK getInstance() {
            return this.instance;
        }
    }

    /**
     * Static accessors that let the anonymous callbacks in save reach this instance's state.
     */
    public static StatisticConfiguration getConfiguration(StatisticSDK statisticSDK) {
        return statisticSDK.configuration;
    }

    public static Object encodeParamMap(StatisticSDK statisticSDK, Object param) {
        return statisticSDK.encodeParamMap(param);
    }

    public static void dispatchSaveResult(StatisticSDK statisticSDK, SaveResult saveResult) {
        statisticSDK.startSaveService(saveResult);
    }
}
