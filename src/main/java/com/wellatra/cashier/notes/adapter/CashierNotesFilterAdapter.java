/*
 * Shows a list of filter labels, one fixed-height row each, and tracks a single selected row.
 * bindItem applies the selected look (selected text state plus check icon) and hides the divider
 * on the last row. setSelectedPosition moves the selection and asks for the old and new rows to be
 * redrawn, and replaceData swaps the labels in place.
 */
package com.wellatra.cashier.notes.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.cashier.R;
import com.wellatra.common.utils.DisplayUtils;

import java.util.List;

public class CashierNotesFilterAdapter extends BaseListAdapter<String> {

    /**
     * Index into items of the selected label; -1 means nothing is selected.
     */
    public int selectedPosition = -1;

    public CashierNotesFilterAdapter(Context context, List<String> data) {
        super(context, data);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.cashier_item_cashier_notes_filters, null);
        // Rows are forced to full width and 50dp high because the view is inflated with no parent,
        // so layout params from the XML root are not applied.
        int itemHeight = DisplayUtils.dp2px(parent.getContext(), 50);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        return new FilterHolder(itemView);
    }

    @Override
    public void bindItem(BaseHolder baseHolder, String data, int position) {
        FilterHolder holder = (FilterHolder) baseHolder;
        holder.setSelectedState(selectedPosition == position);
        // The divider is made invisible rather than gone on the last row, so that row keeps the
        // same height as the others.
        if (items.size() - 1 == position) {
            holder.underLineView.setVisibility(View.INVISIBLE);
        } else {
            holder.underLineView.setVisibility(View.VISIBLE);
        }
    }

    public void replaceData(List<String> data) {
        // Clears and refills the same list object and sends no change notification itself.
        this.items.clear();
        this.items.addAll(data);
    }

    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition) {
            return;
        } else {
            int tempSelectedPosition = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            if (tempSelectedPosition != -1) {
                // Notified positions are one more than the stored index; for example, moving the
                // selection from 2 to 4 refreshes positions 3 and 5. Selecting the index that is
                // already selected returns early without any refresh.
                notifyItemChanged(tempSelectedPosition + 1);
            }
            notifyItemChanged(this.selectedPosition + 1);
        }
    }

    public class FilterHolder extends BaseHolder<String> {
        public TextView keyText;
        public ImageView selectedIcon;
        public View underLineView;

        public FilterHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            keyText = (TextView) itemView.findViewById(R.id.tvKey);
            selectedIcon = (ImageView) itemView.findViewById(R.id.ivSelected);
            underLineView = itemView.findViewById(R.id.underLine);
        }

        @Override
        public void bindData(String data, int position) {
            keyText.setText(data);
        }

        public void setSelectedState(boolean selected) {
            keyText.setSelected(selected);
            selectedIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
