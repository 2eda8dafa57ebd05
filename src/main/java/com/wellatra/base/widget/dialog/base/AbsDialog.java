/*
 * Wraps an Android Dialog configured from a FreeDP. setup creates the dialog and inflates the
 * content through createView. It then applies the cancel flags, dim, animation, gravity,
 * soft-input mode and size to the dialog's window. setup must run before show or dismiss, because
 * both use the dialog it creates.
 */
package com.wellatra.base.widget.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.wellatra.base.R;
import com.wellatra.base.widget.dialog.FreeDP;

public abstract class AbsDialog extends AbsDP {

    public FreeDP config;
    public Dialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_main;
    }

    @Override
    public void setup(FreeDP config) {
        this.config = config;
        dialog = new Dialog(config.context, R.style.dialog);
        View contentView = createView(config.context);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(config.canceledOnTouchOutside);
        dialog.setCancelable(config.cancelable);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setDimAmount(getDimAmount());
        int animationRes = config.animationRes;
        // An animation or input mode of 0 means unset, so the window keeps its theme default.
        if (animationRes != 0) {
            dialogWindow.setWindowAnimations(animationRes);
        }
        dialogWindow.setGravity(config.gravity);
        if (config.inputMode != 0) {
            dialogWindow.setSoftInputMode(config.inputMode);
        }
        // The transparent window background leaves only the layout's own background visible.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The size is copied from config as given, e.g. MATCH_PARENT or a pixel value.
        lp.width = config.width;
        lp.height = config.height;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show() {
        // Nothing is shown without a config or context, or while the Activity is finishing.
        if (config == null || config.context == null) {
            return;
        }
        if (config.context instanceof Activity) {
            Activity activity = (Activity) config.context;
            if (activity.isFinishing()) {
                return;
            }
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Subclasses override this to change how far the screen behind darkens; 0.12 gives a light
     * dim.
     */
    public float getDimAmount() {
        return 0.12F;
    }
}
