/*
 * Gives grid cells equal shares of a fixed gap, optionally with spacing on the outer edges. The
 * public fields must be set before layout, with spanCount above zero, because the column is the
 * adapter position modulo spanCount.
 */
package com.wellatra.cashier.widget.pullListView;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Description:表格等分布局
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public boolean includeEdge;


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int column = itemPosition % spanCount;
        if (includeEdge) {
            // With spanCount 3 and spacing 30, left/right come out 30/10, 20/20 and 10/30, so
            // every inner gap sums to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (itemPosition < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            // The same case without edges gives 0/20, 10/10 and 20/0, and only rows after the
            // first get top spacing.
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (itemPosition >= spanCount) {
                outRect.top = spacing;
            }
        }
    }


}
