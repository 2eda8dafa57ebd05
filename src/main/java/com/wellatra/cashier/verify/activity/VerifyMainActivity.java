/*
 * Verification home screen that places the left panel and the right query panel, and reports the
 * width of the left container.
 */
package com.wellatra.cashier.verify.activity;

import android.view.View;

import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierScanBaseActivity;
import com.wellatra.cashier.verify.fragment.VerifyMainLeftFragment;
import com.wellatra.cashier.verify.fragment.VerifyMainRightQueryFragment;

/**
 * 描述: 核销首页
 */
public class VerifyMainActivity extends CashierScanBaseActivity {

    @Override
    public void initViews() {
        showLeftFragment(VerifyMainLeftFragment.CLASS_NAME,null);
        loadRightFragment(VerifyMainRightQueryFragment.CLASS_NAME,null);
    }

    /**
     * Gives 0 when flLeftContent is not in the layout, and View.getWidth is also 0 until the view
     * has been laid out.
     */
    public int getLeftContentWidth() {
        View view = findViewById(R.id.flLeftContent);
        return view == null ? 0:view.getWidth();
    }


}
