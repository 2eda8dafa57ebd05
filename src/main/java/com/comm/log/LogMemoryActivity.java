/*
 * Shows one of two LogMemoryFragment instances, created with 1 and 2, in a single container,
 * switched by two radio buttons. showFragment adds a fragment under the tag left or right on first
 * use, otherwise shows it, and hides the one recorded in currentFragment. After recreation,
 * onCreate finds the fragments again by tag so they are not added twice. The clear action deletes
 * leaker.log while holding fileLock and closes the screen.
 */
package com.comm.log;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.comm.log.fragment.LogMemoryFragment;

import java.io.File;

public class LogMemoryActivity extends Activity {
    /**
     * Held while deleting leaker.log. It is a separate monitor from LogListViewActivity.fileLock.
     */
    public static final Object fileLock = new Object();
    public RadioButton leftButton;
    public Fragment leftFragment;
    public RadioButton rightButton;
    public Fragment rightFragment;
    /**
     * The fragment last passed to showFragment, which is hidden on the next switch to the other
     * one.
     */
    public Fragment currentFragment;

    public final void showFragment(Fragment fragment) {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            trans.add(R$id.fl_content, fragment, fragment == rightFragment ? "right" : "left");
        } else {
            trans.show(fragment);
        }
        if (currentFragment != null && currentFragment != fragment) {
            trans.hide(currentFragment);
        }
        // commitAllowingStateLoss lets the switch run even after the activity state was saved, at
        // the risk of the change not being restored.
        trans.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    public void onBackClick(View view) {
        // 返回
        super.onBackPressed();
    }

    public void onClearClick(View view) {
        synchronized (fileLock) {
            File logFile = PathUtils.getLogFile(LogMemoryActivity.this, null, "leaker.log");
            if (logFile != null && logFile.exists()) {
                logFile.delete();
            }
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.parseColor("#2589ff"));
        }
        setContentView(R$layout.activity_log_memory);
        // 获取对应的RadioButton
        leftButton = (RadioButton) findViewById(R$id.rb_left);
        rightButton = (RadioButton) findViewById(R$id.rb_right);

        // 定义fragment对象
        leftFragment = getFragmentManager().findFragmentByTag("left");
        if (leftFragment == null) {
            leftFragment = LogMemoryFragment.newInstance(1);
        }
        rightFragment = getFragmentManager().findFragmentByTag("right");
        if (rightFragment == null) {
            rightFragment = LogMemoryFragment.newInstance(2);
        } else if (rightFragment.isAdded()) {
            currentFragment = rightFragment;
        }
        // 初始显示左侧Fragment
        showFragment(leftFragment);

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(leftFragment);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(rightFragment);
            }
        });
    }
}
