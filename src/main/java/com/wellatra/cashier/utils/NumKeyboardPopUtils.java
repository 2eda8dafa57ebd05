/*
 * Shows a small numeric keypad in a popup anchored to a view and wires it to a target TextView.
 * The four public entry points differ only in the keypad class, plain or money, and in placement,
 * then delegate to show. show hands the keypad its TextView and builds the popup through
 * PopuWindowHelper. It positions the popup and then replaces the keypad's sure listener with a
 * wrapper that runs the caller's listener before closing the popup.
 */
package com.wellatra.cashier.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.cashier.widget.NumKeyBoardViewSmall;
import com.wellatra.cashier.widget.NumKeyBoardViewSmallMoney;

/**
 * Pops a small keypad that types into a TextView: digits only, or money (digits and one point
 * with two decimals). The popup sits below or to the left of the anchor. Sure runs the caller's
 * listener (may be null) and then closes the popup; the dismiss listener (may be null) runs on
 * every close.
 */
public class NumKeyboardPopUtils {

    public static void showKeyboardBelow(Activity activity, View anchor, TextView input,
                                         OnSureClickListener sureListener, PopupWindow.OnDismissListener dismissListener) {
        show(activity, new NumKeyBoardViewSmall(activity), anchor, input, sureListener, dismissListener, false);
    }

    public static void showKeyboardLeft(Activity activity, View anchor, TextView input,
                                        OnSureClickListener sureListener, PopupWindow.OnDismissListener dismissListener) {
        show(activity, new NumKeyBoardViewSmall(activity), anchor, input, sureListener, dismissListener, true);
    }

    public static void showMoneyKeyboardBelow(Activity activity, View anchor, TextView input,
                                              OnSureClickListener sureListener, PopupWindow.OnDismissListener dismissListener) {
        show(activity, new NumKeyBoardViewSmallMoney(activity), anchor, input, sureListener, dismissListener, false);
    }

    public static void showMoneyKeyboardLeft(Activity activity, View anchor, TextView input,
                                             OnSureClickListener sureListener, PopupWindow.OnDismissListener dismissListener) {
        show(activity, new NumKeyBoardViewSmallMoney(activity), anchor, input, sureListener, dismissListener, true);
    }

    /**
     * Returns the helper so a caller can dismiss the popup itself; a NumKeyBoardViewSmallMoney is
     * accepted here as a kind of NumKeyBoardViewSmall.
     */
    public static PopuWindowHelper show(Activity activity, NumKeyBoardViewSmall keyboard, View anchor, TextView input,
                                        final OnSureClickListener sureListener, PopupWindow.OnDismissListener dismissListener,
                                        boolean left) {
        // The keypad receives its target through mTvInput before the popup is built, so it is set
        // before any key can be pressed.
        keyboard.mTvInput = input;
        final PopuWindowHelper helper = PopuWindowHelper.create().setActivity(activity)
                .setDismissListener(dismissListener).setContentView(keyboard);
        if (left) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // Measuring with both specs zero (unspecified) gives the keypad's natural width before
            // it is shown, which the left placement needs to place it.
            keyboard.measure(0, 0);
            // Puts the keypad's right edge at the anchor's left edge, clamped to the screen: an
            // anchor at x 500 with a 300 px keypad gives x 200, while an anchor at x 100 gives 0
            // rather than -200.
            int x = Math.max(0, location[0] - keyboard.getMeasuredWidth());
            // The top of the keypad lines up with the top of the anchor, in screen coordinates.
            helper.showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, x, location[1]);
        } else {
            helper.showAsDropDown(anchor);
        }
        // The wrapper runs the caller's listener first and then dismisses, so the caller sees the
        // final input before the popup closes and the dismiss listener runs.
        keyboard.setOnSureClickListener(new OnSureClickListener() {
            @Override
            public void onSureClick(View v) {
                if (sureListener != null) {
                    sureListener.onSureClick(v);
                }
                helper.dismiss();
            }
        });
        return helper;
    }
}
