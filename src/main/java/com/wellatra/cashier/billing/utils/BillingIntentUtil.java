/*
 * Starts the billing screens: the order goods list, for a new bill or for paying again, and four
 * scan pages for goods, members, coupons and payment collection. Data goes to each screen through
 * Intent extras under string keys that the target activity must read with the same names. Each of
 * the four scan pages receives the width of the caller's left pane under one shared key. The scan
 * pages also replace the default transition with a fade-in and no exit animation.
 */
package com.wellatra.cashier.billing.utils;

import android.app.Activity;
import android.content.Intent;

import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.CouponScanActivity;
import com.wellatra.cashier.billing.activity.GatheringScanActivity;
import com.wellatra.cashier.billing.activity.GoodsScanActivity;
import com.wellatra.cashier.billing.activity.MemberScanActivity;
import com.wellatra.cashier.billing.activity.OrderGoodsListActivity;
import com.wellatra.cashier.billing.vo.CommitOrderResponseOrderInfoVO;
import com.wellatra.cashier.billing.vo.CommitOrderResponsePaymentInfoVO;
import com.wellatra.cashier.billing.vo.CommitOrderResponseVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;

import java.math.BigDecimal;

public class BillingIntentUtil {

    /**
     * 开单-跳转【订单商品一览】
     */

    public static void startOrderGoodsListActivity(Activity context) {
        // No extras are sent, which marks this as a fresh order; compare the pay-again method
        // below, which adds "againPay".
        Intent intent = new Intent(context, OrderGoodsListActivity.class);
        context.startActivity(intent);
    }


    /**
     * 跳转【订单商品一览】再次支付
     *
     * @param context
     * @param paymentInfoVO
     */
    public static void startAgainPayOrderGoodsList(Activity context, CommitOrderResponsePaymentInfoVO paymentInfoVO, Long parentOrderNo) {
        // Builds a partial CommitOrderResponseVO holding only the payment info and an order-info
        // object with nothing but the parent order number. The goods list screen receives it with
        // "againPay" set to true.
        Intent intent = new Intent(context, OrderGoodsListActivity.class);
        // The key "againPay" and the value true tell the target to take the pay-again path; the
        // plain start above leaves this flag out.
        intent.putExtra("againPay", true);
        CommitOrderResponseVO orderResponse = new CommitOrderResponseVO();
        orderResponse.setPaymentInfo(paymentInfoVO);
        CommitOrderResponseOrderInfoVO orderInfo = new CommitOrderResponseOrderInfoVO();
        orderInfo.setParentOrderNo(parentOrderNo);
        orderResponse.setOrderInfo(orderInfo);
        intent.putExtra("commitOrderResponse", orderResponse);
        context.startActivity(intent);
    }

    /**
     * 开单商品扫码页面
     *
     * @param context
     */
    public static void startGoodsScanActivity(Activity context, int widthLeftFragmentWidth) {
        // The left-pane width goes under "intent_left_fragment_width", the same key the member,
        // coupon and gathering scan pages use.
        context.startActivity(new Intent(context, GoodsScanActivity.class).putExtra("intent_left_fragment_width", widthLeftFragmentWidth));
        // Must come right after startActivity to affect this transition: the new page fades in and
        // the current one has no exit animation (0).
        context.overridePendingTransition(R.anim.cashier_alpha_in, 0);
    }

    /**
     * 开单会员扫码页面
     *
     * @param context
     */
    public static void startMemberScanActivity(Activity context, int leftFragmentWidth) {
        context.startActivity(new Intent(context, MemberScanActivity.class).putExtra("intent_left_fragment_width", leftFragmentWidth));
        context.overridePendingTransition(R.anim.cashier_alpha_in, 0);
    }

    /**
     * 优惠券扫码页面
     *
     * @param context
     */
    public static void startCouponScanActivity(Activity context, int leftFragmentWidth) {
        context.startActivity(new Intent(context, CouponScanActivity.class).putExtra("intent_left_fragment_width", leftFragmentWidth));
        context.overridePendingTransition(R.anim.cashier_alpha_in, 0);
    }

    /**
     * 收款扫码页面
     *
     * @param context
     * @param orderResponse
     */
    public static void startGatheringScanActivity(Activity context, int leftFragmentWidth, BigDecimal payAmount, CommitOrderResponseVO orderResponse, ReceivablesModeVO vo, boolean isOnlyScanGatheringWay) {
        Intent intent = new Intent(context, GatheringScanActivity.class);
        intent.putExtra("intent_left_fragment_width", leftFragmentWidth);
        // The order response, the collection mode and the scan-only flag each go under their own
        // "intent_" keys for GatheringScanActivity to read back.
        intent.putExtra("intent_commit_order_response_vo", orderResponse);

        intent.putExtra("intent_receivables_mode_vo", vo);
        intent.putExtra("intent_is_only_scan_gathering_way", isOnlyScanGatheringWay);
        // The amount is sent as a string by concatenation, so a BigDecimal of 12.50 becomes
        // "12.50" and a null amount becomes the text "null".
        intent.putExtra("intent_pay_amount", payAmount + "");
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.cashier_alpha_in, 0);
    }

}
