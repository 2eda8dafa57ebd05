/*
 * Shows a verify order's logistics packages as a horizontal tab strip, with the selected package's
 * detail rows below. initViews must build both adapters before data arrives. initData2 asks the
 * presenter to load packages for the order number in the arguments, and the presenter answers
 * through showPackages. The initial load and tab clicks both go through selectPackage, which marks
 * one tab checked and refills the shared detailItems list.
 */
package com.wellatra.cashier.verify.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellatra.base.mvp.PresenterInject
import com.wellatra.base.widget.freetype.OnItemClickListener
import com.wellatra.base.widget.freetype.OneTypeAdapter
import com.wellatra.cashier.R
import com.wellatra.cashier.base.CashierBaseFragment
import com.wellatra.cashier.databinding.CashierFragmentVerifyRecordsRightPackageDetailsBinding
import com.wellatra.cashier.notes.vo.CashierDetailItemVO
import com.wellatra.cashier.notes.vo.order.LogisticsOrderVO
import com.wellatra.cashier.verify.adapter.WriteOffOrderDetailsAdapter
import com.wellatra.cashier.verify.contract.VerifyRecordsRightPackagesContract
import com.wellatra.cashier.verify.itemview.VerifyRecordsPkgTabViewItem
import com.wellatra.cashier.verify.presenter.VerifyRecordsRightPackagesPresenter
import com.wellatra.cashier.verify.vo.WriteOffOrderPkgsVO
import com.wellatra.common.utils.LogUtils

@PresenterInject(VerifyRecordsRightPackagesPresenter::class)
class VerifyRecordsRightPackagesFragment : CashierBaseFragment<VerifyRecordsRightPackagesPresenter>(), VerifyRecordsRightPackagesContract.View {
    /**
     * Set in getLayoutResIdView and cleared in onDestroyView, which is why every use goes through
     * safe calls.
     */
    var binding: CashierFragmentVerifyRecordsRightPackageDetailsBinding? = null
    var packageTabAdapter: OneTypeAdapter<LogisticsOrderVO>? = null
    var detailsAdapter: WriteOffOrderDetailsAdapter? = null
    /**
     * selectPackage clears and refills this same list, then notifies detailsAdapter, which was
     * built with it.
     */
    val detailItems: MutableList<CashierDetailItemVO> = mutableListOf()

    override fun showPackages(vo: WriteOffOrderPkgsVO?) {
        // A missing or empty package list leaves the tab strip and mask as they are and only logs.
        if(vo == null || vo.logisticsOrderList.isNullOrEmpty()){
            LogUtils.log(TAG, "pkgs is null or logisticsOrderList is no data")
            return
        }
        binding?.rvPackageTab?.visibility = View.VISIBLE
        binding?.viewMask?.visibility = View.VISIBLE
        packageTabAdapter?.setData(vo.logisticsOrderList)
        // Index 0 exists here because an empty list returned above.
        selectPackage(0)
    }

    override fun initViews() {
        naviBarHelper.setTitle(R.string.cashier_verify_right_order_package_info)
        val layoutManager = LinearLayoutManager(activity2)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding?.rvPackageTab?.layoutManager = layoutManager

        //packageTab adapter
        packageTabAdapter = OneTypeAdapter()
        val packageTabVI = VerifyRecordsPkgTabViewItem()
        packageTabVI.setOnItemClickListener(object : OnItemClickListener<LogisticsOrderVO> {
            override fun onItemClick(view: View?, position: Int, vo: LogisticsOrderVO) {
                // selectPackage runs synchronously, so loading is shown and hidden around
                // in-memory work only.
                showLoading()
                selectPackage(position)
                hideLoading()
            }
        })
        packageTabAdapter?.setViewItem(packageTabVI)
        binding?.rvPackageTab?.adapter = packageTabAdapter

        //package detail
        binding?.rvPackageCon?.layoutManager = LinearLayoutManager(activity2)
        detailsAdapter = WriteOffOrderDetailsAdapter(activity, detailItems)
        binding?.rvPackageCon?.adapter = detailsAdapter
    }

    override fun initData2() {
        arguments?.let {
            // Nothing loads when the fragment has no arguments, and a missing key passes a null
            // order number.
            presenter.loadPackageInfo(it.getString("intent.key.orderNo"))
        }
    }

    override fun getLayoutResIdView(): View? {
        binding = CashierFragmentVerifyRecordsRightPackageDetailsBinding.inflate(activity2.layoutInflater)
        return binding?.root
    }

    /**
     * Requires both adapters from initViews and a position within the tab data, otherwise the !!
     * or the index throws.
     */
    private fun selectPackage(position: Int) {
        // select package tab
        packageTabAdapter!!.let {
            val list = it.getData()
            // Unchecking every tab first leaves exactly one checked: with three packages and
            // position 2, tabs 0 and 1 end false and tab 2 true.
            for (item in list) {
                item.isCheck = false
            }
            it.getData()[position].isCheck = true
            it.notifyDataSetChanged()


            // update details
            detailsAdapter!!.let {
                detailItems.clear()
                // Detail rows are rebuilt from the chosen package each time, so rows from the
                // previous package never remain.
                val source: List<CashierDetailItemVO> = packageTabAdapter!!.getData()[position].convert2ItemVO()
                detailItems.addAll(source)
                it.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onNaviLeftClick(view: View?) {
        // back to the order details page
        activity2.showRightFragment(
            VerifyRecordsRightOrderDetailsFragment.CLASS_NAME, true)
    }

    companion object {
        val TAG: String = VerifyRecordsRightPackagesFragment::class.java.canonicalName
    }
}
