/*
 * Left-hand settings menu: each entry either opens a fragment in the right pane through
 * openRightFragment, starts an activity, or logs out. selectedView tracks the highlighted entry,
 * initListeners makes the account entry the first selection, and a second click on the highlighted
 * entry is ignored. The equipment entry opens only after both location permissions are granted.
 */
package com.wellatra.cashier.settings.fragment;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.wellatra.base.common.permission.Permission;
import com.wellatra.base.common.permission.PermissionCallback;
import com.wellatra.base.common.permission.PermissionHelper;
import com.wellatra.base.common.permission.PermissionUtils;
import com.wellatra.base.utils.IntentUtils;
import com.wellatra.base.utils.MachineChannelUtil;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.settings.activity.TicketSettingActivity;
import com.wellatra.cashier.user.utils.UserLogoutUtils;
import com.wellatra.cashier.utils.CashierDialogUtil;

public class SettingsFragment extends CashierBaseFragment {

    /**
     * Exactly one entry is highlighted at a time: switchTo and the permission path clear the old
     * one before selecting the new one.
     */
    public View selectedView;
    public TextView accountView, equipmentView, ticketView, presentationView, aboutView, logoutView;

    @Override
    public void onViewClick(final View v) {
        // Prevents reopening the fragment that is already shown for this entry.
        if (selectedView == v) {
            return;
        }
        if (v.getId() == R.id.tvAccount) {
            switchTo(v, SettingsActivity.accountSettingFragmentName);
        } else if (v.getId() == R.id.tvEquipmentManage) {
            // 请求位置权限
            PermissionHelper.requestPermissions(activity2, new PermissionCallback() {
                // A new callback with fresh counters is made on each click. onGranted runs once
                // per permission, so the page opens only when the count reaches 2: fine location
                // brings it to 1, coarse location to 2.
                public int grantedCount = 0;
                public int deniedCount = 0;

                @Override
                public void onRationaleNeeded(Permission permission) {
                    // Needing a rationale only shows a toast; nothing is opened.
                    showToast("授权失败，无法继续！");
                }

                @Override
                public void onGranted(Permission permission) {
                    if (2 == (++grantedCount)) {
                        if (selectedView != null) {
                            selectedView.setSelected(false);
                        }
                        selectedView = v;
                        v.setSelected(true);
                        openRightFragment(SettingsActivity.equipmentFragmentName, null, true);
                    }

                }


                @Override
                public boolean handleDenied(FragmentActivity activity, Permission permission) {
                    // On the second denial within this request, a dialog offers the app settings
                    // screen and the counter resets to zero.
                    deniedCount++;
                    if (deniedCount == 2) {
                        CashierDialogUtil.showSureDialog(activity2, "您没有位置权限,请前往设置中心设置", new CashierDialogUtil.OnDialogSureClickListener() {
                            @Override
                            public void onSure() {
                                PermissionUtils.openAppSettings(activity2, "您没有位置权限,请前往设置中心设置");
                            }
                        });
                        deniedCount = 0;
                    }

                    return true;
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);


        } else if (v.getId() == R.id.tvTicketSetting) {
            // Opens a separate activity and leaves selectedView unchanged, so the previous entry
            // stays highlighted.
            IntentUtils.startActivityIfAlive(activity2, TicketSettingActivity.class);
        } else if (v.getId() == R.id.tvPresentationSetting) {
            switchTo(v, SettingsActivity.presentationSettingFragmentName);
        } else if (v.getId() == R.id.tvAbout) {
            switchTo(v, SettingsActivity.wellatraFragmentName);
        } else if (v.getId() == R.id.tvLogout) {
            // 退出登录
            UserLogoutUtils.logout(activity2,false);
        }
    }

    @Override
    public void initViews() {
        naviBarHelper.setTitle(R.string.cashier_cashier_setting);

        logoutView = (TextView) findViewById(R.id.tvLogout);
        accountView = (TextView) findViewById(R.id.tvAccount);
        equipmentView = (TextView) findViewById(R.id.tvEquipmentManage);
        ticketView = (TextView) findViewById(R.id.tvTicketSetting);
        aboutView = (TextView) findViewById(R.id.tvAbout);
        presentationView = (TextView) findViewById(R.id.tvPresentationSetting);
        // On pad devices the presentation settings entry is hidden and so cannot be clicked.
        if (MachineChannelUtil.isPad(activity.getApplication())) {
            presentationView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_settings;
    }


    @Override
    public void initListeners() {
        logoutView.setOnClickListener(this);
        accountView.setOnClickListener(this);
        equipmentView.setOnClickListener(this);
        ticketView.setOnClickListener(this);
        presentationView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        // With the account entry preselected, clicking it is ignored until another entry has been
        // chosen.
        selectedView = accountView;
        accountView.setSelected(true);
    }


    /**
     * Moves the highlight from the previous entry to v, then opens the named fragment in the right
     * pane.
     */
    public final void switchTo(View v, String fragmentClassName) {
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        selectedView = v;
        v.setSelected(true);

        openRightFragment(fragmentClassName, null, true);
    }


}
