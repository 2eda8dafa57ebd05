/*
 * Hosts the order-entry screen. The left pane shows an order goods list fragment built from the
 * launching intent's order response and again-pay flag, and the right pane shows a billing
 * container. The print and receipt-settings singletons are prepared on creation, and the activity
 * unregisters from the print controller on finish. A relaunch carrying againPay replaces the shown
 * order in place. Leaving needs two back presses within two seconds.
 */
package com.wellatra.cashier.billing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierScanBaseActivity;
import com.wellatra.cashier.billing.common.OrderGoodsListHelper;
import com.wellatra.cashier.billing.fragment.BillRightContainerFragment;
import com.wellatra.cashier.billing.fragment.OrderGoodsListFragment;
import com.wellatra.cashier.billing.vo.CommitOrderResponseVO;
import com.wellatra.cashier.print.PrintManager;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.common.utils.LogUtils;

import java.io.Serializable;

public class OrderGoodsListActivity extends CashierScanBaseActivity {
    /**
     * Time of the last back press that did not exit, in epoch milliseconds; zero until then.
     */
    private long lastBackPressTime;

    @Override
    protected void initFragments() {
        // Copies the two intent extras so the left fragment reads them from its arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("commitOrderResponse",
                getIntent().getSerializableExtra("commitOrderResponse"));
        bundle.putBoolean("againPay",
                getIntent().getBooleanExtra("againPay", false));

        replaceLeftFragment(OrderGoodsListFragment.class.getCanonicalName(), bundle);

        loadRightFragment(BillRightContainerFragment.class.getCanonicalName(), null);

        // 初始化打印管理器
        PrintManager.getInstance().init(this);
        // 初始化小票设置管理器
        TicketSettingManager.getInstance().init(this);
    }

    /**
     * 挂单再次付款，重设订单详情
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Handled only when the relaunch is flagged againPay and the left pane is already the
        // goods list fragment; other new intents are ignored here.
        if (leftFragment != null
                && leftFragment instanceof OrderGoodsListFragment
                && intent.getBooleanExtra("againPay", false)) {
            Serializable serializable = intent.getSerializableExtra("commitOrderResponse");

            // The extra must be a CommitOrderResponseVO; anything else, or no extra, leaves the
            // current order shown.
            if (serializable != null
                    && serializable instanceof CommitOrderResponseVO) {
                ((OrderGoodsListFragment) leftFragment)
                        .showAgainPay((CommitOrderResponseVO) serializable);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public int getLeftContentWidth() {
        View view = findViewById(R.id.flLeftContent);
        // Returns 0 when the left pane is missing, and also before layout, since getWidth stays 0
        // until the view has been laid out.
        if (view == null) return 0;
        return view.getWidth();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 stores the time and shows the hint. A second press at
        // t=11500 is 1500 ms later and exits. A press at t=12500 would be 2500 ms later and just
        // restart the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            super.onBackPressed();
            // The order-list state is cleared only on the press that exits.
            OrderGoodsListHelper.clearState();
        } else {
            lastBackPressTime = System.currentTimeMillis();

            showToast("再按一次返回键退出应用");
        }
    }

    @Override
    public void finish() {

        LogUtils.info(TAG, "finish");


        // 注销打印管理器
        PrintManager.getInstance().getController().unregister(this);

        super.finish();
    }


}
