/*
 * Reports taps that land outside the dialog window. On each ACTION_DOWN it compares the touch
 * point with the decor view's bounds, widened by the window touch slop, and calls the
 * onTouchOutside hook when the point is outside. The event is then still passed on to the normal
 * Dialog handling.
 */
package com.wellatra.cashier.billing.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(getContext(), event)) {
                onTouchOutside();
            }
        }

        return super.onTouchEvent(event);
    }


    /**
     * Coordinates are relative to the window, so a point counts as outside only past the slop
     * margin. With slop 8 and width 400, x = 409 is outside, but x = 405 and x = -5 are not.
     */
    private boolean isTouchOutside(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public void onTouchOutside() {

    }
}
