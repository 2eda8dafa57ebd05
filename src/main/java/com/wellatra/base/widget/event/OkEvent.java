/*
 * Holds a single, lazily created OkActivityLifecycleCallbacks. register attaches it to the
 * Application so it receives each Activity's lifecycle events.
 */
package com.wellatra.base.widget.event;

import android.app.Application;

import java.util.HashMap;

public class OkEvent {

    public static OkEvent instance;
    public OkActivityLifecycleCallbacks callbacks;

    public OkEvent() {
        callbacks = new OkActivityLifecycleCallbacks();
        new HashMap();
    }

    public void register(Application app) {
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    public static OkEvent getInstance() {
        // Null is checked again inside the class lock, so two callers that race here still create
        // only one instance.
        if (instance == null) {
            synchronized (OkEvent.class) {
                if (instance == null) {
                    instance = new OkEvent();
                }
            }
        }
        return instance;
    }
}
