/*
 * Turns dp and sp into pixels, scales design sizes to the screen width, and reads screen and
 * status bar sizes. All of them read the context's current DisplayMetrics or resources on each
 * call.
 */
package com.wellatra.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Unit conversions and screen sizes.
 */
public class DisplayUtils {

    /** Width in px of the design drafts that {@link #getScaledSize} sizes are taken from. */
    private static final float DESIGN_WIDTH = 750f;

    public static int dp2px(Context context, double dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5, which is 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // Uses scaledDensity, so the result follows the user's font size setting; it rounds like
        // dp2px.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** A size of the design draft scaled to this screen's width. */
    public static int getScaledSize(Context context, int size) {
        // A 100 px draft size on a 1080 px wide screen gives 100 * 1080 / 750 = 144, rounded to
        // the nearest pixel.
        return (int) (size * getScreenWidth(context) / DESIGN_WIDTH + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's own dimension; when it is not found the id is 0 and the height
        // is reported as 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
