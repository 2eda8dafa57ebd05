/*
 * Listens for three broadcast actions and, for each one, reads a payload extra and opens the
 * matching overlay inside one shared host container view. The settle-auth and customer-scan
 * overlays are new objects on each broadcast, while the card-opening overlay is a reused single
 * instance. Each overlay then registers its own receiver for its update and dismiss actions.
 * show() starts listening and dismiss() stops it, so dismiss() needs a prior show().
 */
package com.wellatra.cashier.presentation.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.wellatra.cashier.billing.vm.SettleAuthViewModel;
import com.wellatra.cashier.presentation.presentation.PresentationCustomerScan;
import com.wellatra.cashier.presentation.presentation.PresentationOpenVipActiveOrSucc;
import com.wellatra.cashier.presentation.presentation.PresentationSettleAuth;
import com.wellatra.cashier.presentation.vo.PRSTOpenVipActiveOrSuccVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;

/**
 * Presentation，全屏的内容
 */
public class PresentationFullScreen {

    public Activity activity;
    public BroadcastReceiverHelper receiverHelper;
    /**
     * Host container shared by all three overlays; each adds its root view here.
     */
    public View view;

    public PresentationFullScreen(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static PresentationFullScreen create(Activity activity, View view) {
        return new PresentationFullScreen(activity, view);
    }

    public void show() {
        registerReceiver();
    }

    public void dismiss() {
        receiverHelper.unregister();
    }

    public final void registerReceiver() {
        // Registered against the activity context, whereas the overlays register against the host
        // view's context.
        receiverHelper = BroadcastReceiverHelper.withContext(activity);
        receiverHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if ("action_settle_auth_point_and_balance".equals(action)) {
                    // 展示 积分余额列表
                    showSettleAuth(intent);
                } else if ("action_open_vip_active_or_succ".equals(action)) {
                    // 展示 开卡激活
                    showOpenVip(intent);
                } else if ("action_cus_customer_sacn_and_query".equals(action)) {
                    // 展示 顾客扫一扫
                    showCustomerScan(intent);
                }

            }
        });
        receiverHelper.register(new String[]{"action_settle_auth_point_and_balance",
                "action_open_vip_active_or_succ",
                "action_cus_customer_sacn_and_query"});
    }

    /**
     * 展示 顾客扫一扫
     */
    public final void showCustomerScan(Intent intent) {
        // The URL goes on as is; if it is null, the new overlay hides itself during show().
        String fromViewModel = intent.getStringExtra("intent.key.action_cus_customer_sacn_qrcode_url");
        PresentationCustomerScan.create(activity, view, fromViewModel).show();
    }

    /**
     * 显示 开卡激活
     */
    public final void showOpenVip(Intent intent) {
        PRSTOpenVipActiveOrSuccVO vo = (PRSTOpenVipActiveOrSuccVO) intent.getSerializableExtra("intent.key.presesnt_open_vip_active_or_succ");
        // A repeated broadcast while the card-opening overlay is shown reuses the existing
        // instance, whose show() then does nothing, so the new value object is not used.
        PresentationOpenVipActiveOrSucc.getInstance(activity, view, vo).show();
    }

    /**
     * 展示 积分余额列表
     */
    public final void showSettleAuth(Intent intent) {
        SettleAuthViewModel fromViewModel = (SettleAuthViewModel) intent.getSerializableExtra("intent.key.settle_auth_view_model");
        // Each broadcast creates a separate overlay with its own receiver, so two broadcasts in a
        // row attach two overlays to the host.
        PresentationSettleAuth.create(activity, view, fromViewModel).show();
    }
}
