/*
 * Main cashier screen. It puts the checklist fragment on the left and the container fragment on
 * the right, and passes the launch intent's bundle to the left side. initViews also sets up
 * currency symbols, permissions, the print helper and message notices, and starts the portrait SDK
 * on non-pad devices; onDestroy releases that SDK under the same test, so the two calls stay
 * paired. Because the activity extends CashierScanBaseActivity, scanner broadcasts reach its
 * fragments through the shared callback slot. A later intent flagged for pay again goes to the
 * left fragment, and leaving takes two back presses within two seconds.
 */
package com.wellatra.cashier.billing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.msg.MsgNoticeManager;
import com.wellatra.base.utils.MachineChannelUtil;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierScanBaseActivity;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.fragment.CashierMainLeftChecklistFragment;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.notes.utils.NotesIntentUtil;
import com.wellatra.cashier.portrait.sdk.PortraitSDKManager;
import com.wellatra.cashier.print.PrintManager;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.statistics.api.WMStatisticsEvent;

import java.util.HashMap;
import java.util.Map;

public class CashierMainActivity extends CashierScanBaseActivity {

    /**
     * Time in ms of the last back press that did not exit. It starts at 0, so the first press
     * never exits.
     */
    public long lastBackPressTime;

    @Override
    public void initViews() {
        MoneySymbolAdapterHelper.getInstance().init(this);

        Bundle bundle = getIntent().getBundleExtra("intent.key.bundle");

        // The same bundle key is read again in onNewIntent, so callers use one key for first
        // launch and for relaunch.
        showLeftFragment(CashierMainLeftChecklistFragment.CLASS_NAME, bundle);
        loadRightFragment(CashierMainRightContainerFragment.CLASS_NAME, null);

        CashierPermissionManager.getInstance().restorePermissions(this);

        PrintManager.getInstance().initPrintHelper(this);

        trackPageView();

        MsgNoticeManager.getInstance().notifyNotice(this, BasicCommonParams.getInstance().getStoreId(), 1);
        // An order message tapped in the message centre opens the sales records; others are not taken.
        MsgNoticeManager.getInstance().setConsumerCallback((subscribeId, customData, businessData) -> {
            if (!"order".equals(subscribeId)) {
                return false;
            }
            NotesIntentUtil.startNotesActivity(this);
            return true;
        });


        // Portrait SDK setup is skipped on pads; the check is repeated in onDestroy so release
        // runs only where initialize2 did.
        if (!MachineChannelUtil.isPad(getApplication())) {
            PortraitSDKManager.getInstance().initialize2(getApplication());
        }
    }

    @Override
    public void finish() {
        LogUtils.error(TAG, "finish");
        // The printer helper is released before the activity finishes, while this context is still
        // valid.
        PrintManager.getInstance().getPrintHelper().release(this);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 shows the toast and sets the time; a press at 11500
        // (difference 1500) exits; a press at 12500 instead (difference 2500) shows the toast
        // again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            super.onBackPressed();
            // The shared goods list is cleared only on a real exit, never on the first, warning
            // press.
            OrderGoodsListHelper.resetGoods();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            // Warning toast shown on the first press; the next press within 2000 ms exits.
            showToast("\u518d\u6309\u4e00\u6b21\u8fd4\u56de\u952e\u9000\u51fa\u5e94\u7528");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!MachineChannelUtil.isPad(getApplication())) {
            PortraitSDKManager.getInstance().release();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Pay again is handled only when the left pane holds the checklist fragment; otherwise the
        // new intent is ignored.
        if (intent != null && leftFragment != null && leftFragment instanceof CashierMainLeftChecklistFragment) {
            Bundle bundle = intent.getBundleExtra("intent.key.bundle");
            if (bundle != null) {
                // An absent flag counts as false, so relaunching without it does nothing.
                boolean payAgain = bundle.getBoolean("intent.key.is_pay_again", false);
                if (payAgain) {
                    //再次支付
                    ((CashierMainLeftChecklistFragment) leftFragment).handlePayAgain(bundle);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MsgNoticeManager.getInstance().notifyActivityFinish(this);
    }

    /**
     * Sends a page-view event with fixed keys; runs once per initViews call.
     */
    public final void trackPageView() {
        Map<String, Object> pairs = new HashMap<>();
        pairs.put("pagename", "MainPage");
        pairs.put("elementid", "pv");
        pairs.put("eventtype", "view");
        WMStatisticsEvent.onEvent(pairs);
    }


    /**
     * Returns 0 when the view is missing. View.getWidth is also 0 until the first layout pass, so
     * early callers get 0.
     */
    public int getLeftContentWidth() {
        View view = findViewById(R.id.flLeftContent);
        if (view == null)
            return 0;
        return view.getWidth();
    }
}
