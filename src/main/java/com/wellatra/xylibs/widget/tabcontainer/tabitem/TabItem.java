/*
 * Base for a single tab: holds its view, its assigned width and its position, and turns clicks on
 * the view into OnTabItemClickListener calls carrying that position. Subclasses supply the view
 * and the selection callbacks; view must be set before setClickListener or getItemWidth runs.
 */
package com.wellatra.xylibs.widget.tabcontainer.tabitem;

import android.view.View;
import android.view.ViewGroup;

import com.wellatra.xylibs.widget.tabcontainer.listener.OnTabItemClickListener;

public abstract class TabItem<D> {
    public View view;
    public int width;
    public int position;

    public View getView() {
        return view;
    }

    public int getPosition() {
        return position;
    }

    public int getItemWidth() {
        // In WRAP_CONTENT mode the width is the view's laid-out width, which is 0 before the first
        // layout pass.
        return width == ViewGroup.LayoutParams.WRAP_CONTENT ? view.getWidth() : width;
    }

    public abstract void onSelected();
    public abstract void onDeselected();

    public void setClickListener(final OnTabItemClickListener clickListener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The position is read when the click happens, so a later setPosition is
                    // reported, not the value at the time setClickListener was called.
                    clickListener.onTabItemClick(positionOf(TabItem.this));
                }
            }
        });
    }

    public static int positionOf(TabItem item) {
        return item.position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getDefaultWidth() {
        return 0;
    }
}
