/*
 * Detects the soft keyboard opening and closing by watching the visible height of an activity's
 * window on every global layout pass. attach puts a layout listener on the decor view. That
 * listener compares each new visible-frame height with the last accepted one, reports a large drop
 * as opened and a large rise as closed, then takes the new height. register and unregister manage
 * one static instance, and detach removes the listener from the decor view's observer.
 */
package com.wellatra.common.listener;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import com.wellatra.common.utils.LogUtils;

/**
 * 软键盘状态改变监听
 *
 */
public class SoftKeyboardListener {

    public static final String TAG = "SoftKeyboardListener";

    public interface OnSoftKeyboardVisibilityListener {
        void onSoftKeyboardOpened();

        void onSoftKeyboardClosed();
    }

    /**
     * Set in attach and cleared in detach; null means the instance is already detached, so a
     * second detach does nothing.
     */
    public View decorView;
    public OnSoftKeyboardVisibilityListener visibilityListener;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Last accepted visible height in pixels; zero means there is no baseline yet, so the first
     * layout pass only records it.
     */
    public int visibleHeight;

    public SoftKeyboardListener(AppCompatActivity activity) {
        attach(activity);
    }

    public static SoftKeyboardListener sInstance;

    /**
     * A second call while an instance exists is logged and ignored, keeping the first activity and
     * listener; unregister must run before registering another activity.
     */
    public static void register(AppCompatActivity activity, OnSoftKeyboardVisibilityListener visibilityListener) {
        if (sInstance != null) {
            LogUtils.error(TAG, "SoftKeyboardListener is not null");
            return;
        }
        sInstance = new SoftKeyboardListener(activity);
        sInstance.setVisibilityListener(visibilityListener);
    }

    public static void unregister() {
        if (sInstance == null) return;
        sInstance.detach();
        sInstance = null;
    }

    public final void attach(AppCompatActivity activity) {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                final int currentVisibleHeight = r.height();
                if (visibleHeight == 0) {
                    visibleHeight = currentVisibleHeight;
                    return;
                }
                if (visibleHeight == currentVisibleHeight) {
                    return;
                }

                // Only changes over 200 pixels count: a baseline of 1920 falling to 1100 reports
                // opened and becomes the new baseline, while smaller shifts return without moving
                // the baseline.
                if (visibleHeight - currentVisibleHeight > 200) {
                    if (visibilityListener != null) {
                        visibilityListener.onSoftKeyboardOpened();
                    }
                    visibleHeight = currentVisibleHeight;
                    return;
                }
                if (currentVisibleHeight - visibleHeight > 200) {
                    if (visibilityListener != null) {
                        visibilityListener.onSoftKeyboardClosed();
                    }
                    visibleHeight = currentVisibleHeight;
                }
            }
        };
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public final void detach() {
        if (decorView == null) return;
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        decorView = null;
        layoutListener = null;
    }

    public final void setVisibilityListener(OnSoftKeyboardVisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }
}
