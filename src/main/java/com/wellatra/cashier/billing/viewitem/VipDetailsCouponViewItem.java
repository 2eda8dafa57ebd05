/*
 * Renders one member coupon card in a list, built on the FreeType list base classes. The item
 * inflates the card layout and gives the holder the base-class click listener. The holder caches
 * its views, sets a 7.5 dp margin and a DIN bold font once, then on each bind picks the layout by
 * coupon type. Type 0 (cash) shows an amount with a yuan unit, type 1 (discount) a discount value,
 * and type 2 (exchange) an icon instead of a number. It also sets the detail text and the
 * available or unavailable style for this store.
 */
package com.wellatra.cashier.billing.viewitem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.VipDetailsCouponVO;
import com.wellatra.cashier.utils.FontStyleUtils;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.DisplayUtils;

public class VipDetailsCouponViewItem extends FreeTypeListenerViewItem<VipDetailsCouponVO> {


    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // onItemClickListener is the base-class field, handed on so card clicks reach the listener
        // set on the item.
        return new VipDetailsCouponItemVH(inflater.inflate(R.layout.cashier_item_billing_coupon, parent, false),onItemClickListener);
    }

    public static class VipDetailsCouponItemVH extends FreeTypeViewHolder<VipDetailsCouponVO> {
        private LinearLayout rootLayout;
        private TextView couponTextView;
        private ImageView exchangeImageView;
        private TextView propertyTextView;
        private TextView useStatusTextView;
        private TextView useDescTextView;


        public Context context;

        public VipDetailsCouponItemVH(View view, OnItemClickListener<VipDetailsCouponVO> listener) {
            super(view, listener);
        }

        @Override
        public void bindViews(View convertView) {
            // Views and margins are set up once per holder, not per bind.
            context = convertView.getContext();
            rootLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_coupon_root);
            couponTextView = (TextView) convertView.findViewById(R.id.tv_coupon_txt);
            exchangeImageView = (ImageView) convertView.findViewById(R.id.iv_exchange);
            propertyTextView = (TextView) convertView.findViewById(R.id.tv_property);
            useStatusTextView = (TextView) convertView.findViewById(R.id.tv_use_status);
            useDescTextView = (TextView) convertView.findViewById(R.id.tv_use_desc);
            // The cast assumes the card is a direct child of a RecyclerView; the same margin goes
            // on all four sides, so two neighboring cards end up 15 dp apart.
            int margin = DisplayUtils.dp2px(context, 7.5);
            RecyclerView.LayoutParams margins = (RecyclerView.LayoutParams)rootLayout.getLayoutParams();
            margins.setMargins(margin,margin,margin,margin);

            // Only the amount text gets the DIN bold font.
            FontStyleUtils.applyDinBoldFont(couponTextView);
        }

        @Override
        public void bind(Object payloads, int position, VipDetailsCouponVO data) {
            if (data == null) return;
            // Only types 0, 1 and 2 are handled; any other value leaves the amount, unit and
            // visibility from the last item bound to this recycled holder.
            switch (data.getType()) {
                case 0: //现金券
                    setCouponViewsVisibility(View.VISIBLE, View.GONE);
                    // The cash amount and the discount are both formatted by
                    // BigDecimalUtils.format; only the unit text differs ("元" vs "折").
                    setAmountAndUnit(BigDecimalUtils.format(data.getCashTicketAmt()), "元");
                    break;
                case 1://折扣券
                    setCouponViewsVisibility(View.VISIBLE, View.GONE);
                    setAmountAndUnit(BigDecimalUtils.format(data.getDiscount()), "折");
                    break;
                case 2://兑换券
                    setCouponViewsVisibility(View.GONE, View.VISIBLE);
                    // An exchange coupon has no number, so the amount text is cleared with null
                    // and hidden, and "兑换券" fills the unit slot.
                    setAmountAndUnit(null, "兑换券");
                    break;
            }

            // The detail text and availability are applied for every type, including one the
            // switch does not handle.
            useDescTextView.setText(data.getDetail());
            updateAvailableState(data.isAvailable());
        }

        /**
         * 更新优惠状态
         *
         * @param isAvailable 是否可用
         */
        private void updateAvailableState(boolean isAvailable) {
            // Each branch resets the status text, the icon, the background, both text colors and
            // the exchange image, so a recycled card never mixes the two styles.
            if (isAvailable) {//可用
                useStatusTextView.setText("本门店可用");
                // Clears the tip icon that an earlier unavailable bind may have attached.
                useStatusTextView.setCompoundDrawables(null, null, null, null);
                rootLayout.setBackgroundResource(R.drawable.cashier_billing_coupon_code_normal);
                int normalColor = context.getResources().getColor(R.color.color_2589ff);
                couponTextView.setTextColor(normalColor);
                propertyTextView.setTextColor(normalColor);
                exchangeImageView.setImageResource(R.drawable.cashier_ic_vip_coupon_exchange);
            } else {//不可用
                useStatusTextView.setText("本门店不可用");
                Drawable drawable = context.getResources().getDrawable(R.drawable.cashier_ic_coupon_code_tips_unsed);
                // setCompoundDrawables draws using the drawable's own bounds, so they must be set
                // first; without this the icon would have zero size and not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                useStatusTextView.setCompoundDrawables(null, null, drawable, null);
                rootLayout.setBackgroundResource(R.drawable.cashier_billing_coupon_code_unused);

                int unAvailableColor = context.getResources().getColor(R.color.cashier_color_a2a5b6);
                couponTextView.setTextColor(unAvailableColor);
                propertyTextView.setTextColor(unAvailableColor);
                exchangeImageView.setImageResource(R.drawable.cashier_ic_vip_coupon_exchange_gray);
            }
        }

        /**
         * Sets the value text and the unit text together so callers cannot update one without the
         * other.
         */
        private void setAmountAndUnit(String coupon, String property) {
            couponTextView.setText(coupon);
            propertyTextView.setText(property);
        }

        /**
         * The amount text and the exchange image are toggled as a pair; callers pass opposite
         * values so only one shows.
         */
        private void setCouponViewsVisibility(int couponTextVisible, int exchangeImageVisible) {
            couponTextView.setVisibility(couponTextVisible);
            exchangeImageView.setVisibility(exchangeImageVisible);
        }
    }

}
