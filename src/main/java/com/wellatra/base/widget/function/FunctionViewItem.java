/*
 * Renders one function tile. It inflates the tile layout and caches the title, icon and badge
 * views once per holder. On each bind it fills them from a FunctionVO, dims tiles whose rights
 * flag is off, and shows a red count badge only when the message count is positive.
 */
package com.wellatra.base.widget.function;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatra.base.R;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.FreeTypeViewItem;
import com.wellatra.common.utils.DrawableUtils;

public class FunctionViewItem implements FreeTypeViewItem {
    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, so the RecyclerView adds the view itself.
        return new FunctionViewHolder(inflater.inflate(R.layout.view_function_item, parent, false));
    }

    static class FunctionViewHolder extends FreeTypeViewHolder<FunctionVO> {

        private TextView titleView;
        private ImageView iconView;
        private TextView messageCountView;

        public FunctionViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            messageCountView = (TextView) itemView.findViewById(R.id.tv_message_count);
        }

        @Override
        protected void bindData(Object object, int position, FunctionVO item) {
            // A null item leaves whatever the recycled holder showed last.
            if(item == null){
                return;
            }
            titleView.setText(item.getTitle());
            iconView.setImageResource(item.getIcon());
            // Full opacity when isRights is true and 40% otherwise. The tile stays clickable
            // either way, because FunctionItemViewListener sets the click handler regardless.
            itemView.setAlpha(item.isRights() ? 1.0f:0.4f);
            if(item.getMessageCount() > 0){
                // Concatenated into a String because TextView.setText(int) would treat the number
                // as a string resource id.
                messageCountView.setText(""+item.getMessageCount());
                messageCountView.setVisibility(View.VISIBLE);
                DrawableUtils.setBackgroundColor(messageCountView, Color.RED);
            }else{
                // Zero or negative counts hide the badge, so a recycled holder does not keep an
                // old count.
                messageCountView.setVisibility(View.GONE);
            }
        }
    }
}
