/*
 * Dialog that detects ACTION_DOWN touches outside its window and calls the onTouchOutside hook,
 * then still lets the default handling run.
 */
package com.wellatra.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

/**
 * Dialog that reports a touch landing outside its window through onTouchOutside().
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(event)) {
            onTouchOutside();
        }
        // The default handling still runs, so any cancel-on-touch-outside setting on the dialog
        // applies as usual.
        return super.onTouchEvent(event);
    }

    private boolean isTouchOutside(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Coordinates are relative to the window, and the scaled slop widens the edge: with a 32
        // px slop, a touch at x = -20 still counts as inside.
        int slop = ViewConfiguration.get(getContext()).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return x < -slop || y < -slop
                || x > decorView.getWidth() + slop
                || y > decorView.getHeight() + slop;
    }

    /**
     * Does nothing by default.
     */
    public void onTouchOutside() {
    }
}
