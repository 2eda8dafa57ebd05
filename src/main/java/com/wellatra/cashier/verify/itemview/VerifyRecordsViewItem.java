/*
 * Shows one verification record row: a time line, an amount or coupon type at the top right, and
 * an order or coupon number below. createViewHolder builds the holder with the item's click
 * listener. For each record, bind wires that listener, applies the selection colors, and then
 * fills the texts from whichever record subtype it receives. Order records and coupon records
 * share the row layout but fill it from different fields.
 */
package com.wellatra.cashier.verify.itemview;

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
import com.wellatra.cashier.utils.DateFormatUtil;
import com.wellatra.cashier.verify.vo.BaseVerifyRecordsVO;
import com.wellatra.cashier.verify.vo.WriteOffCouponsVO;
import com.wellatra.cashier.verify.vo.WriteOffOrderVO;
import com.wellatra.common.utils.BigDecimalUtils;

public class VerifyRecordsViewItem extends FreeTypeListenerViewItem<BaseVerifyRecordsVO> {

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // listener comes from FreeTypeListenerViewItem and is handed to each holder so that taps
        // on a row reach it.
        return new VerifyRecordsItemVH(layoutInflater.inflate(R.layout.cashier_item_verify_records, viewGroup, false), listener);
    }

    public static class VerifyRecordsItemVH extends FreeTypeViewHolder<BaseVerifyRecordsVO> {
        public Context context;

        public LinearLayout rootLayout;
        public TextView timeView;
        public TextView topRightView;
        public TextView bottomView;
        /**
         * This is read once when the holder is constructed, so a holder keeps the sign it started
         * with for as long as it is reused.
         */
        public String currencySymbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();

        public VerifyRecordsItemVH(View rootView, OnItemClickListener<BaseVerifyRecordsVO> onItemClickListener) {
            super(rootView, onItemClickListener);
        }

        @Override
        public void bindViews(View itemView) {
            context = itemView.getContext();
            rootLayout = itemView.findViewById(R.id.ll_verify_records_item_root);
            timeView = itemView.findViewById(R.id.tv_time);
            topRightView = itemView.findViewById(R.id.tv_top_right);
            bottomView = itemView.findViewById(R.id.tv_bottom);
        }

        @Override
        public void bind(Object object, int position, BaseVerifyRecordsVO baseVerifyRecordsVO) {
            // A null record returns before any view is touched, so the row keeps whatever it
            // showed last.
            if (baseVerifyRecordsVO == null) return;

            setClickListener(position, baseVerifyRecordsVO);
            // Colors are applied on every bind, so a reused row does not keep the selection look
            // of the record it showed before.
            updateSelectedState(baseVerifyRecordsVO.isSelected);
            String time;
            // Every record that is not a WriteOffOrderVO is cast to WriteOffCouponsVO, so the list
            // may hold only these two subtypes; any other subtype throws ClassCastException here.
            if (baseVerifyRecordsVO instanceof WriteOffOrderVO) {
                WriteOffOrderVO writeOffOrderVO = (WriteOffOrderVO) baseVerifyRecordsVO;
                // An order with no confirmReceivedTime shows "--" in place of the date.
                if (writeOffOrderVO.confirmReceivedTime != null) {
                    time = DateFormatUtil.formatDate(writeOffOrderVO.confirmReceivedTime, "yyyy/MM/dd HH:mm:ss");
                } else {
                    time = "--";
                }
                bottomView.setText(context.getString(R.string.cashier_verify_records_order_num, String.valueOf(writeOffOrderVO.orderNo)));
                // The currency sign is joined directly to the amount text with no space between
                // them.
                topRightView.setText(currencySymbol + BigDecimalUtils.round2(writeOffOrderVO.paymentAmount).toString());
            } else {
                WriteOffCouponsVO writeOffCouponsVO = (WriteOffCouponsVO) baseVerifyRecordsVO;
                // Coupon records format consumeDate with the same pattern that order records use.
                time = DateFormatUtil.formatDate(writeOffCouponsVO.consumeDate, "yyyy/MM/dd HH:mm:ss");
                bottomView.setText(context.getString(R.string.cashier_verify_records_coupon_num, writeOffCouponsVO.code));
                topRightView.setText(writeOffCouponsVO.getCouponTypeName());
            }
            // Both branches only choose the time text; it is dropped into the shared verify-time
            // string resource once, after the branch.
            timeView.setText(context.getString(R.string.cashier_verify_records_verify_time, time));
        }

        /**
         * Marks the root layout as selected, so a state-dependent background on it can react. It
         * also swaps the three text colors: time and top-right text turn white and the bottom line
         * takes the accent color when selected, and all three use grey shades otherwise.
         */
        public final void updateSelectedState(boolean isSelected) {
            rootLayout.setSelected(isSelected);

            // The colors are looked up from resources on each call rather than kept in fields.
            int colorAccent = context.getResources().getColor(R.color.cashier_color_a7cfff);
            int color8a8a8f = context.getResources().getColor(R.color.color_8a8a8f);
            int colorWhite = context.getResources().getColor(R.color.white);

            if (isSelected) {
                timeView.setTextColor(colorWhite);
                topRightView.setTextColor(colorWhite);
                bottomView.setTextColor(colorAccent);
            } else {
                timeView.setTextColor(context.getResources().getColor(R.color.color_61616A));
                topRightView.setTextColor(color8a8a8f);
                bottomView.setTextColor(color8a8a8f);
            }
        }
    }
}
