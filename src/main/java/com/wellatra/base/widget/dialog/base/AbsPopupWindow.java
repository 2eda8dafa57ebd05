/*
 * Wraps a PopupWindow configured from a FreeDP and shows it as a drop-down below
 * config.customView. setup creates the window and inflates the content through createView. It also
 * makes a click on the content dismiss the popup and forwards every dismissal to
 * config.cancelListener. show checks the context, then showAnchored sizes the window to fill the
 * space from the anchor's bottom to the screen's bottom and shows it there.
 */
package com.wellatra.base.widget.dialog.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.wellatra.base.R;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.common.utils.DisplayUtils;

public abstract class AbsPopupWindow extends AbsDP {

    public FreeDP config;
    public PopupWindow popupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.popopwindow_main;
    }

    @Override
    public void setup(FreeDP config) {
        this.config = config;
        popupWindow = new PopupWindow(config.context);
        // Starts at config.minHeight and full width; on API 24 and later showAnchored replaces
        // both.
        popupWindow.setHeight(this.config.minHeight);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = createView(config.context);
        // A click on the content view itself closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow.setContentView(contentView);
        // Runs however the popup closes, e.g. a content click, an outside touch or dismiss(), and
        // calls cancelListener only when it is set.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (config.cancelListener != null) {
                    config.cancelListener.onCancel();
                }
            }
        });
        popupWindow.setFocusable(this.config.focusable);
        popupWindow.setOutsideTouchable(config.canceledOnTouchOutside);
        // Opaque black with alpha 180 of 255, about 71%, gives a dark, see-through backdrop.
        ColorDrawable dw = new ColorDrawable(0xFF000000);
        dw.setAlpha(180);
        popupWindow.setBackgroundDrawable(dw);
        int animationRes = config.animationRes;
        if (animationRes != 0) {
            popupWindow.setAnimationStyle(animationRes);
        }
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

        showAnchored(config.customView);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 判断是否是大屏
     */
    public final boolean isLargeScreen() {
        // Keeps only the size bits of screenLayout, so LARGE and XLARGE both count as large.
        int screenLayout = config.context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public final void showAnchored(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // compute global visible parts
            Rect r = new Rect();

            int screenWidth = 0;
            int maxHeight = 0;

            anchor.getGlobalVisibleRect(r);
            // from the anchor's bottom to the bottom of the screen
            DisplayMetrics dm = anchor.getResources().getDisplayMetrics();
            // For example, a display 1920 px tall and an anchor whose visible bottom is 400 give a
            // height of 1520.
            maxHeight = dm.heightPixels - r.bottom;


            popupWindow.setHeight(maxHeight);
            // On large screens the popup starts at the anchor's left edge, e.g. a 1200 px screen
            // and r.left 300 give a width of 900. Other screens use the full width.
            if (isLargeScreen()) {
                screenWidth = DisplayUtils.getScreenWidth(config.context);
                popupWindow.setWidth(screenWidth - r.left);
            } else {
                popupWindow.setWidth(DisplayUtils.getScreenWidth(config.context));
            }
        } else {
            // Before API 24 the size is set through the layout mode instead: full width, with
            // config.minHeight as the height.
            popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, config.minHeight);
        }
        if (anchor != null) {
            popupWindow.showAsDropDown(anchor);
        }
    }
}
