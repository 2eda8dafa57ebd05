/*
 * Keeps the messaging push channel alive and registered with the backend. onNotice starts
 * keep-alive services, initialises the push SDK and vendor push, and registers a broadcast
 * listener. It records the user, group and mode in fields that later calls reuse.
 * registerMsgService sends the device's push ids to the server and records whether that succeeded.
 * The listener uses those fields either to retry registration once the client id arrives, or to
 * leave the group and reset state when the cache is cleared.
 */
package com.wellatra.message.common;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.common.receiver.BaseBroadcastReceiver;
import com.wellatra.base.msg.MsgNoticeManager;
import com.wellatra.base.utils.ReceiverUtils;
import com.wellatra.message.alive.KeepAliveJobService;
import com.wellatra.message.alive.KeepAliveService;
import com.wellatra.message.alive.PlayingMusicServices;
import com.wellatra.message.alive.ScreenManager;
import com.wellatra.message.model.MsgInitModel;
import com.wellatra.message.service.WellatraIntentService;
import com.wellatra.message.service.WellatraPushService;
import com.wellatra.saas.device.push.DevicePushRegisterCallback;
import com.wellatra.saas.device.push.WellatraDevicePushManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class MsgNoticeAgency implements MsgNoticeManager.MsgNoticeCallback, DevicePushRegisterCallback, WellatraDevicePushManager.OnDevicePushArrivedListener {
    public static final String TAG = "MsgNoticeAgency";
    public SharedPreferences settingsPrefs;
    public MsgInitModel initModel = new MsgInitModel();
    //用户移动推为空的
    public boolean clientIdMissing = true;
    /**
     * Set by onNotice and cleared on cache clear; while false, the broadcast listener ignores both
     * actions.
     */
    public boolean registered;
    /**
     * User recorded by onNotice; -1 means none. The listener ignores broadcasts unless this is
     * positive, and a cache clear passes it to exitMsgService.
     */
    public long userId = -1;
    /**
     * Mode from the last onNotice, reused when registration is retried.
     */
    public int pushMode;
    /**
     * Group id of the last registration attempt, kept for a retry; reset to -1 on cache clear.
     */
    public long pendingGid = -1;

    @Override
    public void onNotice(BaseActivity activity, long gid, int pushMode) {
        this.settingsPrefs = activity.getSharedPreferences("msg_settings", Context.MODE_PRIVATE);
        // Eco mode is stored per user under "eco_mode_" plus the user id and defaults to off; it
        // decides below whether the music service runs.
        boolean eco = this.settingsPrefs.getBoolean("eco_mode_" + BasicCommonParams.getInstance().getUserId(), false);
        //监听手机唤醒
        ScreenManager.getInstance().registerScreenListener();
        // 保活：前台service提升进程优先级，然后使用API接口启动和停止服务
        if (Build.VERSION.SDK_INT >= 21) {
            // API 26 and up must use startForegroundService; older versions use startService.
            // Either way, the keep-alive service starts only when not already running, and
            // exceptions are only printed.
            if (Build.VERSION.SDK_INT >= 26) {
                if (!KeepAliveService.isServiceRunning(activity, KeepAliveService.class.getName())) {
                    try {
                        activity.startForegroundService(new Intent(activity, KeepAliveService.class));
                    } catch (Exception ec) {
                        ec.printStackTrace();
                    }
                }
            } else {
                if (!KeepAliveService.isServiceRunning(activity, KeepAliveService.class.getName())) {
                    try {
                        activity.startService(new Intent(activity, KeepAliveService.class));
                    } catch (Exception ec) {
                        ec.printStackTrace();
                    }
                }
            }
        }
        //定时任务开启
        if (Build.VERSION.SDK_INT >= 21) {
            activity.startService(new Intent(activity, KeepAliveJobService.class));
        }
        try {
            // Eco off starts the music service if it is not running, and eco on stops it if it is;
            // other combinations leave it as it is.
            if (!eco && !isServiceRunning(activity, PlayingMusicServices.class.getName())) {
                startPlayingMusic(activity);
            } else if (eco && isServiceRunning(activity, PlayingMusicServices.class.getName())) {
                activity.stopService(new Intent(activity, PlayingMusicServices.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //监听个推通知到达
        WellatraDevicePushManager.getInstance().setArrivedListener(this);
        WellatraPushManager.getInstance().initPush(activity);

        // Attached before registerDevicePush, so onRegistered can receive the result of the
        // registration started below.
        WellatraDevicePushManager.getInstance().setRegisterCallback(this);

        //注册厂商推送
        if (TextUtils.isEmpty(WellatraDevicePushManager.getInstance().getRegId())) {
            // Vendor push is registered only when no reg id is stored yet.
            registerDevicePush(activity);
        }

        // The listener exists before registered and userId are set below; its guard drops
        // broadcasts until then.
        registerClearCacheReceiver();
        this.userId = BasicCommonParams.getInstance().getUserId();
        this.registered = true;
        this.pushMode = pushMode;
        // Runs after userId, registered and pushMode are stored, so a retry started by the
        // listener finds them set.
        registerMsgService(gid, pushMode);

    }

    @Override
    public void onActivityClosed(BaseActivity activity) {
        // Re-initialises the push SDK when its separate ":gtPushService" process is not among the
        // running processes.
        if (WellatraPushManager.getInstance().isPushProcessStopped(activity)) {
            WellatraPushManager.getInstance().initPush(activity);
        }
    }

    @Override
    public void onRegistered(String regId, int brandCode) {
        Log.d(TAG, "DevicePush Register Success, The pushId is: " + regId);
        if (TextUtils.isEmpty(regId)) {
            return;
        }
    }

    @Override
    public void onPushArrived() {
        Log.i("KeepAlive", "MsgNoticeAgency.onDevicePushArrived()");
        // No activity is available here, so the three SDK calls of WellatraPushManager.initPush
        // are repeated against the base application.
        if (WellatraPushManager.getInstance().isPushProcessStopped(BaseApplication.getInstance())) {
            Log.i("KeyAlive", "MsgNoticeAgency.消息通知进程已死，需要重启");
            PushManager.getInstance().initialize(BaseApplication.getInstance(), WellatraPushService.class);
            PushManager.getInstance().registerPushIntentService(BaseApplication.getInstance(), WellatraIntentService.class);
            PushManager.getInstance().setHeartbeatInterval(BaseApplication.getInstance(), 1);
        }
    }

    /**
     * Removes every notification this app has posted; a missing manager or an exception leaves
     * them in place.
     */
    public final void cancelNotifications() {
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        } catch (Exception ignored) {
        }
    }

    public void exitMsgService(long gid) {
        // A non-positive gid returns before both the server call and the receiver unregistration.
        if (gid <= 0) {
            return;
        }
        initModel.exitGroup(gid, WellatraPushManager.getInstance().getClientId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        Log.d(TAG, "msg exit result is -- > " + aBoolean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Runs right after subscribing, without waiting for the server result, and removes the
        // receivers kept under TAG, including the cache-clear listener.
        ReceiverUtils.unregisterReceivers(BaseApplication.getInstance(), TAG);
    }

    public final void registerMsgService(long gid, int pushMode) {
        // Stored first so that an "action_gid_obtained" broadcast can retry with this gid even if
        // this call returns early below.
        this.pendingGid = gid;

        Application application = BaseApplication.getInstance();
        ApplicationInfo appInfo = null;
        try {
            appInfo = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo == null) return;
        String gtcId = appInfo.metaData.getString("GTC_ID");

        String clientId = WellatraPushManager.getInstance().getClientId();
        // A missing client id is only flagged; the request below is still sent with the empty
        // value, and the flag lets the listener retry.
        if (TextUtils.isEmpty(clientId)) {
            Log.i(TAG, "没有拿到个推clientId");
            clientIdMissing = true;
        }

        final String regId = WellatraDevicePushManager.getInstance().getRegId();
        final int brandCode = WellatraDevicePushManager.getInstance().getBrandCode(application);

        initModel.registerPushSolution(gid, clientId, gtcId, regId, brandCode, pushMode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        Log.d(TAG, "msg init result is -- > " + aBoolean);
                        // Any result other than true leaves registration unconfirmed: null or
                        // false sets true and true sets false, and a retry on the gid broadcast
                        // happens only while this is true.
                        clientIdMissing = aBoolean == null || !aBoolean;
                        if (MzSystemUtils.isHuaWei() || WellatraDevicePushManager.getInstance().isOppoRom()) {
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Compares the class name of each running service reported by ActivityManager with the given
     * name; a missing manager or an empty list gives false. Since API 26, the list covers only the
     * caller's own services.
     */
    public boolean isServiceRunning(Context context, String localClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> serviceInfos = am.getRunningServices(Integer.MAX_VALUE);
        if (serviceInfos.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceInfos.size(); i++) {
            if (serviceInfos.get(i).service.getClassName().equals(localClassName)) {
                return true;
            }
        }
        return false;
    }

    public final void registerClearCacheReceiver() {
        // Listens for the two actions named at the end, under the TAG key that exitMsgService uses
        // to unregister it.
        ReceiverUtils.registerReceiver(BaseApplication.getInstance(), TAG,
                new BaseBroadcastReceiver.ReceiverListener() {
                    @Override
                    public void onReceived(Context context, Intent intent) {
                        // Broadcasts are ignored until onNotice records a registration with a
                        // positive user, and again once a cache clear resets it.
                        if (!registered || userId <= 0) {
                            return;
                        }

                        if (TextUtils.isEmpty(intent.getAction())) {
                            return;
                        }
                        switch (intent.getAction()) {
                            case "com.wellatra.saas.clear_cache":
                                // exitMsgService reads userId before it is reset below; the reset
                                // then makes the guard above drop broadcasts until the next
                                // onNotice.
                                exitMsgService(userId);
                                registered = false;
                                userId = -1;
                                pendingGid = -1;
                                WellatraDevicePushManager.getInstance().setRegisterCallback(null);
                                MsgNoticeManager.getInstance().setConsumerCallback(null);
                                cancelNotifications();
                                break;
                            case "action_gid_obtained":
                                Log.i(TAG, "个推id获取到后广播通知");
                                // Retries only with a known user, an unconfirmed registration and
                                // a stored gid; for example, onNotice with gid 12 and no client id
                                // leaves clientIdMissing true and pendingGid 12, so this calls
                                // registerMsgService(12, pushMode).
                                if (userId == -1 || !clientIdMissing || pendingGid == -1) {
                                    break;
                                }
                                Log.i(TAG, "收到个推id获取到后广播通知后更新数据");
                                registerMsgService(pendingGid, pushMode);
                                break;
                            default:
                                break;
                        }
                    }
                }, "com.wellatra.saas.clear_cache", "action_gid_obtained");
    }

    @SuppressLint("CheckResult")
    public final void registerDevicePush(BaseActivity activity) {
        // Delays the vendor registration by 3 milliseconds and delivers it on the main thread; the
        // returned subscription is not kept, which the CheckResult suppression permits.
        Flowable.timer(3, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        Log.d(TAG, "current thread is " + Thread.currentThread().getName());
                        WellatraDevicePushManager.getInstance().register(activity, BaseApplication.getInstance().getApplicationContext());
                    }
                });
    }

    //开启播放音乐
    public final void startPlayingMusic(Context context) {
        Intent playingMusicServices = new Intent(context, PlayingMusicServices.class);
        playingMusicServices.putExtra("type", 1);
        context.startService(playingMusicServices);
    }

}
