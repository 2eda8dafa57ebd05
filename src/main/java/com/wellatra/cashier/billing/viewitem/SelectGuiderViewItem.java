/*
 * Renders one row in a guider selection list, showing name, job number and phone and highlighting
 * the selected row. createViewHolder inflates the row and passes the view item's listener to the
 * holder. bind skips null items, attaches the inherited click listener, applies the selected or
 * normal style from the item's isSelected flag, and then fills the three text views. Selection
 * state lives only in the item, so the highlight changes only when the item is bound again.
 */
package com.wellatra.cashier.billing.viewitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.common.utils.StringUtils;

/**
 * Uses the shared listener from FreeTypeListenerViewItem for row clicks.
 */
public class SelectGuiderViewItem extends FreeTypeListenerViewItem<GuiderInfoVO> {

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        return new BillingSelectGuidersItemVH(inflater.inflate(R.layout.cashier_item_select_guider, root, false), listener);
    }

    public static class BillingSelectGuidersItemVH extends FreeTypeViewHolder<GuiderInfoVO> {

        public Context context;
        public TextView nameText;
        public TextView numberText;
        public TextView phoneText;
        public ImageView selectedIcon;

        public BillingSelectGuidersItemVH(View itemView, OnItemClickListener<GuiderInfoVO> clickListener) {
            super(itemView, clickListener);
        }

        @Override
        public void bindViews(View itemView) {
            // The context is kept for the string and color lookups in bind and applySelectedState.
            context = itemView.getContext();
            nameText = itemView.findViewById(R.id.tv_guider_name);
            numberText = itemView.findViewById(R.id.tv_guider_no);
            phoneText = itemView.findViewById(R.id.tv_guider_phone);
            selectedIcon = itemView.findViewById(R.id.iv_status_selected);
        }

        @Override
        public void bind(Object activity, int position, GuiderInfoVO guiderInfoVO) {
            // A null item returns before anything is set, so the row keeps whatever it showed
            // before.
            if (guiderInfoVO == null) {
                return;
            }
            setClickListener(position, guiderInfoVO);
            // The style comes before the texts are set, and it changes only colors, background and
            // icon, so the order does not affect the shown text.
            applySelectedState(guiderInfoVO.isSelected);
            nameText.setText(guiderInfoVO.getGuiderName());
            phoneText.setText(guiderInfoVO.getGuiderPhone());
            // A non-empty job number is formatted through cashier_guider_no with the number as its
            // argument. A null or empty number yields null, which clears any number left from an
            // earlier bind.
            String empNo = StringUtils.isEmpty(guiderInfoVO.getJobNumber()) ? null : context.getString(R.string.cashier_guider_no, guiderInfoVO.getJobNumber());
            numberText.setText(empNo);
        }

        public final void applySelectedState(boolean isSelected) {
            // The icon visibility follows the flag directly, while the branch below swaps the
            // background drawable and sets one shared color on all three texts.
            selectedIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            if (isSelected) {
                int selectedColor = context.getResources().getColor(R.color.color_2589ff);
                itemView.setBackgroundResource(R.drawable.cashier_billing_select_guider_shape_selected);
                nameText.setTextColor(selectedColor);
                numberText.setTextColor(selectedColor);
                phoneText.setTextColor(selectedColor);
            } else {
                // Normal rows use color_61616A on all three texts, so a row that was selected
                // earlier loses its color_2589ff highlight.
                int normalColor = context.getResources().getColor(R.color.color_61616A);
                itemView.setBackgroundResource(R.drawable.cashier_billing_select_guider_shape_normal);
                nameText.setTextColor(normalColor);
                numberText.setTextColor(normalColor);
                phoneText.setTextColor(normalColor);
            }
        }
    }
}
