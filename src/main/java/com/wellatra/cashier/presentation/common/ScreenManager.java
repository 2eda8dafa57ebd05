/*
 * Process-wide holder for the system's display list, read from DisplayManager. getInstance creates
 * the single instance on first use. Until initDisplays has been called, getDisplays2 returns null.
 */
package com.wellatra.cashier.presentation.common;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.util.Log;
import android.view.Display;

/**
 * Display管理器，用来管理和获取屏幕列表
 */
public class ScreenManager {
    public final String tag = ScreenManager.class.getSimpleName();

    public Display[] displays = null;

    public static ScreenManager instance;

    public Display[] getDisplays2() {
        return displays;
    }

    /**
     * The instance is created inside a lock on the class, and the null check is repeated there so
     * that two racing first calls do not both construct it.
     */
    public static ScreenManager getInstance() {
        if (instance == null) {
            synchronized (ScreenManager.class) {
                if (instance == null) {
                    instance = new ScreenManager();
                }
            }
        }
        return instance;
    }

    public void initDisplays(Context context) {
        DisplayManager mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        // Each call replaces the cached array, so a later call picks up displays added or removed
        // since the previous one.
        displays = mDisplayManager.getDisplays();
        Log.d(tag, "init: ----------->" + displays.length);
        if (displays.length > 1) {
            Rect rect1 = new Rect();
            Rect rect2 = new Rect();
            displays[0].getRectSize(rect1);
            displays[1].getRectSize(rect2);
            int temp = rect1.right - rect2.right;
        }

    }
}
