/*
 * Renders one checkbox row for each group in an activity's detail list. The row's checked state
 * and label come from the group object. Clicks go through setClickListener, with the row's
 * position and data handed to the item listener. The holder itself keeps no selection state, so
 * toggling must be done by the listener updating isCheck and rebinding.
 */
package com.wellatra.cashier.promotion.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.databinding.CashierItemCheckboxBinding;
import com.wellatra.cashier.promotion.vo.PromoAtyDetailsGroupVO;
import com.wellatra.common.utils.ObjectUtils;

public class PromoAtyDetailsGroupViewItem extends FreeTypeListenerViewItem<PromoAtyDetailsGroupVO> {

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        CashierItemCheckboxBinding binding = CashierItemCheckboxBinding.inflate(inflater, parent, false);
        return new PromoAtyDetailsGroupItemVH(binding, listener);
    }

    public class PromoAtyDetailsGroupItemVH extends FreeTypeViewHolder<PromoAtyDetailsGroupVO> {

        public CashierItemCheckboxBinding binding;
        public Context context;

        public PromoAtyDetailsGroupItemVH(CashierItemCheckboxBinding binding, OnItemClickListener<PromoAtyDetailsGroupVO> listener) {
            super(binding.getRoot(), listener);
            this.binding = binding;
        }

        @Override
        public void bindViews(View parent) {
            context = parent.getContext();
        }

        @Override
        public void bind(Object host, int position, PromoAtyDetailsGroupVO data) {
            // A null group leaves the row exactly as it was last bound.
            if (ObjectUtils.isNull(data)) {
                return;
            }

            // The click listener is bound again on each bind, so a recycled row reports its
            // current position and group.
            setClickListener(position, data);

            // The root view is the checkable widget itself, so the state and text go straight onto
            // it.
            binding.getRoot().setChecked(data.isCheck);
            binding.getRoot().setText(data.getGroupName());
        }

    }
}
