/*
 * Main refund screen, which puts the left fragment in place and then the right query fragment. An
 * order number given by the starting intent is passed on to the query fragment.
 */
package com.wellatra.cashier.refund.activity;

import android.os.Bundle;
import android.view.View;

import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierScanBaseActivity;
import com.wellatra.cashier.refund.fragment.RefundMainLeftFragment;
import com.wellatra.cashier.refund.fragment.RefundMainRightQueryFragment;

public class RefundMainActivity extends CashierScanBaseActivity {

    @Override
    public void initViews() {
        // The left fragment is shown before the right one is loaded.
        showLeftFragment(RefundMainLeftFragment.TAG, null);
        // The bundle stays null when no order number came in, so the query fragment then gets no
        // arguments.
        Bundle data = null;
        if (this.getIntent().hasExtra("intent.key.orderNo")) {
            data = new Bundle();
            // The default 0L is used only if the extra is not readable as a long, because hasExtra
            // was checked first.
            data.putLong("intent.key.orderNo", this.getIntent().getLongExtra("intent.key.orderNo", 0L));
        }
        loadRightFragment(RefundMainRightQueryFragment.QUERY_FRAGMENT_TAG, data);
    }

    /**
     * Width of the left content container in pixels, or 0 when that view is not in this layout; it
     * also reads 0 before the first layout pass.
     */
    public int getLeftContentWidth() {
        View view  = this.findViewById(R.id.flLeftContent);
        if (null == view) return 0;
        return view.getWidth();
    }
}
