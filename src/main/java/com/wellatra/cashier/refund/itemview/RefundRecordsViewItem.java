/*
 * Builds the rows of the refund records list. createViewHolder inflates the row layout and passes
 * the item's click listener to the holder. bindViews caches the row's views once per holder. bind
 * then fills them from a RefundRecordInfoVO each time the row is shown. The record's isSelected
 * flag decides, through setSelectedStyle, the root view's selected state and every text color.
 */
package com.wellatra.cashier.refund.itemview;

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
import com.wellatra.cashier.refund.vo.RefundRecordInfoVO;
import com.wellatra.cashier.utils.DateFormatUtil;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.StringUtils;

/**
 * 退款记录左侧列表item
 *
 */
public class RefundRecordsViewItem extends FreeTypeListenerViewItem<RefundRecordInfoVO> {
    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false, so the inflated row view is returned rather than the parent;
        // parent only supplies layout params.
        return new RefundRecordsItemVH(inflater.inflate(R.layout.cashier_item_refund_records, parent, false), listener);
    }

    /**
     * Holder for one row of the refund record list; it keeps view references so bind only sets
     * text and colors.
     */
    public static class RefundRecordsItemVH extends FreeTypeViewHolder<RefundRecordInfoVO> {
        /**
         * Taken from the row view in bindViews; bind uses it to resolve format strings, and
         * setSelectedStyle uses it to resolve colors.
         */
        public Context context;
        public LinearLayout rootLayout;
        public TextView timeView, statusView, typeView, currencySignView, amountView;

        public RefundRecordsItemVH(View itemView, OnItemClickListener<RefundRecordInfoVO> listener) {
            super(itemView, listener);
        }

        @Override
        public void bindViews(View itemView) {
            // bindViews must run before bind, because bind and setSelectedStyle dereference these
            // fields with no null checks.
            context = itemView.getContext();

            rootLayout = itemView.findViewById(R.id.ll_refund_records_item_root);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.tv_refund_status);
            typeView = itemView.findViewById(R.id.tv_refund_type);
            currencySignView = itemView.findViewById(R.id.tv_currency_sign);
            amountView = itemView.findViewById(R.id.tv_amount);
        }

        @Override
        public void bind(Object baseData, int position, RefundRecordInfoVO data) {
            // A null record returns early, so the row keeps whatever text, colors and listener an
            // earlier bind left.
            if (null == data) {
                return;
            }
            // Re-registered on every bind with this position and record, so a reused holder is
            // tied to the item it now shows.
            setClickListener(position, data);
            // Colors are reset on every bind from the flag alone, so a reused row never keeps the
            // style of the record it showed before.
            setSelectedStyle(data.isSelected);

            //退款时间
            String refundTime = DateFormatUtil.formatDate(data.getCreateTime(), "yyyy/MM/dd HH:mm:ss");
            // The formatted time is inserted into a string resource template rather than shown on
            // its own; the type label below is built the same way.
            timeView.setText(context.getString(R.string.cashier_refund_records_left_time, refundTime));
            //退款状态
            statusView.setText(StringUtils.nullToEmpty(data.getRightsStatusName()));
            //退款方式
            typeView.setText(context.getString(R.string.cashier_refund_records_left_type, StringUtils.nullToEmpty(data.getRightsTypeName())));
            //订单金额 货币符号
            currencySignView.setText(MoneySymbolAdapterHelper.getInstance().getCurrencySign() + " ");
            //金额
            amountView.setText(BigDecimalUtils.round2(data.getApplyAmount()).toString());
        }

        /**
         * Applies one of two fixed color schemes; all five text views are written in both
         * branches, so nothing carries over from the previous state.
         */
        public final void setSelectedStyle(boolean isSelected) {
            // Only the root's selected state changes here; text colors are set explicitly below
            // and do not depend on it.
            rootLayout.setSelected(isSelected);

            // All colors are resolved from resources on each call; whiteColor is used only in the
            // selected branch.
            int contentColorSelected = context.getResources().getColor(R.color.cashier_color_a7cfff);
            int contentColorDefault = context.getResources().getColor(R.color.color_8a8a8f);
            int whiteColor = context.getResources().getColor(R.color.white);
            if (isSelected) {
                // When selected, time and status turn white, and the other three fields share the
                // selected content color.
                timeView.setTextColor(whiteColor);
                statusView.setTextColor(whiteColor);
                typeView.setTextColor(contentColorSelected);
                currencySignView.setTextColor(contentColorSelected);
                amountView.setTextColor(contentColorSelected);
            } else {
                // When not selected, the time view uses its own color, and the other four fields
                // share the default content color.
                timeView.setTextColor(context.getResources().getColor(R.color.color_61616A));
                statusView.setTextColor(contentColorDefault);
                typeView.setTextColor(contentColorDefault);
                currencySignView.setTextColor(contentColorDefault);
                amountView.setTextColor(contentColorDefault);
            }
        }
    }
}
