/*
 * Binds each SubStoreVO of the list to a grid cell with its item name and either its scene type or
 * a stopped label. The cell's selected state and the name colour follow item.isCheck, so rows must
 * be bound again when the check moves.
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
import com.wellatra.cashier.user.vo.SubStoreVO;

import java.util.ArrayList;

/**
 * The sub-stores (workbenches) of one merchant in a grid; the checked one is highlighted and a
 * stopped one (status 0) is marked.
 */
public class SubStoreSelectAdapter extends CashierBaseListAdapter<SubStoreVO, SubStoreSelectAdapter.ViewHolder> {

    public SubStoreSelectAdapter(Activity context, ArrayList<SubStoreVO> list) {
        super(context, list);
    }

    @Override
    public void bindItemView(ViewHolder holder, SubStoreVO item, int position) {
        holder.name.setText(item.itemName);
        // Example: status equal to SubStoreVO.OPEN_STATUS_NO shows the fixed text 已停用 in the type
        // slot in place of sceneTypeName; every other status shows sceneTypeName.
        holder.type.setText(item.status == SubStoreVO.OPEN_STATUS_NO ? "已停用" : item.sceneTypeName);
        // Set on every bind, checked or not, so that a recycled cell does not keep the previous
        // item's highlight.
        holder.itemView.setSelected(item.isCheck);
        holder.name.setTextColor(context.getResources().getColor(item.isCheck ? R.color.color_2589ff : R.color.color_61616A));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the grid's layout params apply and
        // RecyclerView attaches the cell.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.cashier_item_user_sub_store, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView type;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tvSubStoreName);
            type = itemView.findViewById(R.id.tvSubStoreType);
        }
    }
}
