/*
 * Supplies a list item that shows a plain String. createViewHolder inflates the extra-info item
 * binding and hands the item's listener to the view holder, and bind writes the string straight
 * into the binding's root view.
 */
package com.wellatra.cashier.verify.itemview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem
import com.wellatra.base.widget.freetype.FreeTypeViewHolder
import com.wellatra.base.widget.freetype.OnItemClickListener
import com.wellatra.cashier.databinding.CashierItemExtraInfoItemBinding

class ExtraInfoGrayViewItem : FreeTypeListenerViewItem<String>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): FreeTypeViewHolder<*> {
        return ExtraInfoGrayItemVH(CashierItemExtraInfoItemBinding.inflate(inflater, parent, false), listener)
    }

    inner class ExtraInfoGrayItemVH(
        private val vb: CashierItemExtraInfoItemBinding,
        listener: OnItemClickListener<String>?
    ) : FreeTypeViewHolder<String>(vb.root, listener) {
        var context: Context? = null
        override fun bindViews(itemView: View) {
            this.context = itemView.context
        }

        /**
         * Only the text is set here: position and the context argument are ignored, and this
         * holder never calls setClickListener.
         */
        override fun bind(context: Any?, position: Int, txt: String) {
            vb.root.text = txt
        }
    }
}
