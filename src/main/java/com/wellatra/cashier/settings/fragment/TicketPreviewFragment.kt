/*
 * Shows a preview image of a receipt template for the chosen paper width and receipt kind.
 * initViews previews the saved width. initListeners resets the kind to goods, and on each radio
 * pick it stores a 1-based kind and previews again with the last width. showPreview sizes the
 * image view for that width, fills in the matching template URL, loads the image without caching
 * and hides the loading state once it arrives. The kind lives in the shared ticket setting, while
 * the width lives in this fragment.
 */
package com.wellatra.cashier.settings.fragment

import android.graphics.Bitmap
import android.view.View
import com.wellatra.base.mvp.AbsBasePresenter
import com.wellatra.cashier.R
import com.wellatra.cashier.base.CashierBaseFragment
import com.wellatra.cashier.databinding.CashierFragmentTicketPreviewBinding
import com.wellatra.cashier.settings.utils.TicketSettingManager
import com.wellatra.cashier.settings.vo.TicketTypeEnum
import com.wellatra.cashier.widget.CashierRadioGroup
import com.wellatra.network.ImageCallback
import com.wellatra.network.ImageLoaderProxy

class TicketPreviewFragment : CashierBaseFragment<AbsBasePresenter<*, *>>() {

    /**
     * Last paper width passed to showPreview, reused when the radio selection changes.
     */
    private var ticketType: Int? = null//58mm 80mm
    private var viewBinding: CashierFragmentTicketPreviewBinding? = null

    companion object {
        @JvmField
        val TAG: String? = TicketPreviewFragment::class.java.canonicalName

        /**
         * Templates are indexed by kind minus one, and %s takes the paper width, so width 80 with
         * kind 2 loads the second template filled with 80.
         */
        val printImageUrls = listOf(
            "https://cdn2.wellatra.com/static/saas-app-ec-xapp-stc/images/print/bill_%s.png",
            "https://cdn2.wellatra.com/static/saas-app-ec-xapp-stc/images/print/consume_%s.png",
            "https://cdn2.wellatra.com/static/saas-app-ec-xapp-stc/images/print/recharge_%s.png",
            "https://cdn2.wellatra.com/static/saas-app-ec-xapp-stc/images/print/vip_%s.png",
            "https://cdn2.wellatra.com/static/saas-app-ec-xapp-stc/images/print/handover_%s.png"
        )
    }

    override fun initViews() {
        val bean = TicketSettingManager.getInstance().ticketSetting
        showPreview(bean.ticketModel)
    }

    override fun initListeners() {
        TicketSettingManager.getInstance().ticketSetting.previewTicketType =
            TicketTypeEnum.GOODS.value
        viewBinding!!.radioGroup.setCheckedListener(object : CashierRadioGroup.CheckedListener {
            override fun onItemChecked(view: View, position: Int) {
                // Positions beyond the template list are ignored, so the stored kind always stays
                // a valid index.
                if (position > printImageUrls.size - 1) {
                    return
                }
                TicketSettingManager.getInstance().ticketSetting.previewTicketType = position + 1
                showPreview(ticketType!!)
            }
        })
    }

    override fun getLayoutResIdView(): View {
        viewBinding = CashierFragmentTicketPreviewBinding.inflate(activity2.layoutInflater)
        return viewBinding!!.root
    }

    /**
     * 显示预览
     */
    fun showPreview(ticketType: Int) {
        showLoading()
        this.ticketType = ticketType
        viewBinding!!.let {
            val layoutParams = it.ivPreview.getLayoutParams()
            // Only 58 picks the narrow size; every other width, including 80, uses the 80 size.
            layoutParams.width = activity2.resources.getDimensionPixelSize(
                if (ticketType != 58) R.dimen.cashier_ticket_preview_80 else R.dimen.cashier_ticket_preview_58
            )
            it.ivPreview.setLayoutParams(it.ivPreview.getLayoutParams())
            val ticketSetting = TicketSettingManager.getInstance().ticketSetting
            val url = String.format(
                printImageUrls[ticketSetting.previewTicketType - 1],
                ticketType
            )
            val builder = ImageLoaderProxy.builder(activity2)
            builder.setUrl(url)
            // Caching is off, so each preview fetches the image again.
            builder.setCacheEnabled(false)
            builder.setRadius(Int.MIN_VALUE)
            builder.setHeight(Int.MIN_VALUE)
            builder.setCallback(object : ImageCallback {
                override fun onImageLoaded(url: String, resource: Bitmap?): Boolean {
                    hideLoading()
                    return false
                }
            })
            builder.into(it.ivPreview)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding along with the view; showPreview must not run after this.
        viewBinding = null
    }
}
