/*
 * Collects the app's live activities by reading framework fields through reflection, and finishes
 * them. getActivities goes from the Application to its loaded-package object, then to that
 * object's activity thread and its activity map, and reads the "activity" field of each map value.
 * finishAllActivities calls it and finishes what it gets back. If any reflective step throws, the
 * result is null rather than a partial list, and the finishing method treats that as nothing to
 * do.
 */
package com.wellatra.cashier.utils;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 封包工具类
 */
public class PackageUtils {
    // 获取存放Activity的栈
    public static List<Activity> getActivities(Application application) {
        List<Activity> activities = new ArrayList<>();
        try {
            Class application1 = Application.class;
            Field mLoadedApk = application1.getDeclaredField("mLoadedApk");
            mLoadedApk.setAccessible(true);
            Object mloadedApk = mLoadedApk.get(application);

            Class mLoadedApkClass = mloadedApk.getClass();
            Field mActivityThread = mLoadedApkClass.getDeclaredField("mActivityThread");
            mActivityThread.setAccessible(true);
            Object mActivityThread1 = mActivityThread.get(mloadedApk);

            Class mActivityThreadClass = mActivityThread1.getClass();
            Field mActivities = mActivityThreadClass.getDeclaredField("mActivities");
            mActivities.setAccessible(true);
            Object mActivities1 = mActivities.get(mActivityThread1);
            // When the field holds something other than a Map, no entries are read and an empty
            // list is returned, not null.
            if (mActivities1 instanceof Map) {
                Map activitiesMap = (Map) mActivities1;
                Set<Map.Entry>entrySet = activitiesMap.entrySet();
                for (Map.Entry m : entrySet) {
                    Object obj = m.getValue();
                    Class objClass = obj.getClass();
                    Field mActivity = objClass.getDeclaredField("activity");
                    mActivity.setAccessible(true);
                    Object mActivity1 = mActivity.get(obj);
                    // A value that is not an Activity throws ClassCastException here, which the
                    // catch below turns into a null result.
                    activities.add((Activity) mActivity1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Null tells callers that the walk failed, as opposed to finding no activities.
            activities = null;
        }

        return activities;
    }

    public static void finishAllActivities(Application application) {
        List<Activity> activities = PackageUtils.getActivities(application);
        if (activities != null) {
            for (Activity activity : activities) {
                // finish() is skipped only when an activity is both destroyed and finishing; every
                // other state gets finish() called, including finishing but not yet destroyed.
                if (!(activity.isDestroyed() && activity.isFinishing())) {
                    activity.finish();
                }
            }
        }
    }
}
