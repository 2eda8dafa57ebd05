/*
 * Lists cashier orders as cards showing time, status, order number and paid amount, and marks one
 * card as selected. bindItem sets per-row margins and the selected state on the row view, while
 * the holder's bindData fills the texts. setSelectedPosition updates the shared selectedPosition
 * and requests a redraw of the old and new rows.
 */
package com.wellatra.cashier.notes.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.base.utils.DateUtils;
import com.wellatra.base.utils.NumberUtils;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.notes.vo.CashierNotesVO;
import com.wellatra.common.utils.DisplayUtils;

import java.util.List;

public class CashierNotesListAdapter extends BaseListAdapter<CashierNotesVO> {
    /**
     * 选中条目
     */
    public int selectedPosition = -1;
    /**
     * 5dp converted to pixels once in the constructor and reused for every row's margins.
     */
    public int itemMargin;

    public CashierNotesListAdapter(Context context, List data) {
        super(context, data);
        itemMargin = DisplayUtils.dp2px(context, 5);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.cashier_item_cashier_notes_list, null);
        return new CashierNotesHolder(itemView);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void bindItem(BaseHolder bashHolder, CashierNotesVO data, int position) {
        // A fresh params object is built on each bind, so margins from a previous position never
        // carry over to a recycled view.
        ViewGroup.MarginLayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every row gets left, top and right margins and only the last also gets a bottom margin,
        // so the list ends with the same 5dp gap it starts with and rows are separated by a single
        // 5dp gap.
        if (position == items.size() - 1) {
            layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
        } else {
            layoutParams.setMargins(itemMargin, itemMargin, itemMargin, 0);
        }
        bashHolder.itemView.setLayoutParams(layoutParams);
        // Setting selected on the row view also passes the state to its children, which lets the
        // colour state lists used for the status text follow the selection.
        bashHolder.itemView.setSelected(selectedPosition == position);
    }


    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition) {
            return;
        } else {
            int tempSelectedPosition = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            if (tempSelectedPosition != -1) {
                // Same offset as the filter adapter: the stored index plus one is what gets
                // notified, so moving from 0 to 1 refreshes positions 1 and 2.
                notifyItemChanged(tempSelectedPosition + 1);
            }
            notifyItemChanged(this.selectedPosition + 1);
        }
    }

    public class CashierNotesHolder extends BaseHolder<CashierNotesVO> {
        public TextView dateText;
        public TextView statusText;
        public TextView orderIdText;
        public TextView priceText;

        public CashierNotesHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initView() {
            dateText = (TextView) itemView.findViewById(R.id.tvCashierDate);
            statusText = (TextView) itemView.findViewById(R.id.tvCashierStatus);
            orderIdText = (TextView) itemView.findViewById(R.id.tvCashierOrderId);
            priceText = (TextView) itemView.findViewById(R.id.tvCashierOrderPrice);
        }

        @Override
        public void bindData(CashierNotesVO data, int position) {
            dateText.setText("时间：" + DateUtils.formatMillis(Long.valueOf(data.createTime), "yyyy/MM/dd HH:mm:ss"));
            // Status 0 gets the unpaid colour list and every other status shares one colour list;
            // both are state lists, so the colour can change with the row's selected state.
            if (data.orderStatus == 0) {
                //未支付
                statusText.setTextColor(itemView.getContext().getResources().getColorStateList(R.color.cashier_notes_list_selected_color_unpay));
            } else {
                statusText.setTextColor(itemView.getContext().getResources().getColorStateList(R.color.cashier_notes_list_selected_color));
            }
            statusText.setText(data.orderStatusName);
            orderIdText.setText("单号：" + data.orderNo);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(MoneySymbolAdapterHelper.getInstance().getCurrencySign());
            // A null paymentAmount shows as 0 after the currency sign instead of failing.
            if (data.paymentAmount != null) {
                builder.append(NumberUtils.formatMoney(data.paymentAmount.doubleValue()));
            } else {
                builder.append("0");
            }
            // The first character, taken to be the currency sign, is drawn at 10dp and the rest at
            // 15dp. With a one-character sign and amount text 12.50, index 0 is small and indices
            // 1 to 5 are large.
            builder.setSpan(new AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(15, true), 1, builder.toString().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceText.setText(builder);
        }
    }

}
