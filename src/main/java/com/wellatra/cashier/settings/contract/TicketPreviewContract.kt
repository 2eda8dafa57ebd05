/*
 * Declares the empty model and presenter base types for the ticket preview screen.
 */
package com.wellatra.cashier.settings.contract

import com.wellatra.base.mvp.AbsBaseModel
import com.wellatra.base.mvp.AbsBasePresenter

class TicketPreviewContract {

    abstract class Model : AbsBaseModel()

    abstract class Presenter : AbsBasePresenter<Model, Any>()

}
