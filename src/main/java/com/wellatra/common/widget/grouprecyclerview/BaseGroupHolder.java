/*
 * Gives group header rows and child rows one shared ViewHolder base type, so a single grouped
 * adapter can create and bind both.
 */
package com.wellatra.common.widget.grouprecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseGroupHolder<T> extends RecyclerView.ViewHolder {

    protected BaseGroupHolder(View itemView) {
        super(itemView);
    }
}
