/*
 * View item base that holds a click listener for subclasses to pass into the holders they create.
 */
package com.wellatra.base.widget.freetype;

public abstract class FreeTypeListenerViewItem<T> implements FreeTypeViewItem {

    public OnItemClickListener<T> listener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

}
