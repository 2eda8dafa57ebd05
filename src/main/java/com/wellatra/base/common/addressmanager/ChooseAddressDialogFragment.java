/*
 * Shows the address picker as a dialog half the screen high, records each level the picker
 * reports, and on confirm checks that the levels the style needs are set before passing them on.
 * showChooseAddress creates it with the style in its arguments and the listener in a field.
 * initView reads the style back and hands the content frame to AddressLayoutManager, whose
 * callbacks fill the selected fields. onClick then validates those fields and builds the Bundle.
 */
package com.wellatra.base.common.addressmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wellatra.base.R;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.common.dialog.BaseDialogFragment;
import com.wellatra.common.utils.DisplayUtils;

/**
 * Dialog-fragment counterpart of ChooseAddressDialogActivity: same layout and rules. On confirm
 * it hands "province", "city", "area" and "street" (levels never picked are null) to the
 * listener and dismisses.
 */
public class ChooseAddressDialogFragment extends BaseDialogFragment {

    public AddressVO selectedProvince;
    public AddressVO selectedCity;
    public AddressVO selectedArea;
    public AddressVO selectedStreet;

    /**
     * Defaults to 3 and is replaced from the "choose_style" argument in initView; only style 2
     * also requires area and street.
     */
    public int chooseStyle = 3;
    /**
     * Set by showChooseAddress; it may be null, and then confirm only dismisses.
     */
    public OnChooseAddressListener listener;

    /**
     * Creates the fragment, stores the style as an argument and shows it under a fixed tag; the
     * returned instance lets the caller keep a reference.
     */
    public static ChooseAddressDialogFragment showChooseAddress(BaseActivity activity, int chooseStyle, OnChooseAddressListener listener) {
        ChooseAddressDialogFragment fragment = new ChooseAddressDialogFragment();
        Bundle args = new Bundle();
        args.putInt("choose_style", chooseStyle);
        fragment.setArguments(args);
        fragment.listener = listener;
        fragment.show(activity.getSupportFragmentManager(), "ChooseAddressDialogFragment");
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.base_dialog_choose_address;
    }

    @Override
    public boolean includeProgressBar() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        if (getArguments() != null) {
            chooseStyle = getArguments().getInt("choose_style", 3);
        }

        FrameLayout flContent = (FrameLayout) rootView.findViewById(R.id.flBasic);
        // The cast assumes the frame's parent in the layout is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flContent.getLayoutParams();
        // Fixes the picker frame at half the screen height, e.g. 960 px on a 1920 px screen.
        layoutParams.height = (int) (DisplayUtils.getScreenHeight(getActivity()) * 0.5);
        flContent.setLayoutParams(layoutParams);

        // Each callback only overwrites its own field with the latest pick; nothing here clears
        // lower levels when a higher one changes.
        AddressLayoutManager.create(this, chooseStyle, flContent).setListener(new OnAddressSelectedListener() {
            @Override
            public void onProvinceSelected(AddressVO province) {
                selectedProvince = province;
            }

            @Override
            public void onCitySelected(AddressVO city) {
                selectedCity = city;
            }

            @Override
            public void onAreaSelected(AddressVO area) {
                selectedArea = area;
            }

            @Override
            public void onStreetSelected(AddressVO street) {
                selectedStreet = street;
            }
        });
    }

    @Override
    public void addListener() {
        // Both buttons route to this fragment's onClick.
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than confirm, cancel included, dismisses without calling the listener.
        if (R.id.tv_sure != v.getId()) {
            cancel();
            return;
        }
        // Province and city are required in every style. The checks run top-down, so the toast
        // names the highest missing level.
        if (selectedProvince == null) {
            showToast("请选择省份");
            return;
        }
        if (selectedCity == null) {
            showToast("请选择城市");
            return;
        }
        // Style 2 also requires area and street; in other styles those may still be null in the
        // Bundle.
        if (2 == chooseStyle) {
            if (selectedArea == null) {
                showToast("请选择城区");
                return;
            }
            if (selectedStreet == null) {
                showToast("请选择街道");
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("province", selectedProvince);
        bundle.putSerializable("city", selectedCity);
        bundle.putSerializable("area", selectedArea);
        bundle.putSerializable("street", selectedStreet);
        // A missing listener still lets the dialog close.
        if (listener != null) {
            listener.onChoose(bundle);
        }
        cancel();
    }

    /**
     * Receives the picked levels on confirm.
     */
    public interface OnChooseAddressListener {
        void onChoose(Bundle bundle);
    }
}
