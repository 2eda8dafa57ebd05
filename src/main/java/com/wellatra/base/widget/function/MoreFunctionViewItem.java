/*
 * Renders the "more" entry of the function grid. String items inflate a separate layout, and the
 * string itself becomes the tile's caption.
 */
package com.wellatra.base.widget.function;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.R;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.FreeTypeViewItem;

public class MoreFunctionViewItem implements FreeTypeViewItem {
    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FunctionViewHolder(inflater.inflate(R.layout.view_more_function_item, parent, false));
    }

    /**
     * Shares its name with the holder in FunctionViewItem, but is a separate nested class typed to
     * String.
     */
    static class FunctionViewHolder extends FreeTypeViewHolder<String> {

        private TextView titleView;

        public FunctionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            // Looked up once per holder when the view is created.
            titleView = (TextView) itemView.findViewById(R.id.tv_title_tip);
        }

        @Override
        protected void bindData(Object object, int position, String title) {
            // The bound String is the caption; a null string leaves the caption empty.
            titleView.setText(title);
        }
    }
}
