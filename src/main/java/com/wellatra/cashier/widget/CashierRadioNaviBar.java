/*
 * A white two-option navigation bar: each constructor inflates a radio-group layout into this view
 * and checks the left button. It then forwards the group's checked changes to one optional
 * listener as left or right selections. isLeftCheck reads the left button's current state, so it
 * stays correct even when no listener is set.
 */
package com.wellatra.cashier.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.wellatra.cashier.R;

public class CashierRadioNaviBar extends LinearLayout {

    public RadioButton mRbLeft;
    public OnRadioCheckedChangeListener mOnRadioCheckedChangeListener;

    public CashierRadioNaviBar(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setBackgroundColor(getContext().getResources().getColor(R.color.white));
        View.inflate(getContext(), R.layout.cashier_navibar_radio, this);
        RadioGroup stateGroup = findViewById(R.id.rgNavbar);
        mRbLeft = (RadioButton) findViewById(R.id.rbLeft);
        // The left button is checked before the group listener is attached, so this initial
        // selection never reaches mOnRadioCheckedChangeListener.
        mRbLeft.setChecked(true);
        stateGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changes made while no listener is set are dropped, not queued, and checked ids
                // other than rbLeft and rbRight are ignored too.
                if (mOnRadioCheckedChangeListener == null) {
                    return;
                }
                if (checkedId == R.id.rbLeft) {
                    mOnRadioCheckedChangeListener.onLeftSelected();
                } else if (checkedId == R.id.rbRight) {
                    mOnRadioCheckedChangeListener.onRightSelected();
                }
            }
        });
    }

    public boolean isLeftCheck() {
        return mRbLeft.isChecked();
    }

    /**
     * Replaces any earlier listener; passing null silences further callbacks.
     */
    public void setOnRadioCheckedChangeListener(OnRadioCheckedChangeListener onRadioCheckedChangeListener) {
        mOnRadioCheckedChangeListener = onRadioCheckedChangeListener;
    }

    public interface OnRadioCheckedChangeListener {

        void onLeftSelected();

        void onRightSelected();
    }

    public CashierRadioNaviBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CashierRadioNaviBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CashierRadioNaviBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}
