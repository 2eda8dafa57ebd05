/*
 * Base for Android Presentation dialogs. It logs show, hide and dismiss, and it forwards its own
 * onClick to the optional clickListener field. A subclass can register itself as the click
 * listener of its views and let outside code react by assigning clickListener.
 */
package com.wellatra.cashier.presentation.common;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import com.wellatra.common.utils.LogUtils;

public abstract class BasePresentation extends Presentation implements View.OnClickListener {
    public View.OnClickListener clickListener;

    public BasePresentation(Context outerContext, Display display) {
        super(outerContext, display);
    }

    @Override
    public void show() {
        super.show();
        LogUtils.error("BasePresentation","show");
    }

    @Override
    public void hide() {
        super.hide();
        LogUtils.error("BasePresentation","hide");
    }

    @Override
    public void dismiss() {
        // Dismiss is logged before the dialog is torn down, whereas show and hide log after the
        // superclass call.
        LogUtils.error("BasePresentation","dismiss");
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // When no listener is assigned, clicks are silently ignored.
        if (clickListener != null) {
            clickListener.onClick(v);
        } 
    }
}
