/*
 * Generic over the holder type, so a listener receives its own holder class without a cast.
 */
package com.wellatra.base.widget.freetype;

/**
 * Called by the freetype adapters after a row of its registered type is bound.
 */
public interface FreeTypeViewListener<T, H extends FreeTypeViewHolder> {
    void onBind(T item, int position, H holder);
}
