/*
 * "Show all goods" row of a pending order. A tap passes the bound item and its position to an
 * OnClickQueryAllListener, which the adapter sets on each bind to expand the order's remaining
 * goods in place.
 */
package com.wellatra.cashier.billing.adapter.entryorders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.EntryOrderItemVO;

public class EntryOrderQueryALlGoodsHolder extends BaseHolder<EntryOrderItemVO> {
    public TextView queryAllView;
    public OnClickQueryAllListener queryAllListener;

    public EntryOrderQueryALlGoodsHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_entry_order_item_query_all_goods, parent, false));
    }

    @Override
    public void initView() {
        queryAllView = (TextView) itemView.findViewById(R.id.tvQueryAll);
    }

    @Override
    public void bindData(final EntryOrderItemVO entryOrderItemVO, final int position) {
        // The listener is looked up when the tap happens, so one set after this bind still
        // applies; with none set the tap is ignored.
        queryAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (queryAllListener != null) {
                    queryAllListener.onQueryAll(entryOrderItemVO, position);
                }
            }
        });
    }

    public void setQueryAllListener(OnClickQueryAllListener queryAllListener) {
        this.queryAllListener = queryAllListener;
    }

    /**
     * Receives the item and its adapter position so the listener can replace exactly that row.
     */
    public interface OnClickQueryAllListener {
        void onQueryAll(EntryOrderItemVO data, int position);
    }
}
