/*
 * Shows a list of SystemRightsVO rows, each with its permission label, usage text and a coloured
 * granted status. The adapter keeps its own ArrayList of item references. addRights appends to it
 * and clearRights empties it, and each triggers a full notifyDataSetChanged only when something
 * actually changed.
 */
package com.wellatra.cashier.user.permission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.cashier.R

class SystemRightAdapter : RecyclerView.Adapter<SystemRightAdapter.SRViewHolder>() {

    val rights = ArrayList<SystemRightsVO>()
    /**
     * A null or empty list is ignored with no refresh. Entries are appended rather than replacing
     * the current ones, so callers clear first to avoid duplicates.
     */
    fun addRights(list: MutableList<SystemRightsVO>?) {
        list?.let {
            if (list.isNotEmpty()) {
                rights.addAll(list)
                notifyDataSetChanged()
            }
        }
    }

    fun clearRights() {
        if (rights.isNotEmpty()) {
            rights.clear()
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = rights.size

    override fun onBindViewHolder(holder: SRViewHolder, position: Int) {
        holder.bindItem(rights[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SRViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cashier_user_item_system_rights, parent, false)
        return SRViewHolder(view)
    }

    class SRViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var item: SystemRightsVO? = null
        fun bindItem(item: SystemRightsVO) {
            this.item = item
            itemView.findViewById<TextView>(R.id.tvRightsName).text = item.permissionName

            // Both branches set colour and text because recycled holders keep whatever a previous
            // row set. Granted rows get the enabled label with color_61616A, and the others get
            // the not-enabled label with color_2589ff.
            if (item.granted) {
                itemView.findViewById<TextView>(R.id.tvGrantStatus).setTextColor(
                    ResourcesCompat.getColor(itemView.resources, R.color.color_61616A, null)
                )
                itemView.findViewById<TextView>(R.id.tvGrantStatus).text = "已开启"
            } else {
                itemView.findViewById<TextView>(R.id.tvGrantStatus).setTextColor(
                    ResourcesCompat.getColor(itemView.resources, R.color.color_2589ff, null)
                )
                itemView.findViewById<TextView>(R.id.tvGrantStatus).text = "未开启"
            }
            itemView.findViewById<TextView>(R.id.desc).text = item.bizCaseDesc
        }
    }
}
