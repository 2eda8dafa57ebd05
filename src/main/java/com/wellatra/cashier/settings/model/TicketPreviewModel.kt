package com.wellatra.cashier.settings.model

import com.wellatra.cashier.settings.contract.TicketPreviewContract

//小票预览Model
class TicketPreviewModel : TicketPreviewContract.Model() {
}
