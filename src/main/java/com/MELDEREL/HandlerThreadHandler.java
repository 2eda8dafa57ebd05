/*
 * Creates Handlers that each run on a newly started background HandlerThread, so posted messages
 * and runnables execute off the caller's thread. Every factory call starts a new thread, which
 * keeps running until the handler's looper is quit.
 */
package com.MELDEREL;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class HandlerThreadHandler extends Handler {
    public static final String TAG = "HandlerThreadHandler";

    public static final HandlerThreadHandler createHandler() {
        return createHandler(TAG);
    }

    public static final HandlerThreadHandler createHandler(final String name) {
        final HandlerThread thread = new HandlerThread(name);
        // start must come before getLooper, which waits for the started thread to prepare its
        // looper.
        thread.start();
        return new HandlerThreadHandler(thread.getLooper());
    }

    public static final HandlerThreadHandler createHandler(final Callback callback) {
        return createHandler(TAG, callback);
    }

    public static final HandlerThreadHandler createHandler(final String name, final Callback callback) {
        final HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new HandlerThreadHandler(thread.getLooper(), callback);
    }

    public HandlerThreadHandler(Looper looper) {
        super(looper);
    }

    public HandlerThreadHandler(Looper looper, final Callback callback) {
        super(looper, callback);
    }
}
