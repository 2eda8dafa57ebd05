/*
 * Renders one stored value card row. The view item inflates the binding and hands it with the
 * listener to a view holder, which keeps the context from bindViews. On bind, the row is coloured
 * by enableSelect, then cost and currency unit are filled, and then the content of the two lower
 * lines is chosen. Selected rows show an index badge and the selected background, and rows that
 * cannot be selected are disabled.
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
import com.wellatra.cashier.billing.vo.giftcard.StoredValueCardVO
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper
import com.wellatra.cashier.databinding.CashierFragmentDialogStoredValueCardItemBinding

class StoredValueCardViewItem : FreeTypeListenerViewItem<StoredValueCardVO>() {

    override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
    ): FreeTypeViewHolder<StoredValueCardVO> {
        val vb = CashierFragmentDialogStoredValueCardItemBinding.inflate(
                inflater,
                parent,
                false
        )
        return StoredValueCardItemVH(vb, listener)
    }

    class StoredValueCardItemVH(
            vb: CashierFragmentDialogStoredValueCardItemBinding,
            listener: OnItemClickListener<StoredValueCardVO>
    ) : FreeTypeViewHolder<StoredValueCardVO>(vb.root, listener) {

        private val binding = vb
        private var context: Context? = null

        override fun bindViews(itemView: View) {
            context = itemView.context
        }

        override fun bind(p: Any?, position: Int, vo: StoredValueCardVO) {
            setClickListener(position, vo)

            // Colours are applied on every bind, before the texts, and each branch sets all five
            // texts, so a row moving between states never keeps the old palette.
            updateTextColors(vo.enableSelect)

            binding.tvCost.text = vo.getCostMoney()
            binding.tvProperty.text = MoneySymbolAdapterHelper.getInstance().currencyUnit
            binding.tvDesc.text = vo.name
            // enableSelect is nullable, and null takes the else branch like false.
            if (vo.enableSelect == true) {
                binding.tvFaceValue.text = getFormattedString(R.string.cashier_stored_value_face_value, vo.getDeductMoney())
                binding.tvExpireDate.text = getFormattedString(R.string.cashier_exchange_card_expired, vo.getValidateDate())
            } else {
                // Unselectable cards move the expiry into the face value line and show the first
                // reason below it; for example, reasons [A, B] show A, and a null or empty list
                // shows an empty string.
                binding.tvFaceValue.text = getFormattedString(R.string.cashier_exchange_card_expired, vo.getValidateDate())
                binding.tvExpireDate.text =
                        if (vo.reasonList.isNullOrEmpty()) ""
                        else vo.reasonList!![0]
            }

            // The badge's parent is toggled instead of the number text, so the whole badge hides;
            // INVISIBLE keeps its space. This relies on that parent being a View.
            binding.tvStatusSelectedNum.parent.let {
                (it as View).visibility = if (vo.isSelected) View.VISIBLE else View.INVISIBLE
            }
            // A null selectedIndex sets null text, which leaves the badge number empty.
            binding.tvStatusSelectedNum.text = vo.selectedIndex?.toString()

            // Null and false both disable the root, which matches the grey palette.
            binding.root.isEnabled = vo.enableSelect == true
            binding.root.setBackgroundResource(
                    if (vo.isSelected) R.drawable.cashier_billing_coupon_code_selected
                    else R.drawable.cashier_billing_coupon_code_normal
            )
        }

        /**
         * Returns null while context is unset, and the caller then puts null into the text.
         */
        private fun getFormattedString(res: Int, formatArg: String?): String? {
            return context?.getString(res, formatArg)
        }

        /**
         * Selectable cards get blue for cost and unit, a darker tone for the description, and a
         * lighter one for face value and expiry. All other cards use one grey for all five. Each
         * lookup is skipped while context is null.
         */
        private fun updateTextColors(enableSelect: Boolean?) {
            if (enableSelect == true) {
                context?.resources?.getColor(R.color.cashier_font_blue)?.let {
                    binding.tvCost.setTextColor(it)
                    binding.tvProperty.setTextColor(it)
                }
                context?.resources?.getColor(R.color.cashier_color_61616a)?.let {
                    binding.tvDesc.setTextColor(it)
                }
                context?.resources?.getColor(R.color.cashier_color_a2a5b6)?.let {
                    binding.tvFaceValue.setTextColor(it)
                    binding.tvExpireDate.setTextColor(it)
                }
            } else {
                context?.resources?.getColor(R.color.cashier_color_8a8a8f)?.let {
                    binding.tvCost.setTextColor(it)
                    binding.tvProperty.setTextColor(it)
                    binding.tvDesc.setTextColor(it)
                    binding.tvFaceValue.setTextColor(it)
                    binding.tvExpireDate.setTextColor(it)
                }
            }
        }
    }
}
