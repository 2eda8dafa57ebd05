/*
 * Renders each cashier as a row in a selectable list. The item inflates the row layout and hands
 * it, together with the inherited click listener, to an inner holder. The holder shows the account
 * name and marks the row selected only when its adapter position equals the index stored on the
 * enclosing item, so one shared field drives the highlight of every visible row. The holder is an
 * inner class, so it reads that field only when it binds. After changing the index, callers must
 * rebind the rows before the new highlight shows.
 */
package com.wellatra.cashier.shift.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.notes.vo.CashierVO;

/**
 * @description 切班界面条目
 */
public class ShiftCashiersViewItem extends FreeTypeListenerViewItem<CashierVO> {

    /**
     * Position of the highlighted row. Java initializes it to 0, so the first row shows as
     * selected until setSelectedIndex is called.
     */
    private int selectedIndex;

    @Override
    public FreeTypeViewHolder<CashierVO> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ShiftRecordsItemVH(inflater.inflate(R.layout.cashier_item_shift_cashiers, parent, false), listener);
    }

    /**
     * Only stores the index and redraws nothing. Rows pick it up on their next bind.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public class ShiftRecordsItemVH extends FreeTypeViewHolder<CashierVO> {

        //收银员名字
        public TextView nameText;
        public ImageView selectedIcon;
        public Context context;

        public ShiftRecordsItemVH(View itemView, OnItemClickListener<CashierVO> listener) {
            super(itemView, listener);
        }

        @Override
        public void bindViews(View itemView) {
            context = itemView.getContext();
            nameText = itemView.findViewById(R.id.tv_cashier_name);
            selectedIcon = itemView.findViewById(R.id.iv_selected);
        }

        @Override
        public void bind(Object item, int position, CashierVO itemData) {
            // With a null entry, the recycled row keeps whatever name and selection it last bound.
            if (itemData == null) {
                return;
            }
            setClickListener(position, itemData);
            nameText.setText(itemData.accountName);
            // For example, with selectedIndex 2 only the row at position 2 gets the icon and
            // selected text. Every other row is reset to unselected, which matters because holders
            // are reused.
            setSelectedState(selectedIndex == position);
        }

        public void setSelectedState(boolean isSelected) {
            nameText.setSelected(isSelected);
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when selection changes.
            selectedIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
