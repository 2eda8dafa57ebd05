/*
 * Both methods are abstract, so an implementation must supply both, even when only one button
 * matters.
 */
package com.wellatra.base.widget.dialog.base;

import android.view.View;

/**
 * Confirm and cancel callbacks of the FreeDP dialogs; the view is the clicked button.
 */
public interface OnSureCancelClickListener {
    void onSureClick(View view);

    void onCancelClick(View view);
}
