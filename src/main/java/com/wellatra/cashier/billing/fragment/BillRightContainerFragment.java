/*
 * Hosts the billing screen's right panel. It has two tabs, goods and members, whose fragments are
 * created once the view exists. It also has two buttons that open the coupon-code or
 * activity-coupon panel, but only after goods have been added to the order. When the panel is
 * hidden it turns scanning off on the hosting activity; when shown again it refreshes whichever
 * tab is current.
 */
package com.wellatra.cashier.billing.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.fragment.BaseFragment;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierScanBaseActivity;
import com.wellatra.cashier.billing.common.OrderGoodsListHelper;
import com.wellatra.cashier.widget.tabViewPager.TabFragmentHelper;

public class BillRightContainerFragment extends BaseFragment {
    private TextView mActiveCouponTv;
    private TabFragmentHelper mTabFragmentHelper;
    private GoodsListFragment mGoodsListFragment;
    private VipFragment mVipFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_bill_right_container;
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // initTabs looks up its container through getView(), so it has to run here, after the view
        // is created.
        initTabs();
        bindClickListeners();
    }

    public void initTabs() {
        // The tag order must match the fragments array: index 0 is goods and index 1 is members.
        // onHiddenChanged relies on those positions.
        TabFragmentHelper.TagVO[] vos = {
                new TabFragmentHelper.TagVO("商品", R.drawable.base_tap_mine_selector, R.color.cashier_tap_color_selector),
                new TabFragmentHelper.TagVO("会员", R.drawable.base_tap_mine_selector, R.color.cashier_tap_color_selector)
        };
        mGoodsListFragment = GoodsListFragment.newInstance();
        mVipFragment = VipFragment.newInstance();
        mTabFragmentHelper = TabFragmentHelper.create();
        mTabFragmentHelper.setActivity((AppCompatActivity) getActivity())
                .setContainer((ViewGroup) getView().findViewById(R.id.flContent))
                .setFragments(new Fragment[]{mGoodsListFragment, mVipFragment})
                .setTags(vos).build();
    }

    public void bindClickListeners() {
        findView(R.id.tvCouponCode).setOnClickListener(this);
        mActiveCouponTv = (TextView) findView(R.id.tvActivityCoupon);
        mActiveCouponTv.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.tvCouponCode) {
            // Both coupon panels need at least one chosen item. Without one, the button shows a
            // tip and stays on this panel.
            if (!OrderGoodsListHelper.getInstance().hasChooseGoods()) {
                onTips("请先添加商品，才能使用优惠券/码");
                return;
            }
            ((CashierBaseActivity) activity).openRightFragmentAndHideMask(CouponCodeFragment.class.getCanonicalName(), null, true);
        } else if (v.getId() == R.id.tvActivityCoupon) {
            if (!OrderGoodsListHelper.getInstance().hasChooseGoods()) {
                onTips("请先添加商品，才能使用活动优惠");
                return;
            }
            ((CashierBaseActivity) activity).openRightFragmentAndHideMask(CouponActiveSelectFragment.class.getCanonicalName(), null, true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding always turns scanning off. The showing branch leaves the scan flag as it is and
        // only refreshes data.
        if (hidden) {
            ((CashierScanBaseActivity) activity).setScanEnabled(false);
        } else {
            // The tabs may not exist yet if the visibility changes before the view is created.
            if (mTabFragmentHelper == null || mTabFragmentHelper.getViewPager() == null) {
                return;
            }
            int position = mTabFragmentHelper.getViewPager().getCurrentItem();
            if (position == 0 && mGoodsListFragment != null) {
                mGoodsListFragment.refresh(true);
            }
            if (position == 1 && mVipFragment != null) {
                mVipFragment.refresh(true);
            }
        }
    }
}
