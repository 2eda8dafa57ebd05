/*
 * Factory for one row type: given an inflater and a parent, it builds the holder an adapter uses.
 */
package com.wellatra.base.widget.freetype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface FreeTypeViewItem {
    FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);
}
