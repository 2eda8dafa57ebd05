/*
 * Covers an activity's container view with a translucent view and later removes it, so the content
 * stays visible while the mask takes its touches. Both methods find the container by id and find
 * the mask by MASK_TAG, so a mask must be removed through removeMaskView and the same container id
 * to be found again.
 */
package com.wellatra.cashier.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatra.cashier.R;

/**
 * Lays a translucent mask over a container (a FrameLayout) so its content can be seen but not
 * touched, and takes it off again. At most one mask per container; the mask is found by its tag.
 */
public class MaskViewUtil {

    public static final String MASK_TAG = "cashier_mask_view";

    public static void addMaskView(Activity activity, int containerId) {
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        // A missing container does nothing, and a second add is skipped while a tagged mask is
        // still present, so repeated calls never stack masks.
        if (container == null || container.findViewWithTag(MASK_TAG) != null) {
            return;
        }
        View mask = new View(activity);
        mask.setTag(MASK_TAG);
        mask.setBackgroundColor(activity.getResources().getColor(R.color.cashier_color_000000_20_percent));
        // A clickable view consumes the touches that land on it, so taps stop here instead of
        // reaching the views underneath.
        mask.setClickable(true);
        // Added as the last child, so the mask is drawn above the existing children and fills the
        // container.
        container.addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void removeMaskView(Activity activity, int containerId) {
        ViewGroup container = (ViewGroup) activity.findViewById(containerId);
        if (container == null) {
            return;
        }
        View mask = container.findViewWithTag(MASK_TAG);
        if (mask != null) {
            container.removeView(mask);
        }
    }
}
