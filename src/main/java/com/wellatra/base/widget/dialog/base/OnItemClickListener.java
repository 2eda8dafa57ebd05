/*
 * One method, so a lambda can serve; index lets the handler find its own data for the row.
 */
package com.wellatra.base.widget.dialog.base;

import android.view.View;

/**
 * Row click of the FreeDP item lists: the row view, its text and its index.
 */
public interface OnItemClickListener {
    void onItemClick(View view, String content, int index);
}
