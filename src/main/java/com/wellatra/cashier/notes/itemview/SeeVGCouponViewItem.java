/*
 * Renders rows of a two-column coupon table through a generated view binding. Position 0 is a bold
 * header with fixed column titles. Every later position shows a coupon's code and status name,
 * with the status greyed out when the coupon is not unused. Rows alternate between two background
 * colours by position.
 */
package com.wellatra.cashier.notes.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.cashier.R;
import com.wellatra.cashier.customer.vo.CusDetailsCouponVO;
import com.wellatra.cashier.databinding.CashierFragmentDialogVgSeeCouponItemBinding;
import com.wellatra.cashier.notes.vo.PayCouponInfoVO;

/**
 * 查看优惠券
 */
public class SeeVGCouponViewItem extends FreeTypeListenerViewItem<CusDetailsCouponVO> {
    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new SeeVGCouponItemVH(CashierFragmentDialogVgSeeCouponItemBinding.inflate(layoutInflater, viewGroup, false));
    }

    /**
     * A static holder; it reaches its views only through the binding passed in.
     */
    public static class SeeVGCouponItemVH extends FreeTypeViewHolder<PayCouponInfoVO> {
        public CashierFragmentDialogVgSeeCouponItemBinding binding;
        public Context context;

        public SeeVGCouponItemVH(CashierFragmentDialogVgSeeCouponItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * setTextStyle reads colors through this context, so it must be set before bind runs.
         */
        @Override
        public void bindViews(View view) {
            context = view.getContext();
        }

        @Override
        public void bind(Object o, int i, PayCouponInfoVO payCouponInfoVO) {
            // A null item returns early, so even the header row at position 0 is drawn only when
            // its item is non-null.
            if (payCouponInfoVO==null){
                return;
            }

            // Position 0 always becomes the header, whatever data it carries.
            if (i == 0){
                setTextStyle(binding.tvTitle, "优惠券码", R.color.color_191919, true);
                setTextStyle(binding.tvAmount, "状态", R.color.color_191919, true);
            }else {
                setTextStyle(binding.tvTitle, payCouponInfoVO.code, R.color.color_191919, false);
                // Unused coupons keep the dark text colour, and any other status is shown in grey.
                int color = payCouponInfoVO.isUnused() ? R.color.color_191919 : R.color.color_8a8a8f;
                setTextStyle(binding.tvAmount, payCouponInfoVO.statusName, color, false);
            }

            View parent = binding.getRoot();
            // Even positions, including the header, get the shaded background and odd positions
            // get white; for example, rows 0, 2 and 4 are shaded.
            parent.setBackgroundResource(i % 2 == 0 ? R.color.cashier_color_f2f2f6 : R.color.cashier_white);
        }

        /**
         * Sets the text, resolves the colour resource through the stored context, and turns fake
         * bold on or off on the TextView's paint.
         */
        public final void setTextStyle(TextView textView, String text, int colorResId, boolean isBold) {
            textView.setText(text);
            textView.setTextColor(context.getResources().getColor(colorResId));
            textView.getPaint().setFakeBoldText(isBold);
        }
    }
}
