/*
 * Adds a fixed left and bottom gap to every RecyclerView item, assuming rows of three.
 */
package com.wellatra.cashier.common;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int leftSpace;
    public int bottomSpace;

    public SpaceItemDecoration(int leftSpace, int bottomSpace) {
        this.leftSpace = leftSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = leftSpace;
        outRect.bottom = bottomSpace;
        // first item of each row of three gets no left space
        int position = parent.getChildLayoutPosition(view);
        // Positions 0, 3, 6 and so on get a left offset of 0, so with three columns each row
        // starts flush with the parent. Any other column count would misplace the gaps.
        if (position % 3 == 0) {
            outRect.left = 0;
        }
    }
}
