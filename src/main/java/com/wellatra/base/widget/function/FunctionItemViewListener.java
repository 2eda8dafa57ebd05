/*
 * Attaches a click handler to each bound function tile. The handler forwards the tile's adapter
 * position to the owning FunctionView, which passes it on to whatever item-click listener was set
 * there.
 */
package com.wellatra.base.widget.function;

import android.view.View;

import com.wellatra.base.widget.freetype.FreeTypeViewListener;

/**
 * 功能点击事件处理
 */
public class FunctionItemViewListener
        implements FreeTypeViewListener<FunctionVO, FunctionViewItem.FunctionViewHolder> {
    /**
     * May be null; clicks are then ignored.
     */
    private FunctionView functionView;

    public FunctionItemViewListener(FunctionView functionView) {
        this.functionView = functionView;
    }

    @Override
    public void bind(FunctionVO item, final int position, FunctionViewItem.FunctionViewHolder holder) {
        // The position is captured when the row is bound, so a click reports the index from this
        // holder's most recent bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (functionView != null) {
                    functionView.itemClick(position);
                }
            }
        });
    }

}
