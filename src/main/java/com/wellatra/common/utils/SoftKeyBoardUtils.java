/*
 * Hides the soft keyboard for a view, and sets up a text field that keeps its cursor and focus
 * while the system keyboard stays closed.
 */
package com.wellatra.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyBoardUtils {

    public static void hideSoftKeyBoard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token selects the window whose keyboard is closed.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The field keeps its cursor and focus but never opens the system keyboard. */
    public static void disableSystemKeyboard(Context context, EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setShowSoftInputOnFocus(false);
        // Only an Activity has a window whose input mode can be set; other contexts go straight to
        // hiding the keyboard.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // Closes a keyboard that may already be showing for this field.
        hideSoftKeyBoard(context, editText);
    }
}
