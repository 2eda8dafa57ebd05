/*
 * Renders each past shift record as a clickable row showing the cashier name, work time and paid
 * total with its currency sign. The item inflates the row layout and passes the inherited click
 * listener to a static holder, which wires the click to the current position and record on every
 * bind. Selection comes from each record's own isSelected flag rather than from a shared index. To
 * highlight a record, callers change the flags on the data and rebind. Being selected sets the
 * root layout's selected state and turns all four texts white. Being unselected restores the grey
 * tones and shows the amount in blue.
 */
package com.wellatra.cashier.shift.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.shift.vo.ShiftRecordVO;

/**
 * @description 交接班信息界面条目
 */
public class ShiftRecordsViewItem extends FreeTypeListenerViewItem<ShiftRecordVO> {

    @Override
    public FreeTypeViewHolder<ShiftRecordVO> createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ShiftRecordsItemVH(inflater.inflate(R.layout.cashier_item_shift_records, parent, false), listener);
    }

    public static class ShiftRecordsItemVH extends FreeTypeViewHolder<ShiftRecordVO> {

        /**
         * The selected state is toggled on this view, not on the inner texts.
         */
        public LinearLayout rootLayout;
        //收银员名字
        public TextView cashierNameView;
        //累计销售tips
        public TextView totalAmountTipsView;
        //工作时长
        public TextView workHoursView;
        //累计销售的总金额
        public TextView totalAmountView;
        public Context context;

        public ShiftRecordsItemVH(View itemView, OnItemClickListener<ShiftRecordVO> listener) {
            super(itemView, listener);
        }

        @Override
        public void bindViews(View itemView) {
            context = itemView.getContext();
            rootLayout = itemView.findViewById(R.id.ll_shift_records_item_root);
            cashierNameView = itemView.findViewById(R.id.tv_cashier_name);
            totalAmountTipsView = itemView.findViewById(R.id.tv_total_amount_tips);
            workHoursView = itemView.findViewById(R.id.tv_work_hours);
            totalAmountView = itemView.findViewById(R.id.tv_total_amount);
        }

        @Override
        public void bind(Object item, int position, ShiftRecordVO itemData) {
            if (itemData == null) {
                return;
            }
            // Called on every bind with the current position and record, because a recycled holder
            // may have shown a different record before.
            setClickListener(position, itemData);
            // Only changes colors and the root's selected flag, so its order relative to the
            // setText calls below does not matter.
            setSelectedState(itemData.isSelected);
            //金额币种符号
            String currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
            cashierNameView.setText(itemData.getCashierName());
            totalAmountView.setText(context.getString(R.string.cashier_shift_details_cash, currencySign,
                    itemData.getPaymentAmount()));
            // The work-time value is passed to the format string as returned, without conversion.
            workHoursView.setText(context.getString(R.string.cashier_shift_details_work_hours, itemData.getOfficeTime
                    ()));
        }

        /**
         * Both branches set all four colors explicitly because holders are reused. A row that was
         * white must be repainted grey when it is bound to an unselected record.
         */
        public final void setSelectedState(boolean isSelected) {
            rootLayout.setSelected(isSelected);
            // Resolved on each call. Blue is used only for the amount in the unselected state, and
            // white only in the selected state.
            int blue = context.getResources().getColor(R.color.color_2589ff);
            int white = context.getResources().getColor(R.color.white);
            if (isSelected) {
                cashierNameView.setTextColor(white);
                totalAmountTipsView.setTextColor(white);
                workHoursView.setTextColor(white);
                totalAmountView.setTextColor(white);
            } else {
                cashierNameView.setTextColor(context.getResources().getColor(R.color.color_61616A));
                totalAmountTipsView.setTextColor(context.getResources().getColor(R.color.color_8a8a8f));
                workHoursView.setTextColor(context.getResources().getColor(R.color.color_8a8a8f));
                totalAmountView.setTextColor(blue);
            }
        }
    }
}
