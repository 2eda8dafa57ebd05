/*
 * Renders selectable coupon rows in two flavors that share one layout and the view item's click
 * listener. createViewHolder picks the holder subclass from displayMode. Each bind runs four steps
 * in order: bindCouponInfo fills the value, unit, condition and date text; applyValidColors colors
 * them by validity; updateSelectionState calls the subclass selection hooks and sets the
 * background; then the inherited click listener is attached. ConsumeCouponCodeItemVH marks a
 * selection with a check icon. GoodsCouponCodeItemVH extends it, and for goods coupons
 * (contentType 2, activityType 6) it shows a selection number badge instead of the icon.
 */
package com.wellatra.cashier.billing.viewitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vo.CouponCodeVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.customer.vo.CusDetailsCouponVO;
import com.wellatra.cashier.utils.FontStyleUtils;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.ObjectUtils;

/**
 * Description：适用于选择提货码规则的itemViewType
 */
public class CouponCodeViewItem extends FreeTypeListenerViewItem<CouponCodeVO> {

    /**
     * Only 1 selects the goods holder, and any other value gives the consume holder. The field is
     * read only in createViewHolder, so changing it later affects only holders created after the
     * change.
     */
    public int displayMode;

    /**
     * @param displayMode 适用商品/适用消耗
     */
    public CouponCodeViewItem(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup root) {
        View itemView = inflater.inflate(R.layout.cashier_item_billing_coupon, root, false);
        if (1 == displayMode) {
            return new GoodsCouponCodeItemVH(itemView, listener);
        }
        return new ConsumeCouponCodeItemVH(itemView, listener);
    }

    /**
     * Base holder that owns the shared views and bind sequence. Subclasses supply the selected and
     * unselected hooks.
     */
    public static abstract class CouponCodeItemVH extends FreeTypeViewHolder<CouponCodeVO> {
        public Context context;
        public LinearLayout rootLayout;
        public TextView valueText;
        public ImageView exchangeIcon;
        public TextView propertyText;
        public TextView conditionText;
        public TextView dateText;
        public TextView scopeText;

        public CouponCodeItemVH(View itemView, OnItemClickListener<CouponCodeVO> clickListener) {
            super(itemView, clickListener);
        }

        @Override
        public void bindViews(View itemView) {
            context = itemView.getContext();
            rootLayout = itemView.findViewById(R.id.ll_item_coupon_root);
            valueText = itemView.findViewById(R.id.tv_coupon_txt);
            exchangeIcon = itemView.findViewById(R.id.iv_exchange);
            propertyText = itemView.findViewById(R.id.tv_property);
            conditionText = itemView.findViewById(R.id.tv_use_condition);
            dateText = itemView.findViewById(R.id.tv_use_date);
            scopeText = itemView.findViewById(R.id.tv_use_scope);
            // The scope text is hidden here and nothing in this file shows it again, although
            // applyValidColors still colors it.
            scopeText.setVisibility(View.GONE);
            // Only the value text gets the DIN bold font.
            FontStyleUtils.applyDinBoldFont(valueText);
        }

        @Override
        public void bind(Object activity, int position, CouponCodeVO couponCodeVO) {
            // A null item returns before anything is touched, so the row keeps its previous
            // content.
            if (couponCodeVO == null) {
                return;
            }
            //优惠券内容
            bindCouponInfo(couponCodeVO);
            //设置优惠券有效颜色类型
            applyValidColors(couponCodeVO);
            //更新选中状态
            updateSelectionState(couponCodeVO);
            //优惠券点击事件
            setClickListener(position, couponCodeVO);
        }

