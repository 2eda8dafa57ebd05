/*
 * Shows the test layout, then calls setupViews once the content view is set.
 */
package com.wellatra.cashier.example.activity;

import android.os.Bundle;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.cashier.R;

public class TestActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        setupViews();
    }

    public final void setupViews() {
    }
}
