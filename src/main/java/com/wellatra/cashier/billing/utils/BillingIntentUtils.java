/*
 * Builds the intents that open the cashier main screen and the scan-to-collect payment screens.
 * The gathering scan launches and the left-width launch only proceed when called from
 * CashierMainActivity. They read its left content width and pass it as an extra; from any other
 * activity they return without starting anything. Payment launches pass the amount as a string
 * rounded by BigDecimalUtils.round2, together with the order response and the payment mode. They
 * reuse an existing instance through CLEAR_TOP and SINGLE_TOP, and fade in with the cashier alpha
 * animation.
 */
package com.wellatra.cashier.billing.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.activity.GatheringScanActivity;
import com.wellatra.cashier.billing.activity.GatheringScanROMActivity;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseVO;
import com.wellatra.cashier.notes.vo.RepaymentBO;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;

/**
 * 跳转工具类
 */
public class BillingIntentUtils {

    /**
     * Re-enters the main cashier to pay again for an existing order. The pay-again flag and the
     * repayment object travel inside a nested Bundle under "intent.key.bundle", so the receiver
     * must read that bundle first, not the intent's top-level extras.
     */
    public static void startCashierMainForRepayment(Activity activity, RepaymentBO vo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent.key.is_pay_again", true);
        bundle.putSerializable("bundle.key.repayment_bo", vo);
        Intent intent = new Intent(activity, CashierMainActivity.class);
        intent.putExtra("intent.key.bundle", bundle);
        activity.startActivity(intent);
    }

    public static void startGatheringScan(BaseActivity context, BigDecimal payAmount,
            CommitOrderResponseVO commitOrderResponseVO,
            ReceivablesModeVO paymentMode,boolean isOnlyScanGatheringWay) {
        if (!(context instanceof CashierMainActivity)) return;
        int leftWith = ((CashierMainActivity) context).getLeftContentWidth();
        Intent intent = new Intent(context, GatheringScanActivity.class);
        intent.putExtra("intent.key.cashier.leftLayWidth", leftWith);
        // The amount is sent as the string form of round2's result, not as a BigDecimal, so the
        // receiver has to parse it back.
        intent.putExtra("intent_pay_amount", BigDecimalUtils.round2(payAmount).toString());
        intent.putExtra("intent_commit_order_response_vo", commitOrderResponseVO);
        intent.putExtra("intent_receivables_mode_vo", paymentMode);
        intent.putExtra("intent_is_only_scan_gathering_way", isOnlyScanGatheringWay);
        // With CLEAR_TOP plus SINGLE_TOP, if the scan activity is already in the task, the
        // activities above it are cleared and the existing instance receives this intent instead
        // of a new instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        // Called right after startActivity so the cashier fade-in replaces the default transition;
        // 0 gives the current screen no exit animation.
        context.overridePendingTransition(R.anim.cashier_alpha_in, 0);
    }


    /**
     * Same steps as startGatheringScan, but opens the ROM variant and also passes bizLineType
     * under its own key string, which the receiver must read with the same string.
     */
    public static void startGatheringScanROM(BaseActivity context, BigDecimal payAmount,
                                             CommitOrderResponseVO commitOrderResponseVO,
                                             ReceivablesModeVO paymentMode, boolean isOnlyScanGatheringWay, int bizLineType) {
        if (!(context instanceof CashierMainActivity)){
            return;
        }
        int leftWith = ((CashierMainActivity) context).getLeftContentWidth();
        Intent intent = new Intent(context, GatheringScanROMActivity.class);
        intent.putExtra("intent.key.cashier.leftLayWidth", leftWith);
        intent.putExtra("intent_pay_amount", BigDecimalUtils.round2(payAmount).toString());
        intent.putExtra("intent_commit_order_response_vo", commitOrderResponseVO);
        intent.putExtra("intent_receivables_mode_vo", paymentMode);
        intent.putExtra("intent_is_only_scan_gathering_way", isOnlyScanGatheringWay);
        intent.putExtra("inteng.key.recharge_open_member.bizLineType", bizLineType);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.cashier_alpha_in, 0);
    }

    /**
     * Plain launch with no extras and no flags.
     */
    public static void startCashierMain(Activity activity) {
        activity.startActivity(new Intent(activity, CashierMainActivity.class));
    }

    /**
     * 左侧宽度统一
     **/
    public static void startActivityWithLeftLayWidth(BaseActivity context ,Class clazz){
        // Does nothing unless called from the main cashier activity, since only that activity
        // supplies the left content width passed on below.
        if (!(context instanceof CashierMainActivity)) return;
        int leftWith = ((CashierMainActivity) context).getLeftContentWidth();
        Intent intent = new Intent(context, clazz);
        intent.putExtra("intent.key.cashier.leftLayWidth", leftWith);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.cashier_alpha_in, 0);
    }
}
