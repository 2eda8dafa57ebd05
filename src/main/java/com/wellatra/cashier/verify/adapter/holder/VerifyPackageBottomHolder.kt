/*
 * Binds the bottom row of a package in the verify records list, showing the package's status name
 * in a colour chosen by whether the package is complete.
 */
package com.wellatra.cashier.verify.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.wellatra.base.adapter.BaseHolder
import com.wellatra.cashier.R
import com.wellatra.cashier.databinding.CashierItemVerifyRecordsPkgBottomBinding
import com.wellatra.cashier.notes.vo.CashierDetailItemVO
import com.wellatra.common.utils.StringUtils

class VerifyPackageBottomHolder(inflater: LayoutInflater, parent: ViewGroup?) : BaseHolder<CashierDetailItemVO>(inflater.inflate(R.layout.cashier_item_verify_records_pkg_bottom, parent, false)) {
    /**
     * Bound once to the inflated item view and reused by every bindData call.
     */
    val binding: CashierItemVerifyRecordsPkgBottomBinding = CashierItemVerifyRecordsPkgBottomBinding.bind(itemView)

    override fun bindData(vo: CashierDetailItemVO, position: Int) {
        // Both branches set the colour, so a recycled holder never keeps the colour from a
        // previous package.
        if(vo.isPackageStatusComplete()){
            binding.tvOrderStatus.setTextColor(binding.root.resources.getColor(R.color.cashier_color_ffb025))
        }else{
            binding.tvOrderStatus.setTextColor(binding.root.resources.getColor(R.color.cashier_color_ff5050))
        }
        binding.tvOrderStatus.text = StringUtils.nullToEmpty(vo.packageStatusName)
    }
}
