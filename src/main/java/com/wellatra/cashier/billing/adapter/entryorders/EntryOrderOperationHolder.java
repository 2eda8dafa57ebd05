/*
 * Footer row of a pending order that shows the goods count and two actions. A tap on the discard
 * view goes to the OnClickAbateListener that the adapter sets on each bind. A tap on the take view
 * switches a CashierBaseActivity host to the right-hand container fragment, clears the consume
 * order, and sends the pending order by its keyOrder. Only the row at the last list position gets
 * a bottom margin.
 */
package com.wellatra.cashier.billing.adapter.entryorders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.common.order.OrderTypeBizConvertor;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.billing.vo.EntryOrderItemVO;
import com.wellatra.common.utils.DisplayUtils;

public class EntryOrderOperationHolder extends BaseHolder<EntryOrderItemVO> {
    public Context context;
    public OnClickAbateListener abateListener;
    public TextView goodsCountView;
    public TextView abateView;
    public TextView takeView;
    /**
     * List size taken when the holder is created; bindData compares it with the position to spot
     * the last row. Later changes to the list do not update it.
     */
    public int itemCount;
    public final int spacing;

    public EntryOrderOperationHolder(LayoutInflater inflater, ViewGroup parent, int itemCount) {
        super(inflater.inflate(R.layout.cashier_entry_order_item_operation, parent, false));
        context = itemView.getContext();
        this.itemCount = itemCount;
        spacing = DisplayUtils.dp2px(parent.getContext(), 15);
    }

    @Override
    public void initView() {
        goodsCountView = (TextView) itemView.findViewById(R.id.tvGoodsCount);
        abateView = (TextView) itemView.findViewById(R.id.tvAbateEntryOrder);
        takeView = (TextView) itemView.findViewById(R.id.tvTakeEntryOrder);
    }

    @Override
    public void bindData(final EntryOrderItemVO entryOrderItemVO, final int position) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (marginLayoutParams != null) {
            if (position == itemCount - 1) {
                // The last position gets the bottom spacing. Other positions reset the margin to
                // zero because a reused holder may still carry the last row's margin.
                marginLayoutParams.setMargins(0, 0, 0, spacing);
            } else {
                marginLayoutParams.setMargins(0, 0, 0, 0);
            }
        }

        // Places goodsNum between fixed text before and after it.
        goodsCountView.setText("共" + entryOrderItemVO.goodsNum + "件");
        // A new listener is built on every bind so it captures this row's item and position.
        abateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time; while it is null the tap does nothing.
                if (abateListener != null) {
                    abateListener.onAbate(entryOrderItemVO, position);
                }
            }
        });
        takeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a CashierBaseActivity host switches fragments, but the order is cleared and
                // sent in every case.
                if (context instanceof CashierBaseActivity) {
                    ((CashierBaseActivity) context).showRightFragment(CashierMainRightContainerFragment.CLASS_NAME, true);
                }
                // The consume order is cleared before the pending order is sent by its keyOrder.
                OrderTypeBizConvertor.getInstance().clearConsumeOrder();
                OrderGoodsListHelper.sendPendingOrder(entryOrderItemVO.keyOrder);
            }
        });
    }

    public void setAbateListener(OnClickAbateListener abateListener) {
        this.abateListener = abateListener;
    }

    /**
     * Callback for the discard action. It receives the bound item and the position it was bound
     * at.
     */
    public interface OnClickAbateListener {
        void onAbate(EntryOrderItemVO data, int position);
    }
}
