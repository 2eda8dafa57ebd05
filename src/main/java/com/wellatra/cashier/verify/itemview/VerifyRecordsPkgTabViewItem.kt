/*
 * Supplies a list item that shows one LogisticsOrderVO as a checkable tab. createViewHolder
 * inflates the checkbox binding and passes on the item's listener. On each bind, the holder
 * registers the click for that position, copies the VO's isCheck flag into the checked state and
 * sets the label.
 */
package com.wellatra.cashier.verify.itemview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem
import com.wellatra.base.widget.freetype.FreeTypeViewHolder
import com.wellatra.base.widget.freetype.OnItemClickListener
import com.wellatra.cashier.databinding.CashierItemCheckboxBinding
import com.wellatra.cashier.notes.vo.order.LogisticsOrderVO

class VerifyRecordsPkgTabViewItem : FreeTypeListenerViewItem<LogisticsOrderVO>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): FreeTypeViewHolder<*> {
        return VerifyRecordsPkgTabItemVH(CashierItemCheckboxBinding.inflate(inflater, parent, false), listener)
    }

    inner class VerifyRecordsPkgTabItemVH(
        private val vb: CashierItemCheckboxBinding,
        listener: OnItemClickListener<LogisticsOrderVO>
    ) : FreeTypeViewHolder<LogisticsOrderVO>(vb.root, listener) {
        var context: Context? = null
        override fun bindViews(itemView: View) {
            this.context = itemView.context
        }

        override fun bind(context: Any?, position: Int, vo: LogisticsOrderVO) {
            setClickListener(position, vo)
            vb.root.isChecked = vo.isCheck
            // When packageName is null, the label falls back to a fixed prefix followed by
            // packageNum, so packageNum 2 gives the prefix plus "2". An empty but non-null name is
            // used as it is.
            vb.root.text = vo.packageName ?: "包裹${vo.packageNum}"
        }
    }
}
