/*
 * Callback contract the phone-change presenter uses to report a successful change.
 */
package com.wellatra.cashier.user.presenter

import com.wellatra.base.mvp.IBaseView

interface ModifyPhoneView : IBaseView {

    fun onPhoneModified()
}
