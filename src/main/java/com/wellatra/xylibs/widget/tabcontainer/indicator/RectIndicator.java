/*
 * Draws a filled bar along the bottom edge of the tab container that slides and resizes from one
 * tab item toward the next as a page scroll progresses. draw adds three parts to find the bar's
 * left edge: the interpolated travel, the centering gap inside the from item, and the from item's
 * start (its position times its width). It then subtracts the strip's horizontal scroll, so the
 * bar stays under the visible tab. interpolateWidth blends the two items' indicator widths by the
 * same offset.
 */
package com.wellatra.xylibs.widget.tabcontainer.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.wellatra.xylibs.R;
import com.wellatra.xylibs.widget.tabcontainer.TabContainer;
import com.wellatra.xylibs.widget.tabcontainer.tabitem.TabItem;
import com.wellatra.xylibs.widget.tabcontainer.utils.Utils;

/**
 * 矩形指示器
 */
public class RectIndicator implements Indicator {
    /**
     * Color resource id, resolved once in the constructor, so changing it only affects indicators
     * created afterwards.
     */
    public static int defaultColor = R.color.main_color;
    public Paint paint;
    public int height;
    public int width;

    public RectIndicator(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(context.getResources().getColor(defaultColor));
        // Default bar is 3dp tall and 20dp wide; setting width to WRAP_CONTENT makes
        // getIndicatorWidth use each item's default width instead.
        height = Utils.dp2px(context, 3);
        width = Utils.dp2px(context, 20);
    }

    @Override
    public void draw(Canvas canvas, TabItem fromItem, TabItem toItem, float positionOffset, int translationY, int translationX, TabContainer tabContainer) {
        // Example with 100px items, a 20px bar, from position 1 and offset 0.5: the centering gap
        // is 40, the travel is (40+20+40)*0.5=50, and left=50+40+100=190. Offset 0 gives 140,
        // centered in the 100..200 tab, and offset 1 gives 240, centered in 200..300.
        int indicatorOffset = interpolateOffset(fromItem, toItem, positionOffset);
        indicatorOffset += centerOffset(fromItem);
        indicatorOffset += fromItem.getPosition() * fromItem.getItemWidth();
        indicatorOffset -= translationX;

        int indicatorWidth = interpolateWidth(fromItem, toItem, positionOffset);

        int left = indicatorOffset;
        int right = left + indicatorWidth;
        // Top and bottom are pinned to the container's measured height, so the bar hugs the bottom
        // edge whatever the tab height.
        int top = tabContainer.getMeasuredHeight() - height;
        int bottom = tabContainer.getMeasuredHeight();
        Rect rect = new Rect(left, top, right, bottom);

        canvas.drawRect(rect, paint);
    }

    public final int interpolateOffset(TabItem from, TabItem to, float positionOffset) {
        final int fromOffset = centerOffset(from);
        final int toOffset = centerOffset(to);
        int originOffset = fromOffset + getIndicatorWidth(from) + toOffset;
        return (int) (originOffset * positionOffset);
    }

    public final int centerOffset(TabItem item) {
        return (item.getItemWidth() - getIndicatorWidth(item)) / 2;
    }


    public final int interpolateWidth(TabItem from, TabItem to, float positionOffset) {
        int fromWidth = getIndicatorWidth(from);
        int toWidth = getIndicatorWidth(to);
        int originWidth = toWidth - fromWidth;
        return fromWidth + (int) (originWidth * positionOffset);
    }

    public int getIndicatorWidth(TabItem item) {
        // The base TabItem.getDefaultWidth returns 0, so in WRAP_CONTENT mode the bar has no width
        // unless the item subclass overrides it.
        return width == ViewGroup.LayoutParams.WRAP_CONTENT ? item.getDefaultWidth() : width;
    }
}
