/*
 * Gives SDK classes a main-thread handler and an optional worker thread. callonCreate starts the
 * worker. queueEvent and removeEvent schedule tasks on the worker, and runOnUiThread and
 * removeFromUiThread do the same on the main thread. callOnDestroy quits the worker's looper.
 * Tasks queued before callonCreate or after callOnDestroy are silently dropped.
 */
package com.MELDEREL.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.MELDEREL.HandlerThreadHandler;

public class BaseSFDSdk{
    public static final String TAG = "BaseSFDSdk";
    public static boolean DEBUG = false;
    public final Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Captured at construction; runOnUiThread compares the caller's thread against it to decide
     * whether to run a task inline.
     */
    public final Thread mUiThread = mUIHandler.getLooper().getThread();
    public Handler mWorkerHandler;
    /**
     * Stays -1 until callonCreate creates the worker, and callOnDestroy does not reset it.
     */
    public long mWorkerThreadID = -1;

    public void callonCreate(final Bundle savedInstanceState) {
        if (mWorkerHandler == null) {
            mWorkerHandler = HandlerThreadHandler.createHandler(TAG);
            mWorkerThreadID = mWorkerHandler.getLooper().getThread().getId();
        }
        return;
    }

    public void callOnPause(){
        return;
    }

    public synchronized void callOnDestroy() {
        if (mWorkerHandler != null) {
            try {
                mWorkerHandler.getLooper().quit();
            } catch (final Exception e) {
            }
            mWorkerHandler = null;
        }
    }

    /**
     * Pending copies of the same Runnable are removed first, so repeated queueing leaves only one.
     * A delay above 0 is posted delayed. A delay of 0 or below runs inline on the worker thread,
     * or is posted from any other thread. Exceptions, including those from an inline run, are
     * swallowed.
     */
    public final synchronized void queueEvent(final Runnable task, final long delayMillis) {
        if ((task == null) || (mWorkerHandler == null)) return;
        try {
            mWorkerHandler.removeCallbacks(task);
            if (delayMillis > 0) {
                mWorkerHandler.postDelayed(task, delayMillis);
            } else if (mWorkerThreadID == Thread.currentThread().getId()) {
                task.run();
            } else {
                mWorkerHandler.post(task);
            }
        } catch (final Exception e) {}
    }

    public final synchronized void removeEvent(final Runnable task) {
        if (task == null) return;
        try {
            // When the worker has been destroyed, the resulting exception is caught and ignored.
            mWorkerHandler.removeCallbacks(task);
        } catch (final Exception e) {}
    }

    public final void removeFromUiThread(final Runnable task) {
        if (task == null) return;
        mUIHandler.removeCallbacks(task);
    }

    public final void runOnUiThread(final Runnable task, final long delayMillis) {
        if (task == null) return;
        mUIHandler.removeCallbacks(task);
        // The task runs inline only when there is no delay and the caller is already on the main
        // thread; otherwise it is posted, and a delay of 0 or below queues it at once. Only inline
        // exceptions are caught and logged here.
        if ((delayMillis > 0) || (Thread.currentThread() != mUiThread)) {
            mUIHandler.postDelayed(task, delayMillis);
        } else {
            try {
                task.run();
            } catch (final Exception e) {
                Log.w(TAG, e);
            }
        }
    }

}
