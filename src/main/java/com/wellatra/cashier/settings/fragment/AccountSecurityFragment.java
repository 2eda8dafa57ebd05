/*
 * A small settings page that only navigates: back returns to the account-setting page, and tapping
 * the log-off row opens the account log-off page.
 */
package com.wellatra.cashier.settings.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.settings.activity.SettingsActivity;

public class AccountSecurityFragment extends CashierBaseFragment {
    @Override
    public boolean shouldShowNaviBar() {
        return true;
    }

    @Override
    public void onNaviLeftClick(View v) {
        // Back goes by name to the account-setting page, whose security row opens this one.
        activity2.showRightFragmentWithoutMask(SettingsActivity.accountSettingFragmentName);
    }

    @Override
    public void initViews() {
        naviBarHelper.setTitle(R.string.cashier_account_security);
        LinearLayout logOffView = (LinearLayout) findViewById(R.id.ll_account_log_off);
        logOffView.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        if(R.id.ll_account_log_off == v.getId()){
            // The null argument means no extra data is handed to the log-off page.
            openRightFragment(SettingsActivity.accountLogOffFragmentName, null, true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_account_security;
    }
}
