/*
 * Binds each BusinessVO of the list to a row with its merchant name and type description. The
 * row's selected state and the name colour both follow item.isCheck, so after the check moves the
 * affected rows must be bound again for the highlight to follow.
 */
package com.wellatra.cashier.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.cashier.user.vo.user.BusinessVO;

import java.util.ArrayList;

/**
 * The merchants (stores) of the logged-in account; the checked one is highlighted.
 */
public class StoreSelectAdapter extends CashierBaseListAdapter<BusinessVO, StoreSelectAdapter.ViewHolder> {

    public StoreSelectAdapter(Activity context, ArrayList<BusinessVO> list) {
        super(context, list);
    }

    @Override
    public void bindItemView(ViewHolder holder, BusinessVO item, int position) {
        holder.name.setText(item.merchantName);
        holder.type.setText(item.typeDescription);
        // Both the selected state and the colour are set on every bind, checked or not, because a
        // recycled row would otherwise keep the previous item's look.
        holder.itemView.setSelected(item.isCheck);
        holder.name.setTextColor(context.getResources().getColor(item.isCheck ? R.color.color_2589ff : R.color.color_61616A));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets the parent's layout params
        // while RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cashier_item_user_store, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView type;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvStoreName);
            type = itemView.findViewById(R.id.tvStoreType);
        }
    }
}
