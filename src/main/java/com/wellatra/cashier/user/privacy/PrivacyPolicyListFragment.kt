/*
 * Screen that lists privacy policy versions and opens the chosen one in a web view dialog.
 * initViews sets up the list, its divider, the adapter and the click handler, then asks the
 * presenter to load. The presenter later calls showPolicies with the result.
 */
package com.wellatra.cashier.user.privacy

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.base.mvp.PresenterInject
import com.wellatra.cashier.R
import com.wellatra.cashier.base.CashierBaseFragment
import com.wellatra.cashier.settings.activity.SettingsActivity
import com.wellatra.cashier.user.fragment.WebViewDlgFragment
import com.wellatra.common.widget.ListDividerItemDecoration

/**
 * 隐私政策列表页
 */
@PresenterInject(PrivacyPolicyListPresenter::class)
class PrivacyPolicyListFragment : CashierBaseFragment<PrivacyPolicyListPresenter>(), PrivacyPolicyListContract.View {

    /**
     * Created with the fragment, so initViews and showPolicies work on the same adapter and items.
     */
    private val adapter = PrivacyPolicyListAdapter()

    override fun initViews() {
        naviBarHelper.setTitle("个人信息处理规则")
        requireView().findViewById<RecyclerView>(R.id.prvPrivacyPolicyList).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.prvPrivacyPolicyList)
            .addItemDecoration(
                ListDividerItemDecoration(
                    resources.getColor(R.color.cashier_color_e1e0e6),
                    1, 0, 0, 0
                )
            )
        requireView().findViewById<RecyclerView>(R.id.prvPrivacyPolicyList).adapter = adapter
        // Opens the clicked policy's URL with the same bundle keys that CustomUrlSpan uses.
        adapter.clickListener = { policy ->
            val bundle = Bundle()
            bundle.putString("load_url", policy?.url)
            bundle.putBoolean("load_type", true)
            val webViewDlgFragment: DialogFragment = WebViewDlgFragment.newInstance(bundle)
            webViewDlgFragment.show(activity.supportFragmentManager, WebViewDlgFragment.TAG)
        }

        // Loading starts last, after the adapter and click handler are in place, so results
        // delivered later find a fully set-up list.
        presenter.loadPolicies()
    }

    override fun getLayoutResId(): Int {
        return R.layout.cashier_user_act_privacy_policy_list
    }

    override fun showPolicies(policies: List<PrivacyPolicyRes>?) {
        // Clearing first makes each call replace the list. With three rows shown and null
        // received, clearItems removes the three and addItems returns early, which leaves the list
        // empty.
        adapter.clearItems()
        adapter.addItems(policies)
    }

    /**
     * Back returns to the about screen (WellatraFragment) in the right-hand pane, which opened
     * this one.
     */
    override fun onNaviLeftClick(view: android.view.View?) {
        activity2?.showRightFragmentWithoutMask(SettingsActivity.wellatraFragmentName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
