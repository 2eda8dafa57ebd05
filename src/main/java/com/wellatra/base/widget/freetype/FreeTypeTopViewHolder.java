/*
 * Holder base that gives the first row a top margin and hides an optional divider on the last row.
 */
package com.wellatra.base.widget.freetype;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FreeTypeTopViewHolder<T> extends FreeTypeViewHolder<T> {

    public View divider;
    public int topMargin;

    protected FreeTypeTopViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Object payload, int position, T data) {
        if (data == null) {
            return;
        }
        // Other positions are reset to 0, because a recycled holder can carry the margin from
        // position 0.
        if (position == 0) {
            ((RecyclerView.LayoutParams) itemView.getLayoutParams()).topMargin = topMargin;
        } else {
            ((RecyclerView.LayoutParams) itemView.getLayoutParams()).topMargin = 0;
        }
        if (divider != null) {
            if (payload instanceof Integer) {
                // The payload is read as the item count, e.g. a payload of 5 hides the divider on
                // position 4. Without an Integer payload, the divider's visibility is left as it
                // was.
                if (position == (int) payload - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
