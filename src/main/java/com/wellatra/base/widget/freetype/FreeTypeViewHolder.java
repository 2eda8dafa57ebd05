/*
 * Base RecyclerView holder that calls bindViews from its constructor, so child views are looked up
 * once. It can also route the row's click to an OnItemClickListener.
 */
package com.wellatra.base.widget.freetype;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FreeTypeViewHolder<T> extends RecyclerView.ViewHolder {

    public OnItemClickListener<T> listener;

    public FreeTypeViewHolder(View itemView) {
        this(itemView, null);
    }

    public FreeTypeViewHolder(View itemView, OnItemClickListener<T> listener) {
        super(itemView);
        this.listener = listener;
        // Runs before any subclass field initializers, so fields assigned in bindViews must not
        // have initializers, or those would overwrite them.
        bindViews(itemView);
    }

    public abstract void bindViews(View root);

    public abstract void bind(Object payload, int position, T data);

    public void setClickListener(final int pos, final T item) {
        if (listener == null) {
            return;
        }
        // The callback receives the position and item captured at this bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(itemView, pos, item);
            }
        });
    }
}
