/*
 * Loads the digit typeface from assets on first use, keeps it in a static field and applies it to
 * text views.
 */
package com.wellatra.cashier.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The digit font (DIN bold) used for amounts and counts, loaded once from assets.
 */
public class FontStyleUtils {

    public static final String DIN_BOLD_PATH = "fonts/din_bold.ttf";

    private static Typeface dinBold;

    public static Typeface getDinBold(Context context) {
        if (dinBold == null) {
            // Loaded through the application context, so the cached Typeface holds no reference to
            // an activity.
            dinBold = Typeface.createFromAsset(context.getApplicationContext().getAssets(), DIN_BOLD_PATH);
        }
        return dinBold;
    }

    public static void applyDinBoldFont(TextView textView) {
        // A null view is ignored.
        if (textView == null) {
            return;
        }
        textView.setTypeface(getDinBold(textView.getContext()));
    }
}
