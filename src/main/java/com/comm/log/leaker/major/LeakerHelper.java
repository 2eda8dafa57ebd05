/*
 * Keeps an in-memory pair of counters per activity class name, fed by the application's destroy
 * callbacks and by markFinalized. After every change it rewrites the whole log file from that map.
 * init must run once with enabled true before getInstance returns anything. The map update and the
 * file write happen in one synchronized method, which also holds the file lock the memory log tab
 * reads under.
 */
package com.comm.log.leaker.major;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.comm.log.LogMemoryActivity;
import com.comm.log.PathUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Debug leak watch: counts, per activity class, the instances destroyed and the instances the
 * garbage collector has finalized, and keeps the counts in leaker.log (one JSON line per class:
 * name, destroyed, finalized) for the memory log screen. A class with more destroyed than
 * finalized instances may be leaking. Exists only when initialised as enabled.
 */
public class LeakerHelper {

    private static LeakerHelper instance;

    private final Application application;
    /**
     * Index 0 counts destroyed instances and index 1 finalized ones. Insertion order keeps classes
     * in the order first seen, which is also their line order in the file.
     */
    private final Map<String, int[]> counts = new LinkedHashMap<>();

    private LeakerHelper(Application application) {
        this.application = application;
    }

    public static void init(Application application, boolean enabled) {
        // A later call, or a disabled call, leaves any existing helper and its single callback
        // registration untouched.
        if (!enabled || instance != null) {
            return;
        }
        instance = new LeakerHelper(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }

            public void onActivityDestroyed(Activity activity) {
                // Only the destroy event counts; the other callbacks are required by the interface
                // and do nothing.
                instance.count(activity.getClass().getName(), 0);
            }
        });
    }

    /**
     * @return the helper, or null when it was not initialised as enabled
     */
    public static LeakerHelper getInstance() {
        return instance;
    }

    /**
     * Called from an activity's finalize.
     */
    public void markFinalized(String className) {
        // Finalizers run on the collector's own thread, which is why count is synchronized against
        // the main thread's destroy events.
        count(className, 1);
    }

    private synchronized void count(String className, int which) {
        int[] c = counts.get(className);
        if (c == null) {
            c = new int[2];
            counts.put(className, c);
        }
        // Example: two destroys and one finalize of a class give {2, 1}, written as destroyed 2,
        // finalized 1.
        c[which]++;
        synchronized (LogMemoryActivity.fileLock) {
            File file = PathUtils.getLogFile(application, null, "leaker.log");
            // Without a log file the counters still change in memory, and the next successful
            // write carries them.
            if (file == null) {
                return;
            }
            // false truncates the file, so it always holds the full current map, one line per
            // class, never an appended history.
            try (FileWriter writer = new FileWriter(file, false)) {
                for (Map.Entry<String, int[]> e : counts.entrySet()) {
                    JSONObject line = new JSONObject();
                    line.put("name", e.getKey());
                    line.put("destroyed", e.getValue()[0]);
                    line.put("finalized", e.getValue()[1]);
                    writer.write(line.toString());
                    writer.write('\n');
                }
            } catch (IOException | JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
