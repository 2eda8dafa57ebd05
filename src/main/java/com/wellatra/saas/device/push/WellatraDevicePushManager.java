/*
 * Singleton that registers the device with one vendor push SDK and hands the resulting token to
 * listeners. register confirms the ROM is supported, reads app ids from manifest meta-data, checks
 * notification-listener access, then initialises the first matching SDK in this order: Meizu,
 * Xiaomi, Huawei, OPPO, vivo. Tokens reach registerCallback either through dispatchRegId, which
 * also stores regId and notifies the callbacks list, or directly from some SDK paths. OPPO and
 * vivo ROMs are detected by running getprop. The permission dialog is cached along with the
 * activity it was built for.
 */
package com.wellatra.saas.device.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.wellatra.saas.device.push.mzpush.WellatraMZPushReceiver;
import com.wellatra.saas.device.push.oppopush.WellatraOppoPushManager;
import com.wellatra.saas.device.push.service.WellatraNotificationListener;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WellatraDevicePushManager {
    public static final String TAG = "WellatraDevicePushManager";
    /**
     * Activity the cached notificationDialog was built with. checkNotificationPermission compares
     * against it to decide whether to rebuild the dialog.
     */
    public Activity activity;

    public DevicePushRegisterCallback registerCallback;
    /**
     * Last token passed to dispatchRegId. It stays null until a dispatch happens.
     */
    public String regId;
    /**
     * Set only when a Huawei token request fails, to that exception's status code.
     */
    public int errorCode;

    public AlertDialog notificationDialog;
    public OnDevicePushArrivedListener arrivedListener;

    public interface OnDevicePushArrivedListener {
        void onPushArrived();
    }

    /**
     * Extra listeners, notified in list order after registerCallback in dispatchRegId.
     */
    public List<DevicePushRegisterCallback> callbacks = new ArrayList<>();

    /**
     * Holder idiom: the JVM creates instance once, when this class is first initialised, which
     * happens on the first getInstance call.
     */
    public static class InstanceHandler {
        public static WellatraDevicePushManager instance = new WellatraDevicePushManager();

        public static WellatraDevicePushManager getInstance() {
            return instance;
        }
    }

    public static WellatraDevicePushManager getInstance() {
        return InstanceHandler.getInstance();
    }

    public void setRegisterCallback(DevicePushRegisterCallback registerCallback) {
        this.registerCallback = registerCallback;
    }

    public void setArrivedListener(OnDevicePushArrivedListener arrivedListener) {
        this.arrivedListener = arrivedListener;
    }

    /**
     * Matches the current pid to a process whose name equals the package name. Secondary
     * processes, whose names carry a suffix, return false.
     */
    public final boolean isMainProcess(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processInfoList = ((ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        String packageName = context.getPackageName();
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo proInfo : processInfoList) {
            if (proInfo.pid == pid && packageName.equals(proInfo.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 激活通知监听
     */
    public final void toggleNotificationListener(Context context) {
        // Disables and then re-enables the listener component, with DONT_KILL_APP so the app keeps
        // running while the component's enabled state is cycled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PackageManager pm = context.getPackageManager();
            pm.setComponentEnabledSetting(new ComponentName(context, WellatraNotificationListener.class),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);

            pm.setComponentEnabledSetting(new ComponentName(context, WellatraNotificationListener.class),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * 是否支持推送
     */
    public final boolean isPushSupported(Context context) {
        // Short-circuits in order, so the getprop processes for OPPO and vivo are spawned only
        // when the earlier Build-based checks fail.
        return MzSystemUtils.isXiaoMi()
                || MzSystemUtils.isHuaWei()
                || MzSystemUtils.isMeizu(context)
                || isOppoRom()
                || isVivoRom();
    }

    public final void checkNotificationPermission(Activity activity) {
        if (!isPushSupported(activity)) {
            return;
        }

        // The dialog appears only when access is missing and a settings screen can be resolved.
        // Every other case, including missing access with no settings screen, just cycles the
        // listener component.
        if (!isNotificationListenerEnabled(activity) && isNotificationSettingsAvailable(activity)) {
            // Posted to the main looper because the dialog must be built and shown on the UI
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) {
                        return;
                    }
                    // A dialog belongs to the activity it was created with, so it is rebuilt for a
                    // different activity and reused for the same one.
                    if (activity != WellatraDevicePushManager.this.activity
                            || notificationDialog == null) {
                        WellatraDevicePushManager.this.activity = activity;
                        notificationDialog = new AlertDialog.Builder(activity)
                                .setTitle("通知使用权限")
                                .setMessage("请打开示例应用的通知使用权限，接收消息通知需要此权限")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        openNotificationSettings(activity);
                                    }
                                })
                                .create();
                    }
                    // The isShowing check stops repeated calls from showing the dialog again while
                    // it is already visible.
                    if (notificationDialog != null && !notificationDialog.isShowing()) {
                        notificationDialog.show();
                    }
                }
            });
        } else {
            toggleNotificationListener(activity);
        }
    }

    /**
     * The activity drives support checks, the dialog and most SDK setup. The context parameter is
     * used only for Meizu.
     */
    public void register(Activity activity, final Context context) {
        if (!isPushSupported(activity)) {
            Log.d(TAG, "您的设备目前不支持设备推送");
            return;
        }

        ApplicationInfo appInfo = getAppInfo(activity);
        // Without ApplicationInfo there is no meta-data to read app ids from, so registration
        // stops here.
        if (appInfo == null) {
            return;
        }
        Log.d(TAG, "package name is : " + appInfo.packageName);

        checkNotificationPermission(activity);

        // Only one SDK is started. A device that matches several checks gets the first branch in
        // this chain.
        if (MzSystemUtils.isMeizu(activity)) {
            // 初始化魅族推送
            initMeizuPush(context, appInfo);
        } else if (MzSystemUtils.isXiaoMi()) {
            // 初始化小米推送
            initXiaomiPush(activity, appInfo);
        } else if (MzSystemUtils.isHuaWei()) {
            // 初始化华为推送
            Log.d(TAG, "华为appId:" + appInfo.metaData.get("com.huawei.hms.client.appid"));
            initHuaweiPush(activity, appInfo);
        } else if (isOppoRom()) {
            // 初始化OPPO推送
            initOppoPush(activity, appInfo);
        } else if (isVivoRom()) {
            // 初始化VIVO推送
            initVivoPush(activity, appInfo);
        }
    }

    public void dispatchRegId(String regId, int errorCode) {
        // regId is stored before any callback runs, so getRegId called from inside a callback
        // already returns the new token.
        this.regId = regId;
        if (registerCallback != null) {
            registerCallback.onRegistered(regId, errorCode);
        }
        if (!callbacks.isEmpty()) {
            for (DevicePushRegisterCallback callback : callbacks) {
                callback.onRegistered(regId, errorCode);
            }
        }
    }

    public final ApplicationInfo getAppInfo(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 1 to 5 for Huawei, Xiaomi, Meizu, OPPO and vivo, or -1 when none match. Note that
     * these checks run in a different order from the chain in register.
     */
    public int getBrandCode(Context context) {
        if (MzSystemUtils.isHuaWei()) {
            return 1;
        } else if (MzSystemUtils.isXiaoMi()) {
            return 2;
        } else if (MzSystemUtils.isMeizu(context)) {
            return 3;
        } else if (isOppoRom()) {
            return 4;
        } else if (isVivoRom()) {
            return 5;
        } else {
            return -1;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public OnDevicePushArrivedListener getArrivedListener() {
        return arrivedListener;
    }

    /**
     * 初始华为推送
     */
    public final void initHuaweiPush(final Context context, ApplicationInfo info) {
        Object appId = info.metaData.get("com.huawei.hms.client.appid");
        // A missing app id meta-data entry becomes an empty string.
        final String newAppId = appId == null ? "" : appId.toString();
        // getToken blocks, so it runs on a new thread. Any callbacks reached through dispatchRegId
        // therefore run on that worker thread, not the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = HmsInstanceId.getInstance(context.getApplicationContext()).getToken(newAppId, "HCM");
                    // -1 accompanies a successful token here, the same as on the other vendor
                    // paths.
                    dispatchRegId(token, -1);
                } catch (ApiException e) {
                    e.printStackTrace();
                    // On failure, dispatchRegId is not called. The status code is only kept in
                    // errorCode for getErrorCode to read.
                    errorCode = e.getStatusCode();
                    Log.d(TAG, "获取华为pushId失败：" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 初始魅族推送
     */
    public final void initMeizuPush(Context context, ApplicationInfo info) {
        Object appId = info.metaData.get("MEIZU_APP_ID");
        String newAppId = appId == null ? null : appId.toString();
        String newAppKey = info.metaData.getString("MEIZU_APP_KEY");
        Log.i(TAG, "魅族appId = " + newAppId + ", appKey = " + newAppKey);
        try {
            DebugLogger.init(context, "ExampleApp");
            DebugLogger.switchDebug(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String pushId = PushManager.getPushId(context);
            // An empty stored id triggers registration, and the token is not delivered from this
            // method. An existing id goes straight to registerCallback only, without setting regId
            // or notifying the callbacks list.
            if (TextUtils.isEmpty(pushId)) {
                Log.i(WellatraMZPushReceiver.class.getName(), "魅族pushId为空，开始初始化魅族push");
                PushManager.register(context, newAppId, newAppKey);
            } else {
                Log.i(WellatraMZPushReceiver.class.getName(), "魅族pushId不为空，pushId = " + pushId);
                if (registerCallback != null) {
                    registerCallback.onRegistered(pushId, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure above leads to another registration attempt, this time with the
            // application context.
            PushManager.register(context.getApplicationContext(), newAppId, newAppKey);
        }
    }

    /**
     * 初始化小米推送
     */
    public final void initXiaomiPush(Context context, ApplicationInfo info) {
        String pushId = MiPushClient.getRegId(context);
        // Registration runs only in the main process. Other processes only report an existing id,
        // and only when it is non-empty.
        if (isMainProcess(context)) {
            // String.valueOf turns a missing key into the text "null" rather than throwing.
            String newAppId = String.valueOf(info.metaData.getString("XIAOMI_APP_ID")).trim();
            String newAppKey = String.valueOf(info.metaData.getString("XIAOMI_APP_KEY")).trim();
            // 初始化SDK
            MiPushClient.registerPush(context, newAppId, newAppKey);
        } else {
            if (registerCallback != null && !TextUtils.isEmpty(pushId)) {
                registerCallback.onRegistered(pushId, -1);
            }
        }
    }

    /**
     * 初始化OPPO推送
     */
    public final void initOppoPush(Context context, ApplicationInfo info) {
        // The SDK must be initialised before getRegisterID and isSupportPush are called.
        HeytapPushManager.init(context, true);
        String pushId = HeytapPushManager.getRegisterID();
        // Registers only when no id exists and push is supported, with WellatraOppoPushManager
        // receiving the result. With no id and no support, nothing is reported.
        if (TextUtils.isEmpty(pushId) && HeytapPushManager.isSupportPush()) {
            HeytapPushManager.register(context, info.metaData.getString("OPPO_APP_KEY"), info.metaData.getString("OPPO_APP_SECRET"), WellatraOppoPushManager.getInstance());
        } else {
            if (registerCallback != null && !TextUtils.isEmpty(pushId)) {
                HeytapPushManager.requestNotificationPermission();
                registerCallback.onRegistered(pushId, -1);
            }
        }
    }

    /**
     * 初始化VIVO推送
     */
    public final void initVivoPush(Context context, ApplicationInfo info) {
        // Initialisation precedes turnOnPush and getRegId. State changes from turnOnPush are only
        // logged.
        PushClient.getInstance(context).initialize();
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Log.d("vivo-push", "onStateChanged() --> " + state);
            }
        });

        String pushId = PushClient.getInstance(context).getRegId();
        // If no id is available yet, nothing is dispatched from here.
        if (!TextUtils.isEmpty(pushId)) {
            dispatchRegId(pushId, -1);
        }
    }

    public final String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Runs the getprop shell command and returns its first output line, or null on an
            // IOException or when there is no output. Callers use TextUtils.isEmpty, which treats
            // both null and empty as absent.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e(TAG, "Unable to read prop " + propName, ex);
            return null;
        } finally {
            // The finally block closes the reader even when readLine throws before the close
            // inside the try.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    public boolean isVivoRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"));
    }

    public boolean isOppoRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"));
    }

    public final boolean isNotificationSettingsAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        // First tries the standard notification-listener settings action, then an explicit
        // settings-app component with a show_fragment extra. Returns true if either resolves to an
        // activity.
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        List<ResolveInfo> list;
        list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null && list.size() > 0) {
            return true;
        }

        intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.Settings$NotificationAccessSettingsActivity"));
        intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
        list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return list != null && list.size() > 0;
    }

    public final void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            // NEW_TASK is added because the passed context may not be an activity. A failed first
            // intent falls back to the same explicit component used in
            // isNotificationSettingsAvailable.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final boolean isNotificationListenerEnabled(Context context) {
        // This secure setting lists enabled listener components. A plain substring match on the
        // package name counts as enabled, and a null setting counts as not enabled.
        String flat = Settings.Secure.getString(context.getContentResolver(),
                "enabled_notification_listeners");
        final String name = context.getPackageName();
        if (flat != null) {
            return flat.contains(name);
        }
        return false;
    }

    public String getRegId() {
        return this.regId;
    }
}
