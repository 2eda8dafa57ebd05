/*
 * Settings screen that lists five Android permissions the cashier app uses and shows whether each
 * is currently granted. initViews sets up the RecyclerView, builds the fixed SystemRightsVO
 * entries into the fragment's rights list and passes them to a new SystemRightAdapter. onResume
 * rechecks each permission with ContextCompat.checkSelfPermission and redraws the list, so a
 * change made in system settings shows up when the user comes back. The link at the top hands the
 * context to NotificationsUtils.openNotificationSettings.
 */
package com.wellatra.cashier.user.permission

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.base.mvp.AbsBaseModel
import com.wellatra.base.mvp.AbsBasePresenter
import com.wellatra.base.mvp.IBaseView
import com.wellatra.cashier.R
import com.wellatra.cashier.base.CashierBaseFragment
import com.wellatra.cashier.settings.activity.SettingsActivity
import com.wellatra.common.utils.DisplayUtils
import com.wellatra.common.utils.NotificationsUtils
import com.wellatra.common.widget.ListDividerItemDecoration

class SystemRightsManageFragment : CashierBaseFragment<AbsBasePresenter<AbsBaseModel, IBaseView>>() {
    var adapter: SystemRightAdapter? = null
    override fun initViews() {
        naviBarHelper.setTitle("权限管理")
        requireView().findViewById<TextView>(R.id.go_setting).setOnClickListener {
            NotificationsUtils.openNotificationSettings(requireContext())
        }

        requireView().findViewById<RecyclerView>(R.id.rvSystemRights).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvSystemRights).addItemDecoration(
            ListDividerItemDecoration(
                ResourcesCompat.getColor(resources, R.color.transparent, null),
                DisplayUtils.dp2px(requireContext(), 10.0), 0, 0
            )
        )
        adapter = SystemRightAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvSystemRights).adapter = adapter
        // The adapter was just created, so this clear finds nothing and does not refresh.
        adapter?.clearRights()

        // Every entry starts with granted false. The real state is filled in by
        // updateGrantedStatus, not here.
        val camera = SystemRightsVO().apply {
            permission = Manifest.permission.CAMERA
            permissionName = "摄像头"
            bizCaseDesc = "实现识别商品条码和扫码收款功能"
        }
        rights.add(camera)
        val storage = SystemRightsVO().apply {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
            permissionName = "相册"
            bizCaseDesc = "实现收银机副屏自定义设置功能"
        }
        rights.add(storage)
        val location = SystemRightsVO().apply {
            permission = Manifest.permission.ACCESS_COARSE_LOCATION
            permissionName = "位置"
            bizCaseDesc = "实现连接蓝牙小票机打印功能"
        }
        rights.add(location)
        val phone = SystemRightsVO().apply {
            permission = Manifest.permission.READ_PHONE_STATE
            permissionName = "电话状态"
            bizCaseDesc = "一键登录，热云打点，消息推送等功能需要获取您的设备唯一标识"
        }
        rights.add(phone)
        val bluetooth = SystemRightsVO().apply {
            permission = Manifest.permission.BLUETOOTH
            permissionName = "蓝牙"
            bizCaseDesc = "需要使用蓝牙，完成蓝牙打印小票"
        }
        rights.add(bluetooth)

        // The adapter copies the references, not the objects, so the granted flags later set on
        // this fragment's list are the ones the adapter draws.
        adapter?.addRights(rights)
    }

    override fun getLayoutResId(): Int {
        return R.layout.cashier_user_act_system_rights_manage
    }

    val rights = ArrayList<SystemRightsVO>()
    /**
     * The parameter shadows the rights field, so the method updates the objects passed in. An
     * entry with a null permission is skipped and keeps its previous granted value.
     */
    fun updateGrantedStatus(rights: ArrayList<SystemRightsVO>) {
        rights.forEach {
            it.permission?.let { permission ->
                it.granted = PackageManager.PERMISSION_GRANTED ==
                        ContextCompat.checkSelfPermission(requireContext(), permission)
            }
        }
    }

    /**
     * Back returns to the about screen (WellatraFragment) in the right-hand pane, which opened
     * this one.
     */
    override fun onNaviLeftClick(view: View?) {
        (activity2)?.showRightFragmentWithoutMask(SettingsActivity.wellatraFragmentName)
    }

    /**
     * Runs on every return to the screen. If rights is still empty nothing changes, and the
     * refresh redraws all rows.
     */
    override fun onResume() {
        super.onResume()
        updateGrantedStatus(rights)
        adapter?.notifyDataSetChanged()
    }

}
