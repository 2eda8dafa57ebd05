/*
 * Supplies the rows for the multi-photo confirm list: it inflates each row and builds a holder
 * bound to that row's layout. The holder wires the inherited click listener and marks a row
 * checked when its position equals selectedPosition. The fragment sets that position on a tap and
 * then rebinds the whole list, so only one row is checked.
 */
package com.wellatra.cashier.portrait.itemview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.databinding.CashierItemPortraitConfirmBinding;
import com.wellatra.cashier.portrait.vo.PortraitConfirmItemVO;

/**
 * 照片多个确认适配条目
 */
public class PortraitConfirmManyViewItem
        extends FreeTypeListenerViewItem<PortraitConfirmItemVO> {

    /**
     * -1 matches no adapter position, so no row is checked until a tap sets a position.
     */
    public int selectedPosition = -1;

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated against the parent without attaching, so the RecyclerView adds the row itself;
        // the inherited listener is handed to each holder.
        return new PortraitConfirmManyItemVH(inflater.inflate(R.layout.cashier_item_portrait_confirm, parent, false), listener);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * A non-static inner class, so each holder reads the enclosing item's current selectedPosition
     * when it binds.
     */
    public class PortraitConfirmManyItemVH
            extends FreeTypeViewHolder<PortraitConfirmItemVO> {

        public CashierItemPortraitConfirmBinding binding;

        public PortraitConfirmManyItemVH(View itemView, OnItemClickListener<PortraitConfirmItemVO> listener) {
            super(itemView, listener);
        }

        @Override
        public void bindViews(View itemView) {
            binding = DataBindingUtil.bind(itemView);
        }

        @Override
        public void bind(Object o, int position, PortraitConfirmItemVO data) {
            // A null item skips binding entirely, leaving the row's previous click listener and
            // data in place.
            if (data == null) {
                return;
            }
            setClickListener(position, data);
            // The checked state is written onto the data object itself before binding, so the
            // layout reads it from the item it is given.
            data.isChecked = selectedPosition == position;
            binding.setItem(data);
        }

    }
}
