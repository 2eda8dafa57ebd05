/*
 * Lists a package's fields in a vertical RecyclerView. newInstance keeps the package in the
 * arguments. onViewCreated calls initView, which sets up the list and then has fillPackageFields
 * build the rows: self-pickup details first, then the package's own custom fields, before the
 * adapter is installed. Each row is a label/value CustomField drawn by CustomFieldStyle2ViewItem.
 */
package com.wellatra.cashier.verify.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.notes.vo.order.BaseOrderInfoVO;
import com.wellatra.cashier.verify.itemview.CustomFieldStyle2ViewItem;
import com.wellatra.cashier.verify.vo.WriteOffPackageVO;
import com.wellatra.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VerifyMainLeftPackageFragment extends MvpBaseFragment {
    public static final String CLASS_NAME = VerifyMainLeftPackageFragment.class.getCanonicalName();

    public RecyclerView packageRecycler;

    /**
     * Uses the same arguments key as the coupon fragment, and fillPackageFields reads the package
     * back under it.
     */
    public static VerifyMainLeftPackageFragment newInstance(WriteOffPackageVO packageInfo) {
        VerifyMainLeftPackageFragment leftPackageFragment = new VerifyMainLeftPackageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle.key.verify.details", packageInfo);
        leftPackageFragment.setArguments(bundle);
        return leftPackageFragment;
    }

    public final void fillPackageFields() {
        if (getArguments()!=null && getArguments().containsKey("bundle.key.verify.details")) {
            WriteOffPackageVO packageInfo = (WriteOffPackageVO) getArguments().getSerializable("bundle.key.verify.details");
            // Pickup rows are collected in a fixed order (site, then time, then mobile), and each
            // is added only when its text is not empty.
            List<BaseOrderInfoVO.CustomField> delivery = new ArrayList<>();
            if (StringUtils.isNotEmpty(packageInfo.selfPickupSiteName)) {
                // The row labels are fixed Chinese strings for self-pickup point, pickup time and
                // pickup mobile.
                delivery.add(new BaseOrderInfoVO.CustomField("自提点", packageInfo.selfPickupSiteName));
            }
            if (StringUtils.isNotEmpty(packageInfo.selfPickupTime)) {
                delivery.add(new BaseOrderInfoVO.CustomField("提货时间", packageInfo.selfPickupTime));
            }
            if (StringUtils.isNotEmpty(packageInfo.selfPickupMobile)) {
                delivery.add(new BaseOrderInfoVO.CustomField("提货手机", packageInfo.selfPickupMobile));
            }

            OneTypeAdapter<BaseOrderInfoVO.CustomField> adapter = new OneTypeAdapter<>();
            adapter.setViewItem(new CustomFieldStyle2ViewItem());
            // Pickup rows go in front of any existing custom fields. For example, with site and
            // mobile set, time empty and custom fields [A, B], the rows are [site, mobile, A, B].
            // With no custom field list, the pickup rows become the list.
            if (packageInfo.customFieldList == null) {
                packageInfo.customFieldList = delivery;
            } else {
                // addAll at index 0 changes the package object's own list rather than a separate
                // one.
                packageInfo.customFieldList.addAll(0, delivery);
            }
            // The adapter's data is filled before the adapter is attached, so the first layout
            // already shows every row.
            adapter.getData().addAll(packageInfo.customFieldList);
            packageRecycler.setAdapter(adapter);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_verify_main_left_package;
    }

    public final void initView(View rootView) {
        packageRecycler = rootView.findViewById(R.id.rv_write_off_package);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        packageRecycler.setLayoutManager(layoutManager);
        // Nested scrolling is turned off, so the list does not coordinate scroll gestures with a
        // scrolling parent.
        packageRecycler.setNestedScrollingEnabled(false);
        // packageRecycler and its layout manager have to be set before fillPackageFields attaches
        // the adapter to it.
        fillPackageFields();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
}
