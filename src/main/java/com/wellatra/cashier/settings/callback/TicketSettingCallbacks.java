/*
 * Declares callback interfaces shared between settings panes. The only one adds a refresh hook to
 * the base connect callback.
 */
package com.wellatra.cashier.settings.callback;

import com.wellatra.cashier.base.CashierBasicConnectCallback;

/**
 * Callbacks between the settings panes.
 */
public interface TicketSettingCallbacks {

    /**
     * The equipment pane: told to re-read the printer and scanner status, e.g. after a Bluetooth
     * device connected or disconnected.
     */
    interface EquipmentCallback extends CashierBasicConnectCallback {
        /**
         * Takes no arguments, so the implementer reads the current status itself.
         */
        void refreshStatus();
    }
}
