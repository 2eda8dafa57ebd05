/*
 * Base screen for the other activities: onCreate drops saved fragment state, picks the status bar
 * style, installs a shell layout with or without a navigation bar, and wires the bar's clicks to
 * overridable hooks. Subclass layouts go into the flContent frame through the overridden
 * setContentView, so they must be set after super.onCreate. A broadcast receiver registered under
 * the class's simple name finishes the screen and is released in onDestroy. Clicks routed through
 * onClick are debounced before reaching onBtnClick, and a quick double press of volume down opens
 * the log viewer when logging is on.
 */
package com.wellatra.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.comm.log.LogListViewActivity;
import com.comm.log.leaker.major.LeakerHelper;
import com.wellatra.base.R;
import com.wellatra.base.common.receiver.BaseBroadcastReceiver;
import com.wellatra.base.utils.ReceiverUtils;
import com.wellatra.base.vo.LocationTouchVO;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StatusBarUtils;
import com.wellatra.common.utils.ToastUtils;
import com.wellatra.common.widget.helper.ProgressBarAndToastHelper;
import com.wellatra.common.widget.navi.NaviBarHelper;

import java.util.Map;
import java.util.Vector;

/**
 * Base页， 处理了我们项目中通用的一些需求
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Simple class name, set in onCreate before the receiver is registered; the same key
     * unregisters it in onDestroy.
     */
    public String TAG;
    /**
     * Stays null unless a subclass assigns it; when set, dispatchTouchEvent writes each touch
     * position into it.
     */
    public LocationTouchVO mLocationTouchVO;

    public Vector<String> mTags = new Vector<>();
    public FrameLayout mFlContent;
    public NaviBarHelper mNaviBarHelper;
    public ProgressBarAndToastHelper mProgressBarAndToastHelper;

    /**
     * Time of the last accepted click; isDoubleClick compares against it.
     */
    public long clickTimeMills;//点击时间
    /**
     * Clicks closer than this many milliseconds to the last accepted one are dropped.
     */
    public int activeClickTimeDif = 300;//双击时间间隔

    public long volumeDownTimeMills;//点击音量减时间

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Removing the saved fragment state before super.onCreate stops the support library from
        // recreating old fragments on restore.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        if (isDarkStatusBar()) {
            StatusBarUtils.setDarkStatusBar(this);
        } else {
            StatusBarUtils.setLightStatusBar(this);
        }
        // Calls the superclass version directly because this class's own setContentView adds into
        // mFlContent, which is not looked up until init runs below.
        super.setContentView(this.includeTitleBar() ? R.layout.common_activity_base : R.layout.common_activity_base_notitle);
        this.TAG = this.getClass().getSimpleName();
        this.registerCloseActivityReceiver();
        this.init();
    }


    //FramLayout的ID为flContent，为自定义布局提供容器，子类可直接使用
    private void init() {
        mFlContent = findViewById(R.id.flContent);
        mNaviBarHelper = new NaviBarHelper(this);
        mNaviBarHelper.setOnNaviClickListener(new NaviBarHelper.OnNaviClickListener() {
            @Override
            public void onRightClick() {
                onNaviRightClick(mNaviBarHelper.naviBar.getmTvRight());
            }

            @Override
            public void onLeftClick() {
                onNaviLeftClick(mNaviBarHelper.naviBar.getRlLeft());
            }

            @Override
            public void onLeftSecondClick() {

            }

            @Override
            public void onRightSecondClick() {
                onNaviRightSecondClick(mNaviBarHelper.naviBar.getmIvRight());
            }

            @Override
            public void onCenterClick() {
                onNaviCenterClick(mNaviBarHelper.naviBar.getRlCenter());
            }
        });

        mProgressBarAndToastHelper = new ProgressBarAndToastHelper(this);
    }

    /**
     * Activity是否需要标题栏
     */
    public boolean includeTitleBar() {
        return true;
    }

    /**
     * 判断启动状态栏字体颜色
     */
    public boolean isDarkStatusBar() {
        // Dark status bar icons are used only from API 23 (Android M) up; below that the light
        // style is chosen.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public String getTAG() {
        return TAG;
    }

    @Override
    public void onDestroy() {
        // Releases the close receiver that onCreate registered under TAG.
        ReceiverUtils.unregisterReceivers(this, TAG);
        super.onDestroy();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Skips leak bookkeeping when no leak helper exists; otherwise records that this activity
        // class was finalized.
        if (LeakerHelper.getInstance() == null) {
            return;
        }
        LeakerHelper.getInstance().markFinalized(getClass().getName());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mLocationTouchVO != null) {
            mLocationTouchVO.x = ev.getX();
            mLocationTouchVO.y = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (LogUtils.isLogEnabled() && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Two presses within 500 ms open the log viewer: a press at 1000 ms stores 1000, and a
            // second at 1300 ms gives 300 < 500 and starts it. The stamp is only refreshed on a
            // slow press, and the key event still goes to super either way.
            if (System.currentTimeMillis() - volumeDownTimeMills < 500) {
                final Intent intent = new Intent(this, LogListViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK //
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP //
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } else {
                volumeDownTimeMills = System.currentTimeMillis();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void registerCloseActivityReceiver() {
        // Any broadcast with the close-activity action finishes this screen, so one broadcast
        // closes each open screen built on this class.
        ReceiverUtils.registerReceiver(this, TAG, new BaseBroadcastReceiver.ReceiverListener() {
            @Override
            public void onReceived(Context context, Intent intent) {
                finish();
            }
        }, "com.wellatra.saas.close.activity");
    }

    public void onEvent(Map<String, Object> dataMap) {

    }

    public boolean isDoubleClick() {
        // With the 300 ms gap: an accepted click at 1000 stores 1000; a click at 1200 is 200 < 300
        // and counts as a double click without moving the stamp; a click at 1400 is 400 and is
        // accepted, storing 1400.
        if ((System.currentTimeMillis() - clickTimeMills) < activeClickTimeDif) {
            return true;
        }
        clickTimeMills = System.currentTimeMillis();
        return false;
    }

    @Override
    public void onClick(View v) {
        if (isDoubleClick()) {
            return;
        }
        onBtnClick(v);
    }

    /**
     * 防抖
     */
    public void onBtnClick(View v) {
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflates the layout with no parent and adds it into flContent, so the shell and its
        // navigation bar stay in place; onCreate must already have run, since mFlContent is null
        // before init.
        View view = View.inflate(this, layoutResID, null);
        mFlContent.addView(view);

    }

    public void showToast(@StringRes int msgId) {
        ToastUtils.show(this, msgId);
    }

    public void showToast(CharSequence msg) {
        ToastUtils.show(this, msg);
    }

    public void showToastLong(CharSequence msg) {
        ToastUtils.showLong(this, msg);
    }

    /**
     * 显示progressbar，子类实现这个方法可支持showProgressBar
     */
    public void showProgressBar() {

    }

    /**
     * 隐藏progressbar,  子类实现这个方法可支持hideProgressBar
     */
    public void hideProgressBar() {

    }

    /**
     * 导航条右侧按钮单击事件
     */
    public void onNaviRightClick(View view) {

    }

    /**
     * 导航条右侧第二个按钮单击事件
     */
    public void onNaviRightSecondClick(View view) {

    }

    /**
     * 导航条中间按钮单击事件
     */
    public void onNaviCenterClick(View view) {

    }

    /**
     * 默认导航条左侧返回按钮单击事件
     */
    public void onNaviLeftClick(View view) {
        finish();
    }

    public void hideTitleBar() {
        // Does nothing if the helper or its bar is missing.
        if (mNaviBarHelper != null) {
            if (mNaviBarHelper.naviBar != null) {
                mNaviBarHelper.naviBar.setVisibility(View.GONE);
            }
        }
    }

    public void showSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // Acts only when an EditText has focus; the keyboard is then requested for the window's
        // focused view.
        if (view != null && view instanceof EditText) {
            inputMethodManager.showSoftInput(getWindow().getCurrentFocus(), 0);
        }
    }

    public void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // Only an EditText focus hides the keyboard, using that view's window token.
        if (view != null && view instanceof EditText) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Flips keyboard visibility whichever view has focus.
     */
    public void toggleSoftInput() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0, 0);
    }
}
