/*
 * Builds SpannableStringBuilder texts for TextViews. highlightText colours and bolds the first
 * match of the given parts. buildClickableSpan turns the first match of each key into a coloured
 * tap target that reports its key's index through OnClickableSpanListener. Parts that are null,
 * empty or not found are skipped, so the characters of the text are never changed.
 */
package com.wellatra.common.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.wellatra.base.BaseApplication;

import java.util.List;

/**
 * Texts with some of their parts coloured, bold or clickable.
 */
public class SpannableStringBuilderUtils {

    /** Colour of {@link #highlightText(String, String)}. */
    private static final int DEFAULT_HIGHLIGHT_COLOR = Color.parseColor("#2589FF");

    /**
     * Receives the index, in the keys list, of the part that was tapped.
     */
    public interface OnClickableSpanListener {
        void onSpanClick(int position);
    }

    public static SpannableStringBuilder highlightText(String text, String target) {
        return highlightText(text, target, DEFAULT_HIGHLIGHT_COLOR, null);
    }

    public static SpannableStringBuilder highlightText(String text, String target, int color) {
        return highlightText(text, target, color, null);
    }

    /**
     * The first occurrence of target is drawn in color, and the first occurrence of boldText in
     * bold. Null text gives null; a part not found in the text is left as it is.
     */
    public static SpannableStringBuilder highlightText(String text, String target, int color, String boldText) {
        if (text == null) {
            return null;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Empty targets are skipped because indexOf of an empty string is 0 and would mark a
        // zero-length span at the start. E.g. text "Total 30 min" with target "30" gives start 6,
        // so characters 6 and 7 are coloured.
        int start = StringUtils.isEmpty(target) ? -1 : text.indexOf(target);
        if (start >= 0) {
            ssb.setSpan(new ForegroundColorSpan(color), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The bold part is searched for on its own, so it may overlap the coloured part or fall
        // inside it.
        int boldStart = StringUtils.isEmpty(boldText) ? -1 : text.indexOf(boldText);
        if (boldStart >= 0) {
            ssb.setSpan(new StyleSpan(Typeface.BOLD), boldStart, boldStart + boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Each key's first occurrence is drawn in the colour and, when tapped, reports the key's
     * position in keys. The TextView needs LinkMovementMethod for the taps.
     */
    public static SpannableStringBuilder buildClickableSpan(String text, List<String> keys, @ColorRes int colorRes,
                                                            final OnClickableSpanListener listener) {
        // Null text yields an empty builder rather than null, unlike highlightText.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text == null ? "" : text);
        if (text == null || keys == null) {
            return ssb;
        }
        // The colour resource is resolved once before the loop, through the application instance.
        final int color = ContextCompat.getColor(BaseApplication.getInstance(), colorRes);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            int start = StringUtils.isEmpty(key) ? -1 : text.indexOf(key);
            if (start < 0) {
                continue;
            }
            // A final copy of i lets each span report its own key's index. Equal keys find the
            // same first occurrence and so mark the same range.
            final int position = i;
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onSpanClick(position);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Replaces the default link look: the colour comes from colorRes and the
                    // underline is removed.
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }
            }, start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }
}
