/*
 * Fills the presentation screen's consumption summary panel from a consume-order response.
 * createView inflates the layout and binds every row view, so it must run before
 * updateConsumeInfo. updateConsumeInfo then shows the cost amount and toggles each optional row
 * (non-participating amount, member discount, coupons, points, balance) together with the divider
 * above it. A divider appears only where the code finds a row above it worth separating.
 */
package com.wellatra.cashier.presentation.common.order;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.CashierLayoutManager;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderDiscountInfo;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderResponseVO;
import com.wellatra.cashier.billing.vo.consume.ConsumePaymentInfo;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;

public class PRSTLeftConsumeLayManager extends CashierLayoutManager {

    public PRSTLeftConsumeLayManager(Context context) {
        super(context);
    }

    @Override
    public void createView() {
        // bindViews looks views up inside layoutView, so it has to follow the inflation.
        layoutView = View.inflate(context, R.layout.cashier_layout_order_list_center_consume, null);
        bindViews();
    }

    public TextView tvConsumeAmount;
    public RelativeLayout rlNoPreferential;
    public TextView tvNoPreferential;
    public FrameLayout flHlineConsumeDiscount;
    public RelativeLayout rlConsumeDiscount;
    public TextView tvConsumeDiscountTips;
    public TextView tvConsumeDiscount;
    public FrameLayout flHlineCouponCodeDeduct;
    public RelativeLayout rlCouponCodeDeduct;
    public TextView tvCouponCodeDeduct;
    public FrameLayout flHlinePointDeduct;
    public TextView tvPointDeduct;
    public FrameLayout flHlineBalanceDeduct;
    public TextView tvBalanceDeduct;


    public void bindViews() {
        tvConsumeAmount = (TextView) layoutView.findViewById(R.id.tv_consume_amount);
        rlNoPreferential = (RelativeLayout) layoutView.findViewById(R.id.rl_no_preferentail);
        tvNoPreferential = (TextView) layoutView.findViewById(R.id.tv_no_preferentail);
        flHlineConsumeDiscount = (FrameLayout) layoutView.findViewById(R.id.fl_hline_consume_discount);
        rlConsumeDiscount = (RelativeLayout) layoutView.findViewById(R.id.rl_consume_discount);
        tvConsumeDiscountTips = (TextView) layoutView.findViewById(R.id.tv_consume_discount_tips);
        tvConsumeDiscount = (TextView) layoutView.findViewById(R.id.tv_consume_discount);
        flHlineCouponCodeDeduct = (FrameLayout) layoutView.findViewById(R.id.fl_hline_coupon_code_deduct);
        rlCouponCodeDeduct = (RelativeLayout) layoutView.findViewById(R.id.rl_coupon_code_deduct);
        tvCouponCodeDeduct = (TextView) layoutView.findViewById(R.id.tv_coupon_code_deduct);
        flHlinePointDeduct = (FrameLayout) layoutView.findViewById(R.id.fl_hline_point_deduct);
        tvPointDeduct = (TextView) layoutView.findViewById(R.id.tv_point_deduct);
        flHlineBalanceDeduct = (FrameLayout) layoutView.findViewById(R.id.fl_hline_balance_deduct);
        tvBalanceDeduct = (TextView) layoutView.findViewById(R.id.tv_balance_deduct);
    }

    /**
     * The response, its payment info, discount info and membership discount info are all
     * dereferenced without null checks, so each must be present.
     */
    public void updateConsumeInfo(ConsumeOrderResponseVO consumeOrderResponseVO) {
        String currencySymbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        ConsumePaymentInfo consumePaymentInfo = consumeOrderResponseVO.getPaymentInfo();
        tvConsumeAmount.setText(currencySymbol + BigDecimalUtils.round2(consumePaymentInfo.costAmount));
        // The non-participating amount row appears only for a positive amount; zero or negative
        // hides it.
        if (BigDecimalUtils.isPositive(consumePaymentInfo.partNotParticipateAmount)) {
            rlNoPreferential.setVisibility(View.VISIBLE);
            tvNoPreferential.setText(currencySymbol + BigDecimalUtils.round2(consumePaymentInfo.partNotParticipateAmount));
        } else {
            rlNoPreferential.setVisibility(View.GONE);
        }
        ConsumeOrderDiscountInfo discountInfo = consumePaymentInfo.getDiscountInfo();
        BigDecimal discountRate = discountInfo.getMembershipDiscountInfo().discountRate;
        // The member discount row needs both the membership flag and a non-null rate, because the
        // rate is written into the tip text.
        boolean isUsedMember = consumePaymentInfo.useMembership && discountRate != null;
        if (isUsedMember) {
            // This divider copies the non-participating row's visibility, so the discount row gets
            // a separator only when a row sits above it.
            flHlineConsumeDiscount.setVisibility(rlNoPreferential.getVisibility());
            rlConsumeDiscount.setVisibility(View.VISIBLE);
            String mConsume2Tips = context.getString(R.string.cashier_consume_discount_2, discountRate.toString());
            tvConsumeDiscountTips.setText(mConsume2Tips);
            tvConsumeDiscount.setText(BigDecimalUtils.formatWithSign(discountInfo.membershipDiscountAmount, currencySymbol));
        } else {
            flHlineConsumeDiscount.setVisibility(View.GONE);
            rlConsumeDiscount.setVisibility(View.GONE);
        }

        // A positive amount in either coupons or coupon codes shows the combined row, whose text
        // comes from getCouponAndCodeAmount.
        if (BigDecimalUtils.isPositive(discountInfo.couponDiscountAmount)
                || BigDecimalUtils.isPositive(discountInfo.couponCodeDiscountAmount)) {
            // Example: with no non-participating amount, no member discount and a coupon of 5, the
            // coupon row shows but its divider stays GONE because nothing is above it.
            int newVisibility = rlNoPreferential.getVisibility() == View.VISIBLE || rlConsumeDiscount.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE;
            flHlineCouponCodeDeduct.setVisibility(newVisibility);
            rlCouponCodeDeduct.setVisibility(View.VISIBLE);
            tvCouponCodeDeduct.setText(discountInfo.getCouponAndCodeAmount());
        } else {
            flHlineCouponCodeDeduct.setVisibility(View.GONE);
            rlCouponCodeDeduct.setVisibility(View.GONE);
        }

        // A null point string hides the point row's parent container and its divider. Otherwise
        // the divider is shown regardless of which rows are visible above.
        String discountStr = discountInfo.getPointDiscountAmount();
        if (discountStr != null) {
            flHlinePointDeduct.setVisibility(View.VISIBLE);
            ((View) tvPointDeduct.getParent()).setVisibility(View.VISIBLE);
            tvPointDeduct.setText(discountInfo.getPointDiscountAmount());
        } else {
            flHlinePointDeduct.setVisibility(View.GONE);
            ((View) tvPointDeduct.getParent()).setVisibility(View.GONE);
        }

        // Balance follows the same null rule as points and reuses discountStr. The getter is
        // called a second time to fill the text.
        discountStr = discountInfo.getBalanceDiscountAmount();
        if (discountStr != null) {
            flHlineBalanceDeduct.setVisibility(View.VISIBLE);
            ((View) tvBalanceDeduct.getParent()).setVisibility(View.VISIBLE);
            tvBalanceDeduct.setText(discountInfo.getBalanceDiscountAmount());
        } else {
            flHlineBalanceDeduct.setVisibility(View.GONE);
            ((View) tvBalanceDeduct.getParent()).setVisibility(View.GONE);
        }
    }
}
