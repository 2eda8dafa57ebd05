/*
 * Shows a benefit's gift goods as list rows, each with the goods title and buy quantity on
 * alternating backgrounds. The adapter keeps the list by reference, so CartGiftDialog fills that
 * same instance and then calls notifyDataSetChanged to redraw.
 */
package com.wellatra.cashier.billing.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.cashier.R
import com.wellatra.cashier.billing.vo.atybenefit.AdaptGoodsVO

/**
 * goods is not copied, so item count and rows follow the caller's current list contents.
 */
internal class CartGiftAdapter(private val goods: ArrayList<AdaptGoodsVO>) : RecyclerView.Adapter<CartGiftAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.item_tv_name)
        val numView: TextView = itemView.findViewById(R.id.item_tv_num)
        val rootLayout: RelativeLayout = itemView.findViewById(R.id.item_root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.nameView.text = goods[position].goodsTitle
        holder.numView.text = goods[position].buyNum.toString()

        val context = holder.itemView.context
        // Even rows get cashier_white and odd rows get cashier_color_f2f2f6, so positions 0, 1 and
        // 2 come out white, tinted, white.
        holder.rootLayout.setBackgroundColor(
            if (position % 2 == 0) {
                context.resources.getColor(R.color.cashier_white)
            } else {
                context.resources.getColor(R.color.cashier_color_f2f2f6)
            }
        )
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // With a null parent, the item root's layout_ attributes are ignored. The lint check for
        // this is suppressed.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cashier_bill_dialog_gift_item, null)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return goods.size
    }
}
