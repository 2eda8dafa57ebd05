/*
 * Shows a presentation for the given activity on a second display. tryShowPresentation skips pads
 * and otherwise asks ScreenManager for the displays, showing the presentation on the second one
 * when there are at least two. dismissPresentation closes it if one was created.
 */
package com.wellatra.cashier.common;

import android.app.Activity;
import android.view.Display;

import com.wellatra.base.utils.MachineChannelUtil;
import com.wellatra.cashier.presentation.common.ScreenManager;
import com.wellatra.cashier.presentation.view.PresentationDisplay;

public class PresentationHelper {
    public PresentationDisplay presentationDisplay = null;

    public Activity activity;

    public PresentationHelper(Activity activity) {
        this.activity = activity;
    }

    public static PresentationHelper of(Activity activity) {
        return new PresentationHelper(activity);
    }

    public PresentationHelper tryShowPresentation() {
        if (!MachineChannelUtil.isPad(activity.getApplication())) {
            showOnSecondScreen();
        }
        return this;
    }

    public final void showOnSecondScreen() {
        ScreenManager screenManager = ScreenManager.getInstance();
        screenManager.initDisplays(activity);
        Display[] displays = screenManager.getDisplays2();
        // Index 0 is taken as the main screen. With a single display nothing is shown and the
        // field stays null.
        if (displays.length > 1) {
            presentationDisplay = new PresentationDisplay(activity, displays[1]);
            presentationDisplay.show();
        }
    }

    public void dismissPresentation() {
        if (presentationDisplay != null) {
            presentationDisplay.dismiss();
        }
    }
}
