/*
 * Renders payment-method rows whose selection and clickability come from the bind argument, not
 * from the row's data. bind first reads a ReceivablesModeTag passed as the activity argument into
 * the holder fields. It then attaches the inherited click listener, sets the method name, and
 * applies the selected style when the position equals the tag's selected position. The stored
 * fields keep their values between binds when no tag is passed. Before any tag is read,
 * selectedPosition is 0 and canClick is false, so position 0 would get the selected style in its
 * non-clickable colors.
 */
package com.wellatra.cashier.billing.viewitem;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.settlement.receivables.ReceivablesModeTag;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;

/**
 * Description: 收款方式item
 */
public class ReceivablesModeViewItem extends FreeTypeListenerViewItem<ReceivablesModeVO> {

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        return new ReceivablesModeViewHolder(inflater.inflate(R.layout.cashier_item_receivables_mode, root, false), listener);
    }

    /**
     * 收款方式条目
     */
    public static class ReceivablesModeViewHolder extends FreeTypeViewHolder<ReceivablesModeVO> {

        public Context context;
        public TextView nameText;
        public View selectedLine;
        public View unselectedLine;
        public ConstraintLayout rootLayout;
        /**
         * The name view's paint is cached so the two styles can switch fake bold on and off.
         */
        public TextPaint namePaint;

        /**
         * Copied from the tag on each bind, and compared with the bound position to choose the
         * style.
         */
        public int selectedPosition;
        public boolean canClick;

        public ReceivablesModeViewHolder(View itemView, OnItemClickListener<ReceivablesModeVO> clickListener) {
            super(itemView, clickListener);
        }

        @Override
        public void bindViews(View itemView) {
            context = itemView.getContext();
            rootLayout = itemView.findViewById(R.id.cl_root);
            nameText = itemView.findViewById(R.id.tv_receivables_mode_name);
            namePaint = nameText.getPaint();
            selectedLine = itemView.findViewById(R.id.view_selected_status_line);
            unselectedLine = itemView.findViewById(R.id.view_un_selected_status_line);
        }

        /**
         * Any object that is not a ReceivablesModeTag leaves selectedPosition and canClick as they
         * were.
         */
        public final void readTag(Object activity) {
            if (activity != null && activity instanceof ReceivablesModeTag) {
                ReceivablesModeTag tag = (ReceivablesModeTag) activity;
                selectedPosition = tag.getSelectedPosition();
                canClick = tag.isCanClick();
            }
        }

        @Override
        public void bind(Object activity, int position, ReceivablesModeVO vo) {
            readTag(activity);
            // The click listener is attached whatever canClick is. In this file canClick only
            // changes colors.
            setClickListener(position, vo);
            nameText.setText(vo.getPaymentMethodName());
            //已选择的显示选中样式
            if (selectedPosition == position) {
                // Returning here keeps the unselected style from overriding the selected one.
                applySelectedStyle(canClick);
                return;
            }
            //未选择的显示非选中样式
            applyUnselectedStyle();
        }

        public final void applySelectedStyle(boolean canClick) {
            selectedLine.setVisibility(View.VISIBLE);
            unselectedLine.setVisibility(View.GONE);
            // With canClick true, the style uses the cashier_color_e9f3ff background, color_2589ff
            // text and a color_2589ff line. With canClick false, it uses cashier_color_f2f2f2,
            // color_61616A and cashier_color_c7c7c7.
            rootLayout.setBackgroundColor(context.getResources().getColor(canClick ? R.color.cashier_color_e9f3ff : R.color.cashier_color_f2f2f2));
            nameText.setTextColor(context.getResources().getColor(canClick ? R.color.color_2589ff : R.color.color_61616A));
            // Fake bold is a setting on the TextView's own paint and stays until changed, so
            // applyUnselectedStyle must turn it back off.
            namePaint.setFakeBoldText(true);
            selectedLine.setBackgroundColor(context.getResources().getColor(canClick ? R.color.color_2589ff : R.color.cashier_color_c7c7c7));
        }

        public final void applyUnselectedStyle() {
            selectedLine.setVisibility(View.GONE);
            unselectedLine.setVisibility(View.VISIBLE);
            // The selected line's color is not reset here because the line is hidden in this
            // state.
            rootLayout.setBackgroundColor(Color.WHITE);
            nameText.setTextColor(context.getResources().getColor(R.color.color_61616A));
            namePaint.setFakeBoldText(false);
        }
    }
}
