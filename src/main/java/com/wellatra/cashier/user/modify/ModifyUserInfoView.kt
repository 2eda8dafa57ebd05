/*
 * Screen callback told when the presenter's nickname update succeeded.
 */
package com.wellatra.cashier.user.modify

import com.wellatra.base.mvp.IBaseView

interface ModifyUserInfoView : IBaseView {

    fun onNickNameModified(nickName: String)
}
