/*
 * Binds the footer row of an activity benefit, where the vo's isShowPutGoodsBtns flag picks the
 * button label, colour and arrow icon, the row text, and what a tap opens. In put-goods mode a tap
 * opens AtyBenefitPutGoodsListDlgFragment for the vo's activity, type and item. Otherwise it opens
 * CartGiftDialog, where the gifts can be sent or withdrawn. initView must have run for binding to
 * reach the views.
 */
package com.wellatra.cashier.billing.adapter.atybenefit

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.wellatra.base.adapter.BaseHolder
import com.wellatra.cashier.R
import com.wellatra.cashier.base.CashierBaseActivity
import com.wellatra.cashier.billing.dialog.CartGiftDialog
import com.wellatra.cashier.billing.fragment.atybenefit.AtyBenefitPutGoodsListDlgFragment
import com.wellatra.cashier.billing.vo.atybenefit.ActivityBenefitFlatVO

internal class BottomViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseHolder<ActivityBenefitFlatVO>(
    inflater.inflate(R.layout.cashier_item_activity_benefit_bottom, parent, false)
) {

    /**
     * openPutGoodsDialog casts this context to CashierBaseActivity, so the put-goods tap only
     * works when the list is hosted in such an activity.
     */
    private val context: Context = itemView.context

    private var contentView: TextView? = null
    private var buttonView: TextView? = null

    override fun initView() {
        contentView = itemView.findViewById(R.id.tv_content)
        buttonView = itemView.findViewById(R.id.tv_button)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setButtonStyle(text: String, color: Int, drawResId: Int) {
        buttonView?.text = text
        buttonView?.setTextColor(context.resources.getColor(color))

        val drawableRight: Drawable = context.resources.getDrawable(drawResId)
        drawableRight.setBounds(0, 0, drawableRight.minimumWidth, drawableRight.minimumHeight)
        buttonView?.setCompoundDrawables(null, null, drawableRight, null)
    }

    override fun bindData(vo: ActivityBenefitFlatVO?, position: Int) {
        // A null vo returns early and leaves a recycled row with its previous text and click
        // listener.
        if (vo == null) {
            return
        }

        if (vo.isShowPutGoodsBtns) {
            setButtonStyle(
                context.getString(R.string.cashier_activity_benefit_put_goods),
                R.color.color_2589ff,
                R.drawable.cashier_ic_arrow_right_blue
            )

            contentView?.text = vo.discountDescription
        } else {
            setButtonStyle(
                context.getString(R.string.cashier_activity_benefit_add_gift),
                R.color.color_191919,
                R.drawable.cashier_ic_arrow_right_small
            )

            // Outside put-goods mode, the description is prefixed with one of two bracketed status
            // labels, chosen by isSendAllGifts.
            val sendAllGifts = vo.isSendAllGifts
            contentView?.text = if (sendAllGifts) {
                "【已赠送】" + vo.discountDescription
            } else {
                "【未赠送】" + vo.discountDescription
            }
        }

        // 设置按钮监听
        buttonView?.setOnClickListener {
            // The listener is replaced on every bind, so it acts on the last vo bound to this row.
            if (vo.isShowPutGoodsBtns) {
                openPutGoodsDialog(vo)
            } else {
                showGiftDialog(vo)
            }
        }
    }

    private fun showGiftDialog(vo: ActivityBenefitFlatVO) {
        CartGiftDialog.show(context, vo)
    }

    private fun openPutGoodsDialog(vo: ActivityBenefitFlatVO) {
        AtyBenefitPutGoodsListDlgFragment.show(
            context as CashierBaseActivity<*>, vo.activityId, vo.activityType, vo.itemId
        )
    }

}
