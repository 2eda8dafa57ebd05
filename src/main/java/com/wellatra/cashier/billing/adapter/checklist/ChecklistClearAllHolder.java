/*
 * Shows the row that clears the whole checklist. Each bind sets a click listener on the "clear
 * all" text. A tap opens a FreeDP confirmation dialog, and confirming it goes on to the order
 * helper.
 */
package com.wellatra.cashier.billing.adapter.checklist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.utils.PopuWindowUtils;

public class ChecklistClearAllHolder extends BaseHolder {
    public ChecklistClearAllHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.cashier_item_checklist_clear_all, parent, false));
    }

    @Override
    public void bindData(Object obj, int position) {
        // The listener is set again on every bind. It reads no data from obj or position, so any
        // recycled row behaves the same.
        itemView.findViewById(R.id.tvClearAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is built from the row's own context, so it appears over whatever
                // hosts the list.
                FreeDP.Builder builder = FreeDP.builder(itemView.getContext());
                builder.setDialogType(5);
                builder.setContent("是否清空商品？");
                builder.setSureListener(new OnSureClickListener() {
                    @Override
                    public void onSureClick(View v) {
                        // On confirm, the list is refreshed with the true flag first, and only
                        // then is the current popup closed.
                        OrderGoodsListHelper.refreshGoodsList(true);
                        PopuWindowUtils.dismissCurrent();
                    }
                });
                builder.build().show();
            }
        });
    }
}
