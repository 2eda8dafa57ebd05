/*
 * Generic over the item, so the handler receives the clicked item already typed.
 */
package com.wellatra.base.widget.freetype;

import android.view.View;

/**
 * Row click of the freetype lists: the row view, its position and its item.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}
