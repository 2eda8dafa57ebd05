/*
 * Runs as an accessibility service that only debug-logs each accessibility event and each
 * interruption; it never inspects events or performs actions.
 */
package com.wellatra.saas.device.push.service;

import android.accessibilityservice.AccessibilityService;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class WellatraAccessibilityService extends AccessibilityService {

    public static final String TAG = WellatraAccessibilityService.class.getSimpleName();

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        Log.d(TAG, "onAccessibilityEvent() ==> " + event);
    }

    @Override
    public void onInterrupt() {
        Log.d(TAG, "onInterrupt()");
    }

}
