/*
 * Shows a benefit's gift goods in a centred dialog whose two buttons decide whether those gifts
 * are sent with the order. show creates the dialog, stores the benefit, builds and shows it
 * through FreeDP, and then sets the title and gift list. The buttons record the choice on the
 * benefit and in the shared order request through OrderGoodsListHelper, then refresh the goods
 * list. The benefit must be stored before onViewCreated, because bindButtons reads it only once.
 */
package com.wellatra.cashier.billing.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.base.widget.dialog.FreeDP
import com.wellatra.base.widget.dialog.base.AbsDialog
import com.wellatra.cashier.R
import com.wellatra.cashier.billing.adapter.CartGiftAdapter
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper
import com.wellatra.cashier.billing.vo.atybenefit.ActivityBenefitFlatVO
import com.wellatra.cashier.billing.vo.atybenefit.AdaptGoodsVO
import kotlin.jvm.JvmStatic

class CartGiftDialog : AbsDialog() {

    private var titleView: TextView? = null
    private var positiveButton: TextView? = null
    private var negativeButton: TextView? = null
    private var rootLayout: RelativeLayout? = null

    private var giftRecycler: RecyclerView? = null
    private var adapter: CartGiftAdapter? = null

    private var benefit: ActivityBenefitFlatVO? = null
    /**
     * This is the only gift list instance, and setupRecycler hands it to CartGiftAdapter. Gifts
     * passed to replaceGifts before the recycler exists still show once it is built.
     */
    private val gifts = ArrayList<AdaptGoodsVO>()

    override fun getLayoutId(): Int {
        return R.layout.cashier_bill_dialog_gift
    }

    override fun onViewCreated(view: View?) {
        view?.let {
            titleView = it.findViewById(R.id.dialog_gift_tv_title)
            positiveButton = it.findViewById(R.id.dialog_gift_button_positive)
            negativeButton = it.findViewById(R.id.dialog_gift_button_negative)
            rootLayout = it.findViewById(R.id.dialog_root)

            giftRecycler = it.findViewById(R.id.dialog_gift_rv)
        }

        bindButtons()
        setupRecycler()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceGifts(gifts: List<AdaptGoodsVO>) {
        // Items are copied into the owned list rather than replacing it, which keeps the adapter's
        // reference valid.
        this.gifts.clear()
        this.gifts.addAll(gifts)
        adapter?.notifyDataSetChanged()
    }

    private fun setupRecycler() {
        adapter = CartGiftAdapter(gifts)
        giftRecycler?.layoutManager = LinearLayoutManager(dialog.context)
        giftRecycler?.adapter = adapter
    }

    fun setTitle(title: String) {
        // Before onViewCreated, titleView is null and the title is dropped.
        titleView?.text = title
    }

    private fun bindButtons() {
        // The flag is read once here, so each button acts on the state at view creation. With
        // false, positive sets sendGiftStatus to 1, adds the gift request and refreshes, while
        // negative only dismisses. With true, negative sets sendGiftStatus to 0 and removes the
        // gift request by activityId.
        val sendAllGifts: Boolean = benefit?.isSendAllGifts ?: false
        positiveButton?.setOnClickListener {
            if (!sendAllGifts) {
                benefit?.sendGiftStatus = 1
                OrderGoodsListHelper.ensureGoodsReq().discountInfo.add2SendGiftGoodsList(benefit?.convert2SendGiftGoodsInfoReqVO())
                OrderGoodsListHelper.refreshGoodsListKeep()
            }
            dismiss()
        }
        negativeButton?.setOnClickListener {
            if (sendAllGifts) {
                benefit?.sendGiftStatus = 0
                OrderGoodsListHelper.ensureGoodsReq().discountInfo.removeFromSendGiftGoodsList(benefit?.activityId)
                OrderGoodsListHelper.refreshGoodsListKeep()
            }
            dismiss()
        }
    }

    companion object {

        @JvmStatic
        fun show(context: Context, benefit: ActivityBenefitFlatVO): CartGiftDialog {
            val dialog = CartGiftDialog()
            dialog.benefit = benefit
            val builder = FreeDP.Builder(context)
            builder.setDialogContent(dialog)
            builder.setGravity(Gravity.CENTER)
            val dp = builder.build()
            // The dialog is shown before the title and gifts are set, and both buttons dismiss it
            // whatever they change.
            dp.show()

            val title = benefit.discountDescription
            dialog.setTitle(title)

            val gifts = benefit.giftGoodsList
            dialog.replaceGifts(gifts)
            return dialog
        }

    }
}
