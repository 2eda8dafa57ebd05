/*
 * Callback with no arguments, invoked once an adaptation has completed.
 */
package com.wellatra.xylibs.widget.tabcontainer.listener;

public interface OnAdaptationCompletionListener {
    void onAdaptationCompleted();
}
