/*
 * Declares the callbacks a notes page reports to: a page-type change on the outer interface, and
 * status, cashier and date filter choices plus a reset on the nested filter interface.
 */
package com.wellatra.cashier.notes.callback;

import com.wellatra.cashier.base.CashierBasicConnectCallback;
import com.wellatra.cashier.notes.vo.CashierVO;

public interface CashierNotesCallbacks extends CashierBasicConnectCallback {
    void onNotesPageChanged(int pageType);

    interface CashierNotesFiltersCallback extends CashierBasicConnectCallback {
        void onFilterStatusSelected(int position, String policyDesc);

        void onCashierFilterSelected(CashierVO cashierVO, String cashierName);

        void onDateFilterSelected(int position, String policyDesc);

        void onFilterReset();
    }
}
