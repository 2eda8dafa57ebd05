package com.wellatra.common.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

/**
 * description ：自定义shape的帮助类
 */

public class DrawableUtils {

    /**
     * 设置普通背景，兼容旧版本
     *
     * @param view      设置背景的View
     * @param drawable  背景
     */
    public static void setBackgroundCompat(View view, Drawable drawable){
        // View.setBackground exists from API 16 (JELLY_BEAN); older releases only have
        // setBackgroundDrawable. The view must be non-null.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        }else{
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 设置圆点background
     * @param view      设置背景的View
     * @param color 颜色
     */
    public static void setSolidBackground(View view, int color) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        // An OVAL is a circle only when the view is square.
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        setBackgroundCompat(view,drawable);
    }

    /**
     * 设置圆角background
     * @param view      设置背景的View
     * @param dp    圆角，单位px
     * @param color 颜色
     */
    public static void setRoundedBackground(View view, float dp, int color) {
        // A stroke width of 0 with the fill colour gives a plain filled rounded rectangle. The
        // radius is passed through unchanged, so it is in px despite the name.
        setStrokedRoundedBackground(view, 0, color, dp, color);
    }

    /**
     * 设置带边框的圆角Drawable
     * @param view      设置背景的View
     * @param strokeWidthPx 边框的宽度，单位px
     * @param strokeColor   边框颜色
     * @param dp    圆角，单位px
     * @param color background颜色
     */
    public static void setStrokedRoundedBackground(View view, int strokeWidthPx, int strokeColor, float dp, int color) {
        setCornerRadiiBackground(view, strokeWidthPx, strokeColor, color,dp, dp, dp, dp);
    }

    /**
     * 设置边框四个角的圆角不一样的圆角Drawable
     * @param view      设置背景的View
     * @param strokeWidthPx 边框的宽度，单位px
     * @param strokeColor   边框颜色
     * @param color background颜色
     * @param topLeftDp  左上角圆角，单位px
     * @param topRightDp  右上角圆角，单位px
     * @param bottomRightDp  右下角圆角，单位px
     * @param bottomLeftDp  左下角圆角，单位px
     */
    public static void setCornerRadiiBackground(View view, int strokeWidthPx, int strokeColor, int color, float topLeftDp, float topRightDp, float bottomRightDp, float bottomLeftDp) {

        // A null view is ignored.
        if (view == null) {
            return;
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(strokeWidthPx, strokeColor);
        // Eight floats form four x/y radius pairs, clockwise from top-left. Equal x and y give
        // circular corners.
        drawable.setCornerRadii(new float[]{topLeftDp, topLeftDp, topRightDp, topRightDp, bottomRightDp, bottomRightDp, bottomLeftDp, bottomLeftDp});
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        setBackgroundCompat(view,drawable);
    }
}
