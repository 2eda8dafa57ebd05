/*
 * Builds a tab screen from three fragments and their titles under the title bar set up by
 * BaseActivity.
 */
package com.wellatra.base.example;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.common.widget.helper.TabViewHelper;

public class SampleTabActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNaviBarHelper.setTitle(" 例子");

        Fragment fragmentOne;
        Fragment fragmentTwo;
        Fragment fragmentThree;

        fragmentOne = new OneFragment();
        fragmentTwo = new OneFragment();
        fragmentThree = new OneFragment();
        // Fragments and titles are paired by array position, so both arrays must have the same
        // length and order.
        Fragment[] fragments = {fragmentOne, fragmentTwo, fragmentThree};
        String[] titles = {"one", "two", "three"};

        // mFlContent and mNaviBarHelper are not declared here and come from BaseActivity.
        TabViewHelper tabViewHelper = TabViewHelper.createTabs(this, mFlContent, fragments, titles);
        // Picks the starting tab by index rather than by title.
        tabViewHelper.selectTab(1);

    }


}
