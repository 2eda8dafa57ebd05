/*
 * Dialog-style activity that hosts an AddressLayoutManager at half the screen height and records
 * each level the user picks. On confirm it returns the picks as result extras. The picker's levels
 * come from the "choose_style" extra, which defaults to 3 (province and city). Confirm checks the
 * levels this style requires. Cancel, or any other bound click, just finishes without calling
 * setResult.
 */
package com.wellatra.base.common.addressmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.wellatra.base.R;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.common.utils.DisplayUtils;

public class ChooseAddressDialogActivity extends BaseActivity implements View.OnClickListener {

    public AddressVO selectedProvince;
    public AddressVO selectedCity;
    public AddressVO selectedArea;
    public AddressVO selectedStreet;

    /**
     * Uses the same mode values as AddressLayoutManager.
     */
    public int chooseStyle = 3;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside the window closes it, the same as cancel.
        setFinishOnTouchOutside(true);
        setTitle("");

        getWindow().getAttributes().gravity = Gravity.CENTER;

        setContentView(R.layout.base_dialog_choose_address);

        if (getIntent() != null){
            chooseStyle = getIntent().getIntExtra("choose_style", 3);
        }

        FrameLayout flContent = (FrameLayout) findViewById(R.id.flBasic);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flContent.getLayoutParams();
        // For example, a screen height of 1920 gives a 960-pixel content area.
        layoutParams.height = (int) (DisplayUtils.getScreenHeight(this) * 0.5);
        flContent.setLayoutParams(layoutParams);

        // The manager builds its tabs in its constructor. The listener set right after it only
        // receives user picks, so none are missed.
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

        mFlContent.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout)mFlContent.getParent()).setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bindClickListeners();
    }

    public final void bindClickListeners() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click other than confirm closes the dialog. Only tv_cancel and tv_sure are bound.
        if (R.id.tv_sure != v.getId()) {
            finish();
        }

        if (R.id.tv_sure == v.getId()){
            // Province and city are checked for every style. Area and street are checked only for
            // style 2.
            if (selectedProvince == null) {
                showToast("请选择省份");
                return;
            }

            if (selectedCity == null) {
                showToast("请选择城市");
                return;
            }

            if (2 == this.chooseStyle) {
                if (selectedArea == null) {
                    showToast("请选择城区");
                    return;
                }
                if (selectedStreet == null) {
                    showToast("请选择街道");
                    return;
                }
            }
            // Every level is put in the intent even when it is null; for example, with style 3 the
            // area and street extras are null.
            Intent intent = new Intent();
            intent.putExtra("province", selectedProvince);
            intent.putExtra("city", selectedCity);
            intent.putExtra("area", selectedArea);
            intent.putExtra("street", selectedStreet);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
