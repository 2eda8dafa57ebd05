/*
 * Shows a dialog that edits the user's nickname and sends it to the injected
 * ModifyUserInfoPresenter for saving. It prefills the current name, shows a length counter and
 * enables confirm only while the field is non-empty. On success onNickNameModified updates the
 * cached name in UserManager, dismisses the dialog, then runs the onSuccess callback the caller
 * passed in.
 */
package com.wellatra.cashier.user.modify

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.wellatra.base.mvp.PresenterInject
import com.wellatra.cashier.R
import com.wellatra.cashier.base.CashierBaseDialogFragment
import com.wellatra.cashier.user.vo.user.UserManager
import com.wellatra.common.utils.DrawableUtils
import android.widget.EditText

// The default gives the no-arg constructor the fragment manager needs to restore the dialog; a
// restored dialog has no callback.
@PresenterInject(ModifyUserInfoPresenter::class)
class ModifyNickNameDialog(private val onSuccess: () -> Unit = {}) : CashierBaseDialogFragment<ModifyUserInfoPresenter>(), ModifyUserInfoView {

    override fun getLayoutResId(): Int {
        return  R.layout.cashier_fragment_dialog_modify_nick_name
    }

    private lateinit var nick_name: EditText
    private lateinit var input_count: TextView
    private lateinit var tv_cancel: TextView
    private lateinit var tv_confirm: TextView

    override fun initView(rootView: View?) {
        super.initView(rootView)
        nick_name = rootView!!.findViewById<View>(R.id.nick_name) as EditText
        input_count = rootView.findViewById<View>(R.id.input_count) as TextView
        tv_cancel = rootView.findViewById<View>(R.id.tv_cancel) as TextView
        tv_confirm = rootView.findViewById<View>(R.id.tv_confirm) as TextView
        // The prefill runs before the TextWatcher is attached, so it does not trigger
        // afterTextChanged. The confirm button's first state comes from the layout, and a null
        // nickname leaves the field and counter as the layout sets them.
        UserManager.getInstance().nickName?.also { nixName->
            nick_name.setText(nixName, TextView.BufferType.NORMAL)
            input_count.text =  "${nixName.length}/12"
        }


        DrawableUtils.setStrokedRoundedBackground(tv_cancel, 1, ResourcesCompat.getColor(resources, R.color.cashier_color_d9d7dc, null), 0F, ResourcesCompat.getColor(resources, R.color.white, null))

        nick_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The counter shows length over 12 (e.g. "abc" gives "3/12"). Zero length greys
                // and disables confirm, and any other length enables it with the active colours.
                input_count.text = "${s?.length ?: 0}/12"
                if ((s?.length ?: 0) == 0) {
                    tv_confirm.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.cashier_color_ffe7e8ef, null))
                    tv_confirm.setTextColor(ResourcesCompat.getColor(resources, R.color.cashier_color_a2a5b6, null))
                    tv_confirm.isEnabled = false
                } else {
                    tv_confirm.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.color_ff2589ff, null))
                    tv_confirm.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                    tv_confirm.isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        tv_cancel.setOnClickListener {
            dismissAllowingStateLoss()
        }

        tv_confirm.setOnClickListener {
            // The text is sent exactly as typed, with no trimming.
            presenter.modifyNickName(nick_name.text.toString())
        }
    }

    override fun onNickNameModified(nickName: String) {
        UserManager.getInstance().updateNickName(requireContext(), nickName)
        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss throws once state
        // is saved. onSuccess runs after the dismiss and does nothing for a dialog the framework
        // restored.
        dismissAllowingStateLoss()
        onSuccess()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
