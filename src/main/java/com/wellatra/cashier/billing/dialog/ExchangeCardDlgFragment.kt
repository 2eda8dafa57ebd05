/*
 * Shows the exchange cards from the current goods response in a two-column grid and lets the
 * cashier pick one of them at most. loadCards fills the grid and takes any card the response
 * already flags as selected. The item click listener moves the single selection flag. Confirm
 * writes the choice into the shared goods request and asks OrderGoodsListHelper to refresh the
 * goods list. Cancel removes exchange cards and used activities from the request, but only when a
 * card was selected.
 */
package com.wellatra.cashier.billing.dialog

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.wellatra.base.activity.BaseActivity
import com.wellatra.base.mvp.AbsBasePresenter
import com.wellatra.base.widget.freetype.OnItemClickListener
import com.wellatra.base.widget.freetype.OneTypeAdapter
import com.wellatra.cashier.R
import com.wellatra.cashier.base.CashierBaseDialogFragment
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper
import com.wellatra.cashier.billing.viewitem.ExchangeCardViewItem
import com.wellatra.cashier.billing.vo.giftcard.ExchangeCardVO
import com.wellatra.cashier.billing.vo.giftcard.GiftTypeEnum
import com.wellatra.cashier.databinding.CashierFragmentDialogGiftCardBinding

class ExchangeCardDlgFragment : CashierBaseDialogFragment<AbsBasePresenter<*, *>>() {
    private var binding: CashierFragmentDialogGiftCardBinding? = null
    private var adapter: OneTypeAdapter<ExchangeCardVO>? = null
    /**
     * The single chosen card, or null for none; loadCards seeds it from the response, and only
     * item clicks and cancel change it after that.
     */
    private var selectedCard: ExchangeCardVO? = null
    override fun getLayoutResIdView(): View? {
        binding = CashierFragmentDialogGiftCardBinding.inflate(activity.layoutInflater)
        return binding?.root
    }

    override fun initView(contentView: View?) {
        adapter = OneTypeAdapter()
        adapter!!.setViewItem(ExchangeCardViewItem().apply {
            setOnItemClickListener(object : OnItemClickListener<ExchangeCardVO> {
                override fun onItemClick(view: View, position: Int, card: ExchangeCardVO?) {
                    // Every card's flag is cleared before the tapped one is set, so only one stays
                    // selected; the whole grid is redrawn because the old selection can be in any
                    // row.
                    adapter!!.data.forEach { it.isSelected = false }
                    card?.isSelected = true
                    selectedCard = card
                    adapter!!.notifyDataSetChanged()
                }
            })
        })
        binding?.recyclerView?.apply {
            layoutManager = GridLayoutManager(activity, 2)
            adapter = this@ExchangeCardDlgFragment.adapter
            setHasFixedSize(true)
        }
        setContentWidth(420)
        adjustHeight()
        loadCards()
    }

    private fun loadCards() {
        val resp = OrderGoodsListHelper.ensureGoodsResponse()
        val cards = resp.paymentInfo.discountCombinationInfo.validGiftCardList

        //can only one card selected now
        selectedCard = if (cards?.any { it.isSelected } == true) {
            cards.firstOrNull { it.isSelected }
        } else null
        binding?.tvTitle?.text =
            getString(R.string.cashier_exchange_card_select, (cards?.size ?: 0).toString())

        // A null or empty list hides the grid and shows the empty tip instead.
        binding?.recyclerView?.visibility =
            if (cards != null && cards.isNotEmpty()) View.VISIBLE else View.GONE
        binding?.tvEmptyTips?.visibility =
            if (cards != null && cards.isNotEmpty()) View.GONE else View.VISIBLE
        // An empty list returns before setData, so the adapter keeps its earlier data; a null list
        // still reaches setData.
        if (cards != null && cards.isEmpty()) {
            return
        }
        adapter?.setData(cards)
    }

    override fun addListener() {
        binding?.tvCancel?.setOnClickListener {
            // Cancel always closes the dialog, but it changes the request only when a card had
            // been selected.
            dismissAllowingStateLoss()
            if (selectedCard == null) return@setOnClickListener
            selectedCard = null
            val req = OrderGoodsListHelper.ensureGoodsReq()
            // Removes every exchange-type card and all used activities before the refresh, which
            // undoes what confirm added.
            req.discountInfo.removeAllGiftCards(GiftTypeEnum.EXCHANGE_CARD.type)
            req.removeAllUsedActivity()
            OrderGoodsListHelper.refreshGoodsListKeep()
        }
        binding?.tvConfirm?.setOnClickListener {
            if (selectedCard == null) {
                showToast("请选择兑换卡")
                return@setOnClickListener
            }
            val req = OrderGoodsListHelper.ensureGoodsReq()
            // Exchange-type cards are removed from the request before the chosen card is added and
            // activity 21 is registered; the refresh then runs before the dialog closes.
            req.discountInfo.removeAllGiftCards(GiftTypeEnum.EXCHANGE_CARD.type)
            req.addUsedActivity(21)
            req.discountInfo.add2GiftCards(selectedCard?.toGiftCardDto())
            OrderGoodsListHelper.refreshGoodsListKeep()
            dismissAllowingStateLoss()
        }
    }

    override fun includeProgressBar(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is destroyed; the listeners and loadCards reach views
        // only through safe calls on it.
        binding = null
    }

    companion object {
        @JvmField
        val TAG: String? = ExchangeCardDlgFragment::class.java.canonicalName

        @JvmStatic
        fun showFragment(activity: BaseActivity?) {
            // A null or finishing activity shows nothing; otherwise the dialog is added without a
            // tag.
            if (activity != null && !activity.isFinishing) ExchangeCardDlgFragment().show(
                activity.supportFragmentManager, null
            )
        }
    }
}
