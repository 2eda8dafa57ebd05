/*
 * Draws a divider below rows of a RecyclerView. getItemOffsets reserves height pixels under a row
 * and onDraw fills that gap with the paint's colour; both decide through hasLine, so the reserved
 * space and the line always agree. The line spans the list between its padding, less the left and
 * right margins.
 */
package com.wellatra.common.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A line under each row but the last, inset from the left and right edges.
 */
public class ListDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private final int marginLeft;
    private final int marginRight;
    // rows before this adapter position get no line
    private final int startPosition;

    /**
     * A 1px light grey line inset by margin on both sides.
     */
    public ListDividerItemDecoration(int margin) {
        this(margin, margin);
    }

    public ListDividerItemDecoration(int marginLeft, int marginRight) {
        this(Color.parseColor("#e1e0e6"), 1, marginLeft, marginRight, 0);
    }

    public ListDividerItemDecoration(int color, int height, int marginLeft, int marginRight) {
        this(color, height, marginLeft, marginRight, 0);
    }

    public ListDividerItemDecoration(int color, int height, int marginLeft, int marginRight, int startPosition) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.height = height;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.startPosition = startPosition;
    }

    private boolean hasLine(View view, RecyclerView parent) {
        // A row being removed reports NO_POSITION (-1), which fails the start check for any
        // startPosition of 0 or more.
        int position = parent.getChildAdapterPosition(view);
        // The item count comes from the layout manager; without one it is 0 and no row gets a
        // line. E.g. 10 items with startPosition 0 give lines under positions 0 to 8 and none
        // under 9.
        int count = parent.getLayoutManager() == null ? 0 : parent.getLayoutManager().getItemCount();
        // hidden rows (an idle refresh header, a gone footer) get no line
        return position >= startPosition && position < count - 1
                && view.getVisibility() != View.GONE && view.getLayoutParams().height != 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasLine(view, parent)) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasLine(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the row's bottom margin, inside the offset reserved for it.
            int top = child.getBottom() + lp.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
