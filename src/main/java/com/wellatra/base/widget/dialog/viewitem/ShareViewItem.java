/*
 * Supplies the list row for a ShareVO. createViewHolder inflates dialog_share_item and passes the
 * stored click listener to a ShareViewHolder. The holder looks up its text, icon and divider views
 * once, in bindViews. Each bind then sets the click handler, the divider visibility, the label and
 * the icon.
 */
package com.wellatra.base.widget.dialog.viewitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.R;
import com.wellatra.base.widget.dialog.vo.ShareVO;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;

public class ShareViewItem extends FreeTypeListenerViewItem<ShareVO> {

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.dialog_share_item, parent, false);
        return new ShareViewHolder(rootView, listener);
    }

    public static class ShareViewHolder extends FreeTypeViewHolder<ShareVO> {

        public TextView textView;
        public ImageView iconView;
        public View lineView;
        public Context context;

        public ShareViewHolder(View itemView, OnItemClickListener<ShareVO> listener) {
            super(itemView, listener);
        }

        @Override
        public void bindViews(View root) {
            context = root.getContext();
            textView = root.findViewById(R.id.tv_text);
            iconView = root.findViewById(R.id.iv_icon);
            lineView = root.findViewById(R.id.view_line);
        }

        @Override
        public void bind(Object payload, int position, ShareVO data) {
            // The handler is set again on each bind so the callback carries this position and
            // item; without a listener nothing is set.
            setClickListener(position, data);
            if (payload != null && payload instanceof Integer) {
                int groupSize = (int) payload;
                // The payload is read as a group count, and the line shows only on positions
                // before the last row of four. For example, groupSize 3 shows it on positions 0 to
                // 7 and hides it from 8 on. A groupSize of 1, or a payload that is not an Integer,
                // hides it on every row.
                lineView.setVisibility(position < (groupSize - 1) * 4 && groupSize != 1 ? View.VISIBLE : View.GONE);
            } else {
                lineView.setVisibility(View.GONE);
            }
            textView.setText(data.getText());
            iconView.setImageResource(data.getIcon());
        }
    }
}
