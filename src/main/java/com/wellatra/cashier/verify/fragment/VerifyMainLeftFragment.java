/*
 * Hosts the left panel of the verification screen: a title bar with a records link, an empty-state
 * tip and a container for one detail child fragment. showVerifyDetail picks the child by the
 * result's type, updates the title and swaps the child into the container through
 * showChildFragment. initView must have run before any result arrives, because it is what sets
 * emptyTipsView.
 */
package com.wellatra.cashier.verify.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.R;
import com.wellatra.cashier.verify.utils.VerifyIntentUtil;
import com.wellatra.cashier.verify.vo.WriteOffCouponVO;
import com.wellatra.cashier.verify.vo.WriteOffPackageVO;

public class VerifyMainLeftFragment extends MvpBaseFragment {

    public static final String CLASS_NAME = VerifyMainLeftFragment.class.getCanonicalName();

    public TextView emptyTipsView;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_verify_main_left;
    }

    public final void initView(View rootView){
        // Each time the view is created, the title and the right-hand records text are set again,
        // so a recreated view starts with the default bar.
        naviBarHelper.setTitle(getString(R.string.cashier_cancel_after_verification));
        naviBarHelper.setRightText(getString(R.string.cashier_verify_records), getResources().getColor(R.color.color_61616A));
        emptyTipsView = (TextView) rootView.findViewById(R.id.tv_empty_tips);
    }

    @Override
    public void onNaviRightClick(View view) {
        // Tapping the right-hand text opens the verification records screen.
        VerifyIntentUtil.startVerifyRecordsActivity(activity);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /**
     * 显示核销详情，queryData 为空时显示空提示
     * @param queryData 优惠券或套餐的查询结果
     */
    public void showVerifyDetail(BaseVO queryData) {
        // A null result only reveals the tip, and any earlier child fragment and title stay as
        // they were.
        if (queryData == null) {
            emptyTipsView.setVisibility(View.VISIBLE);
        } else {
            // Once a result is shown, the records link is hidden, and nothing in this class makes
            // it visible again.
            naviBarHelper.setRightTextVisibility(View.GONE);
            emptyTipsView.setVisibility(View.GONE);
            // Every result that is not a package is treated as a coupon and cast to
            // WriteOffCouponVO.
            if(queryData instanceof WriteOffPackageVO){
                naviBarHelper.setTitle(getString(R.string.cashier_verify_left_package_title));
                showChildFragment(VerifyMainLeftPackageFragment.newInstance((WriteOffPackageVO) queryData));
            } else {
                naviBarHelper.setTitle(getString(R.string.cashier_verify_left_coupon_title));
                showChildFragment(VerifyMainLeftCouponFragment.newInstance((WriteOffCouponVO) queryData));
            }
        }
    }

    public final void showChildFragment(MvpBaseFragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fl_child_content, fragment);
        // commitAllowingStateLoss lets the swap go ahead even after the host has saved its state.
        // The cost is that the swap may not survive a state restore.
        ft.commitAllowingStateLoss();
    }
}
