/*
 * Concrete TicketShowContract.Presenter that adds no behavior; its constructor only calls super().
 */
package com.wellatra.cashier.settings.presenter;

import com.wellatra.cashier.settings.contract.TicketShowContract;

public class TicketShowPresenter extends TicketShowContract.Presenter {

    public TicketShowPresenter() {
        super();
    }
}
