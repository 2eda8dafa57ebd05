/*
 * Tracks whether any non-ignored activity is started, using lifecycle callbacks. It counts starts
 * and stops, remembers the last started activity through a soft reference and reports changes to
 * an optional listener. It works only once it is registered as the application's
 * ActivityLifecycleCallbacks. LocalBluetoothManager reads isForeground to decide on reconnects and
 * on failure callbacks.
 */
package com.wellatra.base.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ProtectAppManager implements Application.ActivityLifecycleCallbacks {
    private int activityCount = 0; //当前程序的所有Activity activityCount
    /**
     * A soft reference lets a stopped activity be collected, so get may return null.
     */
    SoftReference<Activity> topActivityRef;
    private boolean isForeground = false;
    APPForegroundListener foregroundListener;
    private String lastActivityName = "";
    private static ProtectAppManager instance;
    private boolean foregroundNotified = false;

    public static ProtectAppManager getInstance() {
        if (instance == null) {
            synchronized (ProtectAppManager.class) {
                if (instance == null) {
                    instance = new ProtectAppManager();
                }
            }
        }
        return instance;
    }

    /**
     * Entries are full class names, matched against getClass().getName().
     */
    private List<String> ignoredActivities = new ArrayList<>();

    public boolean isForeground() {
        return isForeground;
    }

    /**
     * Compares the remembered activity's class with the top of the most recent running task. Since
     * API 21, getRunningTasks lists only the caller's own tasks.
     */
    public boolean isCurrentActivityOnTop(Application application) {
        if (topActivityRef == null || topActivityRef.get() == null)
            return false;
        String classname = topActivityRef.get().getClass().getName();
        ActivityManager am = (ActivityManager) application
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        String topname = "";
        if (list != null && !list.isEmpty())
            topname = list.get(0).topActivity.getClassName();
        return classname.equals(topname);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (ignoredActivities.contains(activity.getClass().getName())) return;
    }

    /**
     * The listener is told true on every start, not only on the transition from background.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (ignoredActivities.contains(activity.getClass().getName())) return;
        topActivityRef = new SoftReference<>(activity);
        activityCount++;
        isForeground = true;
        if (foregroundListener != null) {
            foregroundListener.onForegroundChanged(true, activity.getClass().getName());
        }
        if (!foregroundNotified) {
            foregroundNotified = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    /**
     * The foreground flag and the false notification change only when the count reaches exactly 0.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        if (ignoredActivities.contains(activity.getClass().getName())) return;
        activityCount--;
        if (activityCount == 0) {
            isForeground = false;
            if (foregroundListener != null) {
                foregroundListener.onForegroundChanged(false, activity.getClass().getName());
            }
            foregroundNotified = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (ignoredActivities.contains(activity.getClass().getName())) return;
    }

    public interface APPForegroundListener {
        void onForegroundChanged(Boolean foreground, String topActivity);
    }

}
