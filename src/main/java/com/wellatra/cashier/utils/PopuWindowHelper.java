/*
 * Builds and shows a PopupWindow from settings gathered through chained setters. The caller sets
 * an activity and a content view, and optionally a dim alpha, focusability and a dismiss listener.
 * Each show method then calls createPopupWindow, which builds a new window from those fields
 * before showing it. A nonzero dimAlpha dims the whole activity window when the popup is created
 * and restores full opacity on dismiss, before it forwards to the caller's listener. The activity
 * and the content view must be set before any show call.
 */
package com.wellatra.cashier.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopuWindowHelper {

    public View contentView;//内容界面
    public PopupWindow popupWindow;
    public Activity activity;
    /**
     * The default of 0 means no dimming and no dim-restoring dismiss wrapper.
     */
    public float dimAlpha;//设置窗口周围背景透明度，值为0~1，不设置就不改变背景透明度
    /**
     * Also decides whether touches outside the popup dismiss it, because createPopupWindow passes
     * it to setOutsideTouchable.
     */
    public boolean focusable = true;//设置PopupWindow是否可以获取焦点
    public PopupWindow.OnDismissListener dismissListener;

    /**
     * PopupWindow.OnDismissListener 消失回调监听
     */
    public PopuWindowHelper setDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    /**
     * 设置PopupWindow是否可以获取焦点
     */
    public PopuWindowHelper setFocusable(boolean flag) {
        this.focusable = flag;
        return this;
    }

    /**
     * Every call replaces popupWindow with a new instance, so settings changed after a show only
     * take effect on the next show.
     */
    public final void createPopupWindow() {
        popupWindow = new PopupWindow(activity);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(focusable);
        popupWindow.setFocusable(focusable);
        // Dimming is applied at creation, before the window is shown, and undone only by the
        // dismiss wrapper below.
        if (dimAlpha != 0) {
            setWindowAlpha(activity, dimAlpha);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(activity, 1f);
                    if (dismissListener != null)
                        dismissListener.onDismiss();
                }
            });
        } else {
            // Without dimming, the caller's listener is installed directly, and it may be null.
            popupWindow.setOnDismissListener(dismissListener);
        }
    }

    public void dismiss(){
        // Does nothing when no window has been created yet or it is already hidden.
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * Changes the alpha of the activity's own window; 1f is fully opaque, which is how the dismiss
     * wrapper restores it.
     */
    public final void setWindowAlpha(Activity activity, float value) {
        WindowManager.LayoutParams lp =
                activity.getWindow().getAttributes();
        lp.alpha = value; //透明度
        activity.getWindow().setAttributes(lp);
    }

    public PopuWindowHelper setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public PopuWindowHelper setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * 设置窗口周围背景透明度，值为0~1，不设置就不改变背景透明度
     */
    public PopuWindowHelper setDimAlpha(float dimAlpha) {
        this.dimAlpha = dimAlpha;
        return this;
    }

    /**
     * 显示PopupWindow
     */
    public PopupWindow showAsDropDown(View anchor) {
        createPopupWindow();
        // The window was just created and is not showing yet, so this branch always runs.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor);
        }
        // update() pushes the current window attributes to the window that is now showing.
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 显示PopupWindow
     */
    public PopupWindow showAsDropDownWithOffset(View anchor,int xOffset,int yOffset) {
        createPopupWindow();
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor,xOffset,yOffset);
        }
        popupWindow.update();
        return popupWindow;
    }

    public PopupWindow showAtOffset(View view, int x, int y) {
        createPopupWindow();
        if (!popupWindow.isShowing()) {
            // showAboveAnchor goes through showAtLocation, which calls createPopupWindow again, so
            // the window that is shown and then updated is a second one built from the same
            // fields.
            showAboveAnchor(view);
        }
        // The popup is moved to offsets from the view only when both x and y are nonzero, with -1
        // keeping the size. For example, x=10 and y=0 falls back to a plain update, and the popup
        // stays above the anchor.
        if(x!=0 && y!=0)
            popupWindow.update(view,x,y,-1,-1);
        else
            popupWindow.update();
        return popupWindow;
    }

    /**
     * 显示PopupWindow
     */
    public PopuWindowHelper showAtLocation(View anchor, int gravity, int x, int y) {
        createPopupWindow();
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchor, gravity, x, y);
        }
        popupWindow.update();
        return this;
    }

    public final void showAboveAnchor(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // A measure spec of 0 means UNSPECIFIED, so the content reports its natural size before it
        // is placed.
        contentView.measure(0, 0); // 测量内容视图
        int contentHeight = contentView.getMeasuredHeight(); // 获取内容视图高度

        // 弹出框高度即内容视图高度
        int popupHeight = contentHeight;

        // 计算弹出框应该显示的位置（在控件上方）
        int x = location[0];
        // For example, an anchor whose top is at screen y 600 and content 120 pixels tall give
        // y=480, so the popup's bottom edge sits on the anchor's top. x lines up the left edges.
        int y = location[1] - popupHeight; // y 坐标应该是 anchor 的顶部坐标减去弹出框的高度

        // 显示弹出框
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * 获取popupWindow对象
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Returns a fresh helper with no activity, content, dim or listener, and focusable true.
     */
    public static PopuWindowHelper create() {
        return new PopuWindowHelper();
    }


    /**
     * 更新PopupWindow的位置（仅在显示中时）
     * @param anchor 锚点，即要跟随的View对象
     * @param x 水平偏移量
     * @param y 垂直偏移量
     * @param w 宽度，-1表示不变
     * @param h 高度，-1表示不变
     */
    public void updatePosition(View anchor, int x, int y, int w, int h) {
        // Only a window that is currently showing is moved; otherwise the call is a no-op.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.update(anchor, x, y, w, h);
        }
    }

}
