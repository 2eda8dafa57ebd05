/*
 * A single method, so a lambda can serve as the confirm handler.
 */
package com.wellatra.base.widget.dialog.base;

import android.view.View;

/**
 * Confirm-button callback of the FreeDP dialogs; the view is the clicked button.
 */
public interface OnSureClickListener {
    void onSureClick(View view);
}
