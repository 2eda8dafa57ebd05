/*
 * Switches the status bar icons between dark and light by toggling one system UI flag on the
 * activity's decor view, and sets the bar's background from a colour resource. The flag edits
 * leave every other system UI flag as it was.
 */
package com.wellatra.common.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class StatusBarUtils {

    /** Dark icons and text on the status bar, for light screens. */
    public static void setDarkStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light icons and text on the status bar, for dark screens. */
    public static void setLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        // The window paints the status bar colour only while it draws the system bar backgrounds,
        // so this flag is added before the colour is set.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
