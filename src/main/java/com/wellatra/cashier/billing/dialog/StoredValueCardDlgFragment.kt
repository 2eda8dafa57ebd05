/*
 * Shows stored value cards from the current goods response in a two-column grid, where the cashier
 * can pick up to nine, numbered in the order picked. Each accepted tap rewrites the stored-value
 * cards in the shared goods request through updateSelection and refreshes the goods list at once.
 * Because of this, confirm only checks that something is picked and then closes. selectedCards is
 * rebuilt from the response flags by loadCards, which runs again when a local settlement-success
 * broadcast arrives. The receiver is registered in onViewCreated and unregistered in
 * onDestroyView.
 */
package com.wellatra.cashier.billing.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.wellatra.base.activity.BaseActivity
import com.wellatra.base.mvp.AbsBasePresenter
import com.wellatra.base.widget.freetype.OnItemClickListener
import com.wellatra.base.widget.freetype.OneTypeAdapter
import com.wellatra.cashier.R
import com.wellatra.cashier.base.CashierBaseDialogFragment
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper
import com.wellatra.cashier.billing.viewitem.StoredValueCardViewItem
import com.wellatra.cashier.billing.vo.giftcard.GiftTypeEnum
import com.wellatra.cashier.billing.vo.giftcard.StoredValueCardVO
import com.wellatra.cashier.databinding.CashierFragmentDialogGiftCardBinding
import com.wellatra.cashier.utils.BroadcastReceiverHelper

class StoredValueCardDlgFragment : CashierBaseDialogFragment<AbsBasePresenter<*, *>>() {
    private var binding: CashierFragmentDialogGiftCardBinding? = null
    private var adapter: OneTypeAdapter<StoredValueCardVO>? = null
    /**
     * Picked cards in the order they were picked; after a click, the card at position i has
     * selectedIndex i+1.
     */
    private val selectedCards: MutableList<StoredValueCardVO> = mutableListOf()
    override fun getLayoutResIdView(): View? {
        binding = CashierFragmentDialogGiftCardBinding.inflate(activity.layoutInflater)
        return binding?.root
    }

    override fun initView(contentView: View?) {
        adapter = OneTypeAdapter()
        adapter!!.setViewItem(StoredValueCardViewItem().apply {
            setOnItemClickListener(object : OnItemClickListener<StoredValueCardVO> {
                override fun onItemClick(view: View, position: Int, card: StoredValueCardVO?) {
                    // Deselecting removes the card and numbers the rest again from 1: with picks
                    // A=1, B=2, C=3, removing B leaves A=1 and C=2.
                    if (card?.isSelected == true) {
                        card.selectedIndex = null
                        card.isSelected = false
                        selectedCards.remove(card)
                        var i = 0
                        selectedCards.forEach { it.selectedIndex = ++i }
                    } else {
                        // The limit is checked before the card is flagged, so a tenth pick changes
                        // nothing and skips updateSelection.
                        if (selectedCards.size >= 9) {
                            showToast("最多可选择9张")
                            return
                        }
                        card?.isSelected = true
                        // A new pick gets the next number, one past the current count; with three
                        // already picked it becomes 4.
                        card?.selectedIndex = selectedCards.size + 1
                        card?.let { selectedCards.add(it) }
                    }
                    // Every accepted tap, whether it adds or removes a card, is pushed to the
                    // request right away.
                    updateSelection()
                }
            })
        })
        binding?.recyclerView?.apply {
            layoutManager = GridLayoutManager(activity, 2)
            adapter = this@StoredValueCardDlgFragment.adapter
            setHasFixedSize(true)
        }
        setContentWidth(420)
        adjustHeight()
        loadCards()
    }

    /**
     * Reloads the cards when settlement success is broadcast and ignores every other action.
     */
    private val notifyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                "receiver.action.notify_settlement_succ" -> {
                    loadCards()
                }
                else -> {}
            }
        }
    }

    private fun loadCards() {
        // selectedCards is rebuilt from the response flags in list order, so after a reload the
        // response, not earlier taps, decides the selection.
        selectedCards.clear()
        val resp = OrderGoodsListHelper.ensureGoodsResponse()
        val cards = resp.paymentInfo.discountCombinationInfo.storedValueCardList
        selectedCards.addAll(cards?.filter { it.isSelected }?.toMutableList() ?: mutableListOf())
        binding?.tvTitle?.text =
            getString(R.string.cashier_stored_value_card_select, (cards?.size ?: 0).toString())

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

    private fun updateSelection() {
        val req = OrderGoodsListHelper.ensureGoodsReq()
        // All stored-value cards are cleared from the request, then the picked ones are added in
        // pick order, so the request matches selectedCards after every tap.
        req.discountInfo.removeAllGiftCards(GiftTypeEnum.STORED_VALUE_CARD.type)
        selectedCards.forEach {
            req.discountInfo.add2GiftCards(it.toGiftCardDto())
        }
        OrderGoodsListHelper.refreshGoodsListKeep()
    }

    override fun addListener() {
        binding?.tvCancel?.setOnClickListener {
            // Cancel closes first; if anything was picked, it empties the list and removes all
            // stored-value cards from the request, undoing the taps already applied.
            dismissAllowingStateLoss()
            if (selectedCards.isEmpty()) return@setOnClickListener
            selectedCards.clear()
            val req = OrderGoodsListHelper.ensureGoodsReq()
            req.discountInfo.removeAllGiftCards(GiftTypeEnum.STORED_VALUE_CARD.type)
            OrderGoodsListHelper.refreshGoodsListKeep()
        }
        binding?.tvConfirm?.setOnClickListener {
            // Confirm needs at least one pick, but it sends nothing, since each tap has already
            // updated the request.
            if (selectedCards.isEmpty()) {
                showToast("请选择储值卡")
                return@setOnClickListener
            }
            dismissAllowingStateLoss()
        }
    }

    override fun includeProgressBar(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun showFragment(activity: BaseActivity?) {
            if (activity != null && !activity.isFinishing) StoredValueCardDlgFragment().show(
                activity.supportFragmentManager, null
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Matches the registration in onViewCreated, so settlement broadcasts stop calling
        // loadCards once the view is gone.
        BroadcastReceiverHelper.unregisterLocalReceiver(mBaseActivity, notifyReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The receiver is registered only once the view exists, so loadCards can reach the binding
        // when a settlement-success broadcast arrives.
        super.onViewCreated(view, savedInstanceState)
        //注册广播
        BroadcastReceiverHelper.registerLocalReceiver(
            mBaseActivity,
            arrayOf(
                "receiver.action.notify_settlement_succ",
            ), notifyReceiver
        )
    }
}
