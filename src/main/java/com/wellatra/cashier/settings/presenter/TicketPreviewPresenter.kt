/*
 * Presenter for the ticket preview contract, which builds its own TicketPreviewModel when it is
 * created.
 */
package com.wellatra.cashier.settings.presenter

import com.wellatra.cashier.settings.contract.TicketPreviewContract
import com.wellatra.cashier.settings.model.TicketPreviewModel

//小票预览Presenter
class TicketPreviewPresenter : TicketPreviewContract.Presenter() {
    init {
        model = TicketPreviewModel()
    }
}
