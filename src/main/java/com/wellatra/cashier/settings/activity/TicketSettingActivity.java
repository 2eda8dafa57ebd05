/*
 * Ticket settings screen with a rules list on the left and a live ticket preview on the right.
 * When a model is checked on the left, it relays that choice to the preview.
 */
package com.wellatra.cashier.settings.activity;

import com.wellatra.base.bluetooth.LocalBluetoothManager;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.settings.fragment.TicketPreviewFragment;
import com.wellatra.cashier.settings.fragment.TicketRulesFragment;

public class TicketSettingActivity extends CashierBaseActivity implements TicketRulesFragment.OnCheckedTicketModelListener {


    @Override
    public void initViews() {
        // Bluetooth is switched on before the fragments load if the adapter reports it disabled.
        if(!LocalBluetoothManager.getInstance().isBluetoothEnabled()){
            LocalBluetoothManager.getInstance().getBluetoothAdapter().enable();
        }

        // The listener cast on leftFragment only works after showLeftFragment has put
        // TicketRulesFragment there, so this order must be kept.
        showLeftFragment(TicketRulesFragment.TAG,null);
        loadRightFragment(TicketPreviewFragment.TAG,null);
        ((TicketRulesFragment)leftFragment).setOnCheckedTicketModelListener(this);
    }

    /**
     * Forwards the chosen model number straight to the preview fragment, which is assumed to be
     * the one loaded in initViews.
     */
    @Override
    public void onTicketModelChecked(int model) {
        ((TicketPreviewFragment)rightFragment).showPreview(model);
    }
}
