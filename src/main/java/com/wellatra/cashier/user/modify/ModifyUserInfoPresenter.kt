/*
 * Sends a nickname change to ModifyUserInfoModel, doing the network work on the io scheduler and
 * delivering the outcome on the Android main thread.
 */
package com.wellatra.cashier.user.modify

import com.wellatra.base.mvp.AbsBasePresenter
import com.wellatra.base.mvp.MvpSubscriber
import com.wellatra.cashier.shift.vo.BoolResultVO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ModifyUserInfoPresenter : AbsBasePresenter<ModifyUserInfoModel, ModifyUserInfoView>() {

    init {
        model = ModifyUserInfoModel()
    }

    /**
     * The request body map holds only the "nickName" key. On success the view gets the same string
     * that was sent, not a value echoed by the server.
     */
    fun modifyNickName(nickName: String) {
        val map = LinkedHashMap<String, Any>()
        map["nickName"] = nickName
        model.modifyUserInfo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MvpSubscriber<BoolResultVO>(view) {

                override fun onRequestError(t: Throwable) {
                    view.showMessage(t.message)
                }

                override fun onRequestSuccess(obj: BoolResultVO) {
                    // A call that succeeds can still report result false, which is shown to the
                    // user as a failure message.
                    if (obj.result) {
                        this@ModifyUserInfoPresenter.view.onNickNameModified(nickName)
                    } else {
                        view.showMessage("修改账号昵称失败")
                    }
                }

                override fun onRequestFinished() {
                }

            }.toSubscriber())
    }
}
