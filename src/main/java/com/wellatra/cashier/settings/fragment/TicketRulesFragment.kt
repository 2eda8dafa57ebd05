/*
 * Shows and edits the ticket print settings: paper width, automatic printing and number of copies.
 * initViews copies the shared setting from the TicketSettingManager singleton into the radios,
 * switch and counter. After that, the controls change only the screen, except the width radios,
 * which report to the listener at once. Apply writes the screen values back into that shared
 * object and saves it, while test print uses the stored setting. The binding exists only from
 * getLayoutResIdView to onDestroyView, and every method reads it with !!, so they must run only
 * while the view is alive.
 */
package com.wellatra.cashier.settings.fragment

import android.view.View

import com.wellatra.base.mvp.AbsBasePresenter
import com.wellatra.cashier.R
import com.wellatra.cashier.base.CashierBaseFragment
import com.wellatra.cashier.databinding.CashierFragmentTicketRulesBinding
import com.wellatra.cashier.print.CashierPrintHelper
import com.wellatra.cashier.settings.utils.TicketSettingManager
import com.wellatra.common.utils.LogUtils

/**
 * Desc 设置 - 小票打印页面
 */
class TicketRulesFragment : CashierBaseFragment<AbsBasePresenter<*, *>>() {

    companion object {
        @JvmField
        val TAG: String? = TicketRulesFragment::class.java.canonicalName
    }

    /**
     * Set in getLayoutResIdView and cleared in onDestroyView, so it is non-null only while the
     * view exists.
     */
    private var binding: CashierFragmentTicketRulesBinding? = null
    /**
     * Optional; if none is set, width changes are not reported to anyone.
     */
    private var modelListener: OnCheckedTicketModelListener? =null

    override fun initViews() {
        naviBarHelper.setTitle(R.string.cashier_ticket_print_rules)
        val ticketSetting = TicketSettingManager.getInstance().getTicketSetting()
        //纸张 57-58 左，80 右
        binding!!.rbLeft.isChecked = !ticketSetting.useEightyModel()
        binding!!.rbRight.isChecked = ticketSetting.useEightyModel()
        //自动打印
        binding!!.swAutoPrintTicket.isChecked = ticketSetting.isAutomaticPrint()
        //打印份数
        binding!!.tvPrintNum.text = ticketSetting.printNum.toString()
        // Sets the plus and minus buttons to match the loaded count.
        updatePrintNumButtons(ticketSetting.printNum)
        //控制“打印小票份数”的展示
        updatePrintSizeVisibility(ticketSetting.isAutomaticPrint())
    }

    override fun initListeners() {
        // Reports 58 for the left radio and 80 for the right one, and ignores any other id; the
        // width is not saved until Apply.
        binding!!.rgSwitch.setOnCheckedChangeListener { _, checkId ->
            if (checkId == R.id.rbLeft) {
                modelListener?.onTicketModelChecked(58)
            } else if (checkId == R.id.rbRight) {
                modelListener?.onTicketModelChecked(80)
            }
        }
        binding!!.swAutoPrintTicket.setOnCheckedChangeListener { _, isChecked ->
            updatePrintSizeVisibility(isChecked)
        }
        // All four views are routed through this fragment's onViewClick.
        binding!!.ivPrintSizeAdd.setOnClickListener(this)
        binding!!.ivPrintSizeSub.setOnClickListener(this)
        binding!!.tvPrintTest.setOnClickListener(this)
        binding!!.tvApply.setOnClickListener(this)
    }

    override fun onViewClick(v: View?) {
        v ?: return

        when(v.id) {
            R.id.ivPrintSizeAdd -> {
                adjustPrintNum(true)
            }
            R.id.ivPrintSizeSub -> {
                adjustPrintNum(false)
            }
            R.id.tvPrintTest -> {
                // Reads the stored setting rather than the controls, so screen changes that were
                // not applied do not reach the test print.
                val ticketSetting = TicketSettingManager.getInstance().getTicketSetting()
                ticketSetting.enableManualPrint()
                val previewTicketType = TicketSettingManager.getInstance().getTicketSetting().previewTicketType
                // No callback is passed, so the print result is not handled here.
                CashierPrintHelper.getInstance().printWithCallback(activity2, previewTicketType, null)
            }

            R.id.tvApply -> {
                saveTicketSettings()
            }
        }
    }

    private fun saveTicketSettings() {
        val ticketSetting = TicketSettingManager.getInstance().getTicketSetting()
        // True (right radio) selects the 80 model, and false selects the 57-58 one.
        ticketSetting.setTicketModel(binding!!.rbRight.isChecked)
        ticketSetting.setAutomaticPrint(binding!!.swAutoPrintTicket.isChecked)
        try {
            // The count is read back from the label that adjustPrintNum keeps up to date.
            ticketSetting.printNum = binding!!.tvPrintNum.text.toString().toInt()
        } catch (e: NullPointerException) {
            LogUtils.error(TAG, e.message)
        }

        // Saves only after all three fields are set, so the stored copy holds the full screen
        // state.
        TicketSettingManager.getInstance().saveTicketSetting(activity2)

        showToast("应用成功")
    }

    /**
     * 打印份数增加/减少
     */
    private fun adjustPrintNum(hasAdd: Boolean) {

        // Falls back to 1 if the label can't be read.
        var printNum = 1
        try {
            printNum = (binding!!.tvPrintNum.text.toString()).toInt()
        } catch (e: NullPointerException) {
            LogUtils.error(TAG, e.message)
        }

        // No bounds are checked here; the range comes from updatePrintNumButtons disabling the
        // buttons, e.g. 9 plus 1 gives 10, which disables plus.
        if (hasAdd) {
            printNum ++
        } else {
            printNum --
        }

        binding!!.tvPrintNum.text = printNum.toString()
        updatePrintNumButtons(printNum)
    }

    //减号的置灰和加号的置灰
    private fun updatePrintNumButtons(printNum: Int) {
        // With a count of 1, minus is disabled; with 10, plus is disabled; from 2 to 9, both are
        // enabled.
        binding!!.ivPrintSizeSub.isEnabled = printNum > 1 //减号
        binding!!.ivPrintSizeAdd.isEnabled = printNum < 10 //加号
    }

    override fun getLayoutResIdView(): View {
        // Keeps the binding for every later method that uses binding!!.
        binding = CashierFragmentTicketRulesBinding.inflate(activity2.layoutInflater)
        return binding!!.root
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnCheckedTicketModelListener(listener: OnCheckedTicketModelListener) {
        modelListener = listener
    }

    /**
     * 自动打印开关触发时，控制打印小票份数的展示
     */
    private fun updatePrintSizeVisibility(isVisible: Boolean) {
        binding!!.llPrintSize.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The divider follows the same visibility as the copy count row.
        binding!!.vbHLine.root.visibility = if (!isVisible) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views; any binding!! access after this would throw.
        binding = null
    }

    /**
     * Receives the chosen paper width in mm, either 58 or 80.
     */
    interface OnCheckedTicketModelListener {
        fun onTicketModelChecked(checkWidth: Int)
    }
}
