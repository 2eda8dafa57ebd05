/*
 * Keeps the activity and its android.R.id.content root; both stay null if the activity is null or
 * already finishing.
 */
package com.wellatra.common.widget.helper;

import android.app.Activity;
import android.view.ViewGroup;

public class ProgressBarAndToastHelper {
    public Activity activity;
    public ViewGroup contentView;

    public ProgressBarAndToastHelper(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        this.activity = activity;
        contentView = (ViewGroup) activity.findViewById(android.R.id.content);
    }
}
