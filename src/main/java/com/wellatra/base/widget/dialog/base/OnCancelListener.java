/*
 * One callback with no arguments: an implementation learns only that the popup closed, not how.
 */
package com.wellatra.base.widget.dialog.base;

/**
 * Called when a FreeDP popup is dismissed.
 */
public interface OnCancelListener {
    void onCancel();
}
