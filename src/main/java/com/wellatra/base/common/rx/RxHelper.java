/*
 * Static helpers that run a callback on the Android main thread, either once after a delay or
 * repeatedly over a counted range of ticks, using RxJava Flowable timers moved to the main thread
 * with observeOn.
 */
package com.wellatra.base.common.rx;

import android.util.Log;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RxHelper {

    public interface Callback<T> {
        void call(T customParam);
    }

    /**
     * Emits the single value "delay" after delayMillis and hands it to the callback on the main
     * thread; a null callback is logged and nothing is scheduled.
     */
    public static void callAfterDelay(int delayMillis, final Callback<String> callback) {
        if (isNull(callback)) {
            Log.w("RxHelper", "delay parameter callback == null");
            return;
        }

        Flowable.just("delay").delay(delayMillis, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String msg) throws Exception {
                        callback.call(msg);
                    }
                });
    }

    /**
     * Ticks count values upward from start, the first after initialDelay ms and then one every
     * period ms; for example start 1, count 3, initialDelay 0, period 1000 gives 1, 2, 3 at 0,
     * 1000 and 2000 ms. Dispose the returned handle to stop early.
     */
    public static Disposable scheduleIntervalRange(long start, long count, long initialDelay,
            long period, final Callback<Long> callback) {
        return Flowable.intervalRange(start, count, initialDelay, period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (callback != null) {
                            callback.call(aLong);
                        }
                    }
                });
    }

    public static boolean isNull(Object object) {
        return object == null;
    }
}
