/*
 * Success screen for a write-off. It opens the portrait confirm page when its view is built. Its
 * two buttons close the current activity and start either the cashier main screen or a new
 * write-off main screen.
 */
package com.wellatra.cashier.verify.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.wellatra.base.fragment.BaseFragment;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.utils.BillingIntentUtils;
import com.wellatra.cashier.portrait.PortraitCollectionHelper;
import com.wellatra.cashier.verify.utils.VerifyIntentUtil;

/**
 * 核销成功
 */
public class VerifyMainRightSuccFragment extends BaseFragment {
    public static final String CLASS_NAME = VerifyMainRightSuccFragment.class.getCanonicalName();

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_verify_main_right_succ;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initView(rootView);
    }

    public final void initView(View view) {
        view.findViewById(R.id.tv_continue_cashier).setOnClickListener(this);
        view.findViewById(R.id.tv_continue_verify).setOnClickListener(this);
        PortraitCollectionHelper.getInstance().openConfirmPage(activity, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (R.id.tv_continue_cashier == id) {
            // finish only schedules closing, so the same activity can still be used as the context
            // to start the next screen.
            activity.finish();
            BillingIntentUtils.startCashierMain(activity);
        } else if (R.id.tv_continue_verify == id) {
            activity.finish();
            // Starts a new verify activity with null in place of any extra argument, after the
            // current one is finished.
            VerifyIntentUtil.startVerifyMainActivity(activity, null);
        }
    }
}