        public void bindCouponInfo(CouponCodeVO couponCodeVO) {
            //计算金额以及页面显示所需参数的type:0：优惠、1：折扣、2：兑换券
            int type = -1;
            // The display type is derived from two fields. ActivityType 6 uses couponType as is,
            // while activityType 9 shifts it down by one. For example, activityType 9 with
            // couponType 3 gives type 2, the exchange layout. Any other activityType leaves -1,
            // which hits the default branch and keeps the value and unit text from an earlier
            // bind.
            if (6 == couponCodeVO.getActivityType()) {
                type = couponCodeVO.getCouponType();
            } else if (9 == couponCodeVO.getActivityType()) {
                type = couponCodeVO.getCouponType() - 1;
            }
            switch (type) {
                case 0:
                    setValueAndIconVisibility(View.VISIBLE, View.GONE);
                    // The amount comes from getReduceCost formatted by
                    // BigDecimalUtils.toTrimmedString. The unit is the currency unit from the
                    // MoneySymbolAdapterHelper singleton.
                    setValueAndUnit(BigDecimalUtils.toTrimmedString(couponCodeVO.getReduceCost()), MoneySymbolAdapterHelper.getInstance().getCurrencyUnit());
                    break;
                case 1:
                    setValueAndIconVisibility(View.VISIBLE, View.GONE);
                    setValueAndUnit(BigDecimalUtils.toTrimmedString(couponCodeVO.getDiscount()), "折");
                    break;
                case 2:
                    setValueAndIconVisibility(View.GONE, View.VISIBLE);
                    // An exchange coupon hides the numeric value and shows the exchange icon
                    // instead. Passing null clears any value text left from an earlier bind.
                    setValueAndUnit(null, "兑换券");
                    break;
                default:
                    //不做任何操作
                    break;
            }
            // The coupon is converted so that CusDetailsCouponVO's threshold and validity-date
            // descriptions can be reused. The date line shows the first entry of the reason list
            // instead of the validity period only when contentType is 2, isValid is false and the
            // reason list is not empty.
            CusDetailsCouponVO info = couponCodeVO.convert2CusDetailsCouponVO();
            //优惠券使用门槛
            conditionText.setText(info.getCashTicketConditionDesc());
            //是否可用
            if (2 == couponCodeVO.contentType && !couponCodeVO.isValid && !ObjectUtils.isEmpty(couponCodeVO.getReasonList())) {
                //不可用提示
                dateText.setText(couponCodeVO.getReasonList().get(0));
            } else {
                //正常提示【有效期】
                dateText.setText(info.getValidateDate());
            }
        }

        /**
         * value may be null, as in the exchange case, which empties the value text.
         */
        public final void setValueAndUnit(String value, String unit) {
            valueText.setText(value);
            propertyText.setText(unit);
        }

        public final void setValueAndIconVisibility(int value, int icon) {
            valueText.setVisibility(value);
            exchangeIcon.setVisibility(icon);
        }

        /**
         * The subclass hook runs first, and then the background drawable is chosen from the same
         * isSelected flag.
         */
        public final void updateSelectionState(CouponCodeVO couponCodeVO) {
            if (couponCodeVO.isSelected) {
                applySelectedState(couponCodeVO);
                rootLayout.setBackgroundResource(R.drawable.cashier_billing_coupon_code_selected);
            } else {
                applyUnselectedState(couponCodeVO);
                rootLayout.setBackgroundResource(R.drawable.cashier_billing_coupon_code_normal);
            }
        }

        /**
         * When valid, value and unit use color_2589ff, the condition uses color_61616A, and date
         * and scope use cashier_color_a2a5b6. When invalid, all five texts share
         * cashier_color_half_8a8a8f and the icon switches to its gray image. The icon image is set
         * even when the icon is hidden.
         */
        public final void applyValidColors(CouponCodeVO couponCodeVO) {
            if (couponCodeVO.isValid) {
                int validColor = context.getResources().getColor(R.color.color_2589ff);
                valueText.setTextColor(validColor);
                propertyText.setTextColor(validColor);
                exchangeIcon.setImageResource(R.drawable.cashier_ic_vip_coupon_exchange);
                conditionText.setTextColor(context.getResources().getColor(R.color.color_61616A));
                int invalidColor = context.getResources().getColor(R.color.cashier_color_a2a5b6);
                dateText.setTextColor(invalidColor);
                scopeText.setTextColor(invalidColor);
            } else {
                exchangeIcon.setImageResource(R.drawable.cashier_ic_vip_coupon_exchange_gray);
                int color = context.getResources().getColor(R.color.cashier_color_half_8a8a8f);
                valueText.setTextColor(color);
                propertyText.setTextColor(color);
                conditionText.setTextColor(color);
                dateText.setTextColor(color);
                scopeText.setTextColor(color);
            }
        }

