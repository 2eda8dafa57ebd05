/*
 * Forwards a progress flag to the view as item clickability, doing nothing while view is null.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.cashier.billing.contract.ReceivablesModeListContract;

public class ReceivablesModeListPresenter extends ReceivablesModeListContract.Presenter {

    public void setProgressVisible(boolean visible) {
        if(view != null) {
            view.setItemsClickable(visible);
        }
    }
}
