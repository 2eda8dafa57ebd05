/*
 * Lists privacy policy versions, with each row showing its update time and title, and forwards row
 * clicks to an optional listener. Items sit in a private list that grows only through addItems and
 * empties only through clearItems, and each change refreshes the whole list.
 */
package com.wellatra.cashier.user.privacy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.cashier.R

class PrivacyPolicyListAdapter : RecyclerView.Adapter<PrivacyPolicyListAdapter.PPLViewHolder>() {

    var clickListener: ((res: PrivacyPolicyRes?) -> Unit)? = null

    private val items = ArrayList<PrivacyPolicyRes>()

    fun addItems(items: List<PrivacyPolicyRes>?) {
        // Null or empty input is ignored and triggers no refresh.
        if (items.isNullOrEmpty()) return
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun clearItems() {
        // Clearing a list that is already empty skips the refresh.
        if (items.isNotEmpty()) {
            items.clear()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PPLViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PPLViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.cashier_user_item_privacy_policy, parent, false)
        return PPLViewHolder(itemView).apply {
            // The holder's listener reads the adapter's clickListener at click time, so a listener
            // assigned after rows were created still receives clicks.
            this.clickListener = {
                this@PrivacyPolicyListAdapter.clickListener?.invoke(it)
            }
        }
    }

    class PPLViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        lateinit var item: PrivacyPolicyRes
        var clickListener: ((res: PrivacyPolicyRes?) -> Unit)? = null

        init {
            itemView.setOnClickListener {
                // Passes the item from the latest bind, so a recycled row reports the policy it
                // shows now.
                clickListener?.invoke(item)
            }
        }

        fun bind(item: PrivacyPolicyRes) {
            this.item = item
            itemView.findViewById<TextView>(R.id.tvTime).text = "更新时间：${item.updateTime}"
            itemView.findViewById<TextView>(R.id.tvPrivacyTitle).text = item.versionTitle
        }
    }

}
