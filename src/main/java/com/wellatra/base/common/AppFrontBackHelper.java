/*
 * Detects app front and back transitions by counting started activities through global lifecycle
 * callbacks. The first start from a count of zero fires the front listener, and the stop that
 * brings the count back to zero fires the back listener. init must be called with the Application
 * to register the callbacks and set the front listener and activity filter; the back listener is
 * set separately.
 */
package com.wellatra.base.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * app前后台监听
 *
 */
public class AppFrontBackHelper {

    /**
     * Activities that the filter matches are skipped on both start and stop, so a filter that
     * changes answers between those calls would let the count drift.
     */
    private int activityCount = 0; //当前程序的所有Activity activityCount

    private OnAppFrontListener frontListener; // app切换到前台执行的事件
    private OnAppBackListener backListener; // app切换到后台执行的事件
    private IFilterActivityFunction filterFunction; //需要过滤掉的Activity filterFunction

    private AppFrontBackHelper() {
    }

    /**
     * The holder class is initialised only on first use, and the JVM makes that thread-safe.
     */
    public static AppFrontBackHelper getInstance() {
        return SingleHolder.getInstance();
    }

    public int getActivityCount() {
        return activityCount;
    }


    //内部类创建单例
    private static class SingleHolder {
        private static AppFrontBackHelper instance = new AppFrontBackHelper();

        public static AppFrontBackHelper getInstance() {
            return instance;
        }
    }

    /**
     * Calling init twice registers the same callbacks twice, so each start and stop would be
     * counted twice.
     */
    public void init(Application application, OnAppFrontListener appFrontlistener, IFilterActivityFunction filterActivityFunction) {
        frontListener = appFrontlistener;
        filterFunction = filterActivityFunction;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks); //注册全局activity生命周期回调
    }

    public void setBackListener(OnAppBackListener appBackListener) {
        backListener = appBackListener;
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (filterFunction == null || !filterFunction.shouldFilter(activity)) {
                // The front listener fires before the increment, so for the first visible activity
                // it sees the count at 0 and then the count becomes 1.
                if (activityCount == 0) {
                    if (frontListener != null) {
                        frontListener.onAppFront();
                    }
                }
                activityCount++;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (filterFunction == null || !filterFunction.shouldFilter(activity)) {
                activityCount--;
                // Going from 2 to 1 stays silent. Only reaching exactly 0 fires the back listener.
                if (activityCount == 0) {
                    if (backListener != null) {
                        backListener.onAppBack();
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    //app切换到前台执行的事件
    public interface OnAppFrontListener {
        void onAppFront();
    }

    //app切换到后台执行的事件
    public interface OnAppBackListener {
        void onAppBack();
    }

    public interface IFilterActivityFunction {
        boolean shouldFilter(Activity activity);
    }
}
