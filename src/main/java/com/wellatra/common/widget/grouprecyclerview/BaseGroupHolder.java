package com.wellatra.common.widget.grouprecyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common base for header and child holders, so one adapter type can return either kind.
 */
public abstract class BaseGroupHolder<T> extends RecyclerView.ViewHolder {

    protected BaseGroupHolder() {
        super(null);
    }
}
