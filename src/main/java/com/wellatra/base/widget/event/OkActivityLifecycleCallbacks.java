/*
 * Once registered on the Application, the created and destroyed callbacks add each activity to one
 * shared list and remove it again, so the list's last element is the most recently created
 * activity still alive. The other lifecycle callbacks are left empty.
 */
package com.wellatra.base.widget.event;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive (created and not yet destroyed), oldest first, for OkEvent.
 */
public class OkActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Public and final: the reference never changes, but any caller can read or alter the contents
     * directly.
     */
    public final List<Activity> activities = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove(Object) drops the first matching element, and each activity is added only once.
        activities.remove(activity);
    }
}