        /**
         * Called from updateSelectionState when isSelected is false.
         */
        public abstract void applyUnselectedState(CouponCodeVO couponCodeVO);

        /**
         * Called from updateSelectionState when isSelected is true.
         */
        public abstract void applySelectedState(CouponCodeVO couponCodeVO);

    }

    /**
     * Shows selection only through the check icon.
     */
    public static class ConsumeCouponCodeItemVH extends CouponCodeItemVH {
        public ImageView selectedIcon;

        public ConsumeCouponCodeItemVH(View itemView, OnItemClickListener<CouponCodeVO> clickListener) {
            super(itemView, clickListener);
        }

        @Override
        public void bindViews(View itemView) {
            // super runs first so the shared fields are bound before this subclass adds its own
            // lookup.
            super.bindViews(itemView);
            selectedIcon = itemView.findViewById(R.id.iv_status_selected);
        }

        @Override
        public void applyUnselectedState(CouponCodeVO couponCodeVO) {
            //隐藏选中icon
            selectedIcon.setVisibility(View.GONE);
        }

        @Override
        public void applySelectedState(CouponCodeVO couponCodeVO) {
            //显示选中icon
            selectedIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Extends the consume holder to inherit its check icon, adding a selection-number badge for
     * goods coupons.
     */
    public static class GoodsCouponCodeItemVH extends ConsumeCouponCodeItemVH {
        public TextView selectedNumText;

        public GoodsCouponCodeItemVH(View itemView, OnItemClickListener<CouponCodeVO> clickListener) {
            super(itemView, clickListener);
        }

        @Override
        public void bindViews(View itemView) {
            super.bindViews(itemView);
            selectedNumText = itemView.findViewById(R.id.tv_status_selected_num);
        }

        @Override
        public void bindCouponInfo(CouponCodeVO couponCodeVO) {
            // The shared text is filled first. The number is then written only for a valid,
            // selected goods coupon (contentType 2, activityType 6); otherwise the badge text is
            // left unchanged and only its container's visibility decides whether it shows.
            super.bindCouponInfo(couponCodeVO);
            // 仅商品优惠券要求
            if (2 == couponCodeVO.contentType && 6 == couponCodeVO.getActivityType()) {
                //选中商品优惠券
                if (couponCodeVO.isValid && couponCodeVO.isSelected) {
                    //显示选中序号
                    selectedNumText.setText(couponCodeVO.getViewOrder());
                }
            }
        }

        /**
         * The base hook hides the check icon. Here the badge's parent container is hidden rather
         * than the text view itself.
         */
        @Override
        public void applyUnselectedState(CouponCodeVO couponCodeVO) {
            super.applyUnselectedState(couponCodeVO);
            ((ViewGroup) selectedNumText.getParent()).setVisibility(View.GONE);
        }

        @Override
        public void applySelectedState(CouponCodeVO couponCodeVO) {
            //商品优惠券显示选中序号，其余显示选中icon
            if (2 == couponCodeVO.contentType && 6 == couponCodeVO.getActivityType()) {
                ((ViewGroup) selectedNumText.getParent()).setVisibility(View.VISIBLE);
                // For a selected goods coupon, the badge container is shown and the check icon is
                // hidden, without calling super, so only one selection mark appears.
                selectedIcon.setVisibility(View.GONE);
            } else {
                ((ViewGroup) selectedNumText.getParent()).setVisibility(View.GONE);
                // Every other selected coupon hides the badge and falls back to the check icon.
                super.applySelectedState(couponCodeVO);
            }
        }
    }
}
