/*
 * Binds a member's coupon rows in a RecyclerView. The view item inflates the coupon card layout
 * and hands the click listener to a holder. The holder's bind picks the amount display from the
 * coupon type, fills the condition, validity and scope texts, and then colours the texts by
 * availability. The holder looks up its views and context in bindViews, which must run before
 * bind, because bind and its helpers use those fields.
 */
package com.wellatra.cashier.customer.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.customer.vo.CusDetailsCouponVO;
import com.wellatra.cashier.utils.FontStyleUtils;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.DisplayUtils;

/**
 * 会员卷券列表
 */
public class CusDetailsCouponViewItem extends FreeTypeListenerViewItem<CusDetailsCouponVO> {

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView adds the view itself; the parent
        // still supplies the layout params that bindViews later casts.
        View view = inflater.inflate(R.layout.cashier_item_billing_coupon, parent, false);
        return new CusDetailsCouponItemVH(view, listener);
    }

    public static class CusDetailsCouponItemVH extends FreeTypeViewHolder<CusDetailsCouponVO> {

        /**
         * Taken from the item view in bindViews and used on every bind to resolve colours.
         */
        public Context context;
        public LinearLayout rootLayout;
        public TextView couponText;
        public ImageView exchangeIcon;
        public TextView propertyText;
        public TextView conditionText;
        public TextView dateText;
        public TextView scopeText;

        public CusDetailsCouponItemVH(@NonNull View itemView, OnItemClickListener<CusDetailsCouponVO> listener) {
            super(itemView, listener);
        }

        @Override
        public void bindViews(View view) {
            context = view.getContext();
            rootLayout = view.findViewById(R.id.ll_item_coupon_root);
            couponText = view.findViewById(R.id.tv_coupon_txt);
            exchangeIcon = view.findViewById(R.id.iv_exchange);
            propertyText = view.findViewById(R.id.tv_property);
            conditionText = view.findViewById(R.id.tv_use_condition);
            dateText = view.findViewById(R.id.tv_use_date);
            scopeText = view.findViewById(R.id.tv_use_scope);

            // The same 7.5dp, converted to pixels for this screen, becomes the margin on all four
            // sides of the card.
            int padding = DisplayUtils.dp2px(context, 7.5);
            // The cast assumes the root layout is the item view placed directly in a RecyclerView;
            // another parent would give a different LayoutParams class and throw
            // ClassCastException.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) rootLayout.getLayoutParams();
            params.setMargins(padding, padding, padding, padding);

            // Applied once per holder here rather than on each bind, since the font does not
            // depend on the coupon.
            FontStyleUtils.applyDinBoldFont(couponText);
        }

        @Override
        public void bind(Object payload, int position, CusDetailsCouponVO couponVO) {
            if (couponVO == null) {
                return;
            }

            // Type 0 shows the cash amount with the currency unit, and type 1 shows the discount
            // value with the discount unit. Type 2 hides the amount text and shows the exchange
            // icon with the exchange label. For any other type, neither visibility nor the amount
            // and unit texts are touched, so they keep what this holder last showed.
            int couponType = couponVO.getType();
            switch (couponType) {
                case 0:
                    setVisibilities(View.VISIBLE, View.GONE);
                    showAmount(BigDecimalUtils.toTrimmedString(couponVO.getCashTicketAmt()), MoneySymbolAdapterHelper.getInstance().getCurrencyUnit());
                    break;

                case 1:
                    setVisibilities(View.VISIBLE, View.GONE);
                    showAmount(BigDecimalUtils.toTrimmedString(couponVO.getDiscount()), "折");
                    break;

                case 2:
                    setVisibilities(View.GONE, View.VISIBLE);
                    // A null amount clears any amount left from a cash or discount coupon
                    // previously bound to this recycled holder.
                    showAmount(null, "兑换券");
                    break;
            }

            conditionText.setText(couponVO.getCashTicketConditionDesc());
            dateText.setText(couponVO.getValidateDate());
            scopeText.setText(couponVO.getApplyScope());

            // Runs after all texts are set and only recolours them and swaps the exchange icon, so
            // the type switch above does not need to handle availability.
            applyAvailableStyle(couponVO.isAvailable());
        }

        public final void showAmount(String amount, String unit) {
            couponText.setText(amount);
            propertyText.setText(unit);
        }

        /**
         * Amount text and exchange icon are toggled together; for each known type one is shown and
         * the other is gone.
         */
        public final void setVisibilities(int textVisibility, int iconVisibility) {
            couponText.setVisibility(textVisibility);
            exchangeIcon.setVisibility(iconVisibility);
        }

        /**
         * 优惠券
         * available: true, 可用；false,不可用
         */
        public final void applyAvailableStyle(boolean available) {
            // Available coupons get the normal card background, one colour for amount and unit,
            // another for the condition and a third shared by date and scope. Unavailable ones
            // apply a single colour to all five texts and switch to the gray exchange icon.
            if (available) {
                rootLayout.setBackgroundResource(R.drawable.cashier_billing_coupon_code_normal);
                int colorBlue = context.getResources().getColor(R.color.color_2589ff);
                couponText.setTextColor(colorBlue);
                propertyText.setTextColor(colorBlue);

                exchangeIcon.setImageResource(R.drawable.cashier_ic_vip_coupon_exchange);

                conditionText.setTextColor(context.getResources().getColor(R.color.color_61616A));

                int colorDate = context.getResources().getColor(R.color.cashier_color_a2a5b6);
                dateText.setTextColor(colorDate);
                scopeText.setTextColor(colorDate);

            } else {
                exchangeIcon.setImageResource(R.drawable.cashier_ic_vip_coupon_exchange_gray);

                int color = context.getResources().getColor(R.color.cashier_color_half_8a8a8f);
                couponText.setTextColor(color);
                propertyText.setTextColor(color);

                conditionText.setTextColor(color);
                dateText.setTextColor(color);
                scopeText.setTextColor(color);
            }
        }
    }
}
