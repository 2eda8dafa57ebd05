/*
 * Two-pane settings screen that hosts a left menu fragment and a right content fragment. The class
 * keeps no state of its own beyond a set of public constants. Each constant is the canonical class
 * name of a settings-related fragment, and these strings are the keys passed to showLeftFragment
 * and loadRightFragment when choosing what to display. initViews fills both panes when the
 * activity builds its views. Other screens can reach the same fragments by using these constants.
 * The connection and presenter behaviour comes from the generic base class.
 */
package com.wellatra.cashier.settings.activity;

import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.cashier.base.CashierBasicConnectCallback;
import com.wellatra.cashier.base.CashierConnectFragmentBaseActivity;
import com.wellatra.cashier.settings.fragment.AccountLogOffFragment;
import com.wellatra.cashier.settings.fragment.AccountSecurityFragment;
import com.wellatra.cashier.settings.fragment.AccountSettingFragment;
import com.wellatra.cashier.settings.fragment.BluetoothDeviceFragment;
import com.wellatra.cashier.settings.fragment.EquipmentFragment;
import com.wellatra.cashier.settings.fragment.PresentationSettingFragment;
import com.wellatra.cashier.settings.fragment.SettingsFragment;
import com.wellatra.cashier.settings.fragment.WellatraFragment;
import com.wellatra.cashier.user.modify.ModifyMobileStep1Fragment;
import com.wellatra.cashier.user.modify.ModifyMobileStep2Fragment;
import com.wellatra.cashier.user.modify.ModifyMobileStep3Fragment;
import com.wellatra.cashier.user.permission.SystemRightsManageFragment;
import com.wellatra.cashier.user.privacy.PrivacyPolicyListFragment;

public class SettingsActivity extends CashierConnectFragmentBaseActivity<AbsBasePresenter, CashierBasicConnectCallback> {

    /**
     * Canonical names are resolved once, at class load, so the string always matches the
     * fragment's current package and class. Renaming or moving a fragment class updates its key
     * with it.
     */
    public static final String equipmentFragmentName = EquipmentFragment.class.getCanonicalName();
    public static final String settingsFragmentName = SettingsFragment.class.getCanonicalName();
    public static final String accountSettingFragmentName = AccountSettingFragment.class.getCanonicalName();
    public static final String accountSecurityFragmentName = AccountSecurityFragment.class.getCanonicalName();
    public static final String accountLogOffFragmentName = AccountLogOffFragment.class.getCanonicalName();
    public static final String presentationSettingFragmentName = PresentationSettingFragment.class.getCanonicalName();
    public static final String wellatraFragmentName = WellatraFragment.class.getCanonicalName();
    public static final String bluetoothDeviceFragmentName = BluetoothDeviceFragment.class.getCanonicalName();
    public static final String privacyPolicyListFragmentName = PrivacyPolicyListFragment.class.getCanonicalName();
    public static final String systemRightsManageFragmentName = SystemRightsManageFragment.class.getCanonicalName();
    /**
     * The three mobile-change steps are separate fragments, each with its own key.
     */
    public static final String modifyMobileStep1FragmentName = ModifyMobileStep1Fragment.class.getCanonicalName();
    public static final String modifyMobileStep2FragmentName = ModifyMobileStep2Fragment.class.getCanonicalName();
    public static final String modifyMobileStep3FragmentName = ModifyMobileStep3Fragment.class.getCanonicalName();


    /**
     * The left pane gets the settings menu and the right pane starts on account settings. Both get
     * a null argument bundle, so neither fragment receives arguments on first show.
     */
    @Override
    public void initViews() {
        showLeftFragment(settingsFragmentName, null);
        loadRightFragment(accountSettingFragmentName, null);
    }
}
