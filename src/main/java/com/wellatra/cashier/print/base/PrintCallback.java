/*
 * One-shot print result listener: notifyResult clears ready, then delivers onResult on the Android
 * main thread, and senders here check isReady first.
 */
package com.wellatra.cashier.print.base;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;

public abstract class PrintCallback {
    public boolean ready = true;

    public boolean isReady() {
        return ready;
    }

    public final void notifyResult(final boolean success, final String message) {
        // Cleared before the thread hop, so an isReady check made right after already sees false.
        ready = false;
        Flowable.just(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(b -> onResult(success, message));
    }

    public abstract void onResult(boolean success, String msg);
}
