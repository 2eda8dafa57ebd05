/*
 * Receives a click on either button of the common dialog, together with the clicked button view.
 */
package com.wellatra.base.common.dialog;

import android.view.View;

/**
 * The two buttons of a common dialog: enter (the left one) and cancel (the right one).
 */
public interface DialogClickListener {

    void onEnterClick(View view);

    void onCancelClick(View view);
}
