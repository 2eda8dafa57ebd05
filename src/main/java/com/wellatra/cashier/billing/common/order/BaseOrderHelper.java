/*
 * Keeps one customer object in a static field, created on first use and shared by the order
 * screens, and sends a local broadcast that asks listeners to reset and show the search view. An
 * instance only stores the activity passed to it as its context.
 */
package com.wellatra.cashier.billing.common.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;

public class BaseOrderHelper {
    public Context context;

    public BaseOrderHelper(Activity activity) {
        context = activity;
    }

    public static CustomerVO sharedCustomer;

    /**
     * Creates an empty CustomerVO on first call, so callers never get null from here; there is no
     * locking around the check.
     */
    public static CustomerVO getSharedCustomer() {
        if (sharedCustomer == null) {
            sharedCustomer = new CustomerVO();
        }
        return sharedCustomer;
    }

    public static void resetAndShowSearchView() {
        //广播通知重置并显示搜索框
        Intent mIntent = new Intent("action_reset_and_show_search_view");
        BroadcastReceiverHelper.sendLocalBroadcast(CashierApplication.getApplication(), mIntent);
    }

}
