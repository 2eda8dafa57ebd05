/*
 * Renders one exchange card row in a free-type list. The view item inflates the row binding and
 * passes it, with the item's click listener, to a view holder. The holder keeps the context it
 * gets in bindViews. On each bind, it fills the title, expiry text, selection mark and background
 * from the VO.
 */
package com.wellatra.cashier.billing.viewitem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem
import com.wellatra.base.widget.freetype.FreeTypeViewHolder
import com.wellatra.base.widget.freetype.OnItemClickListener
import com.wellatra.cashier.R
import com.wellatra.cashier.billing.vo.giftcard.ExchangeCardVO
import com.wellatra.cashier.databinding.CashierFragmentDialogExchangeCardItemBinding

class ExchangeCardViewItem : FreeTypeListenerViewItem<ExchangeCardVO>() {

    override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
    ): FreeTypeViewHolder<ExchangeCardVO> {
        // attachToRoot is false, so this call does not add the row to parent; the list attaches
        // it.
        val vb = CashierFragmentDialogExchangeCardItemBinding.inflate(
                inflater,
                parent,
                false
        )
        return ExchangeCardItemVH(vb, listener)
    }

    class ExchangeCardItemVH(
            vb: CashierFragmentDialogExchangeCardItemBinding,
            listener: OnItemClickListener<ExchangeCardVO>
    ) : FreeTypeViewHolder<ExchangeCardVO>(vb.root, listener) {

        private val binding = vb
        /**
         * Set only in bindViews; while it is null, bind sets the expiry text to null.
         */
        private var context: Context? = null

        override fun bindViews(itemView: View) {
            context = itemView.context
        }

        override fun bind(p: Any?, position: Int, vo: ExchangeCardVO) {
            setClickListener(position, vo)

            binding.tvTitle.text = vo.name
            binding.tvExpireDate.text = context?.getString(R.string.cashier_exchange_card_expired, vo.getValidateDate())
            // INVISIBLE rather than GONE keeps the mark's space, so the row does not shift when
            // selection toggles.
            binding.ivStatusSelected.visibility = if (vo.isSelected) View.VISIBLE else View.INVISIBLE

            // The background follows isSelected together with the mark, so both change on the same
            // bind.
            binding.root.setBackgroundResource(
                    if (vo.isSelected) R.drawable.cashier_billing_coupon_code_selected
                    else R.drawable.cashier_billing_coupon_code_normal
            )
        }
    }
}
