/*
 * Hosts a tabbed main screen whose tabs come from the subclass's addTabs. onCreate sets the
 * layout, finds the TabLayout, restores fragment state, then builds the tabs and registers a
 * receiver for store changes and the red-dot flag. The current fragment and the fragment tags are
 * carried across recreation in the saved-instance bundle, and the back key opens the home screen
 * instead of closing this activity.
 */
package com.wellatra.base.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.Window;

import com.wellatra.base.R;
import com.wellatra.base.common.receiver.BaseBroadcastReceiver;
import com.wellatra.base.mvp.MvpBaseTransStatusBarActivity;
import com.wellatra.base.utils.IntentUtils;
import com.wellatra.base.utils.ReceiverUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.TabLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 如果基础的tab布局样式或图标等不能满足需求，需重写此BaseActivity
 */
public abstract class BaseBusinessMainActivity extends MvpBaseTransStatusBarActivity implements TabLayout.OnTabClickListener {

    protected TabLayout tabLayout;
    /**
     * 当前显示的fragment
     */
    private Fragment currentFragment;
    /**
     * 所有fragments的tag
     */
    private HashSet<String> fragmentTags;
    /**
     * tab数据
     */
    private List<TabLayout.TabView.Tab> tabs = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The default layout id of 0 selects the built-in layout, which has to contain a view with
        // the id tabLayout.
        if (getLayoutId() == 0) {
            setContentView(R.layout.base_activity_business_main);
        } else {
            setContentView(getLayoutId());
        }

        // The tab layout is looked up before initData because setupTabs logs and returns without
        // building tabs when it is null.
        initTabLayout();
        initData(savedInstanceState);
    }

    @Override
    protected boolean isDarkStatusBar() {
        return true;
    }

    protected int getLayoutId() {
        return 0;
    }


    @Override
    protected boolean includeTitleBar() {
        return false;
    }

    public void initTabLayout() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
    }

    protected void initData(Bundle savedInstanceState) {
        restoreFragmentState(savedInstanceState);

        setupTabs();

    }

    protected void setupTabs() {
        if (tabLayout == null) {
            LogUtils.log("error", "mTabLayout is null");
            return;
        }
        // Clearing first keeps repeated calls from stacking duplicate tabs; once addTabs refills
        // the list, the first tab is selected.
        tabs.clear();

        addTabs();

        tabLayout.setUpData(tabs, this);
        tabLayout.setTabSelected(0);

        // The receiver is registered under TAG and listens only for the two actions passed after
        // the listener.
        ReceiverUtils.register(this, TAG, new BaseBroadcastReceiver.ReceiverListener() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.wellatra.saas.change_store".equals(intent.getAction())) {
                    String mainRouterActivityName = intent.getStringExtra("mainRouterActivityName");
                    // A store change closes this screen and starts the activity named in the
                    // mainRouterActivityName extra.
                    finish();
                    IntentUtils.startActivity(BaseBusinessMainActivity.this, mainRouterActivityName);
                } else if ("com.wellatra.saas.kf_is_show_red_dot".equals(intent.getAction())) {
                    boolean isShowRedDot = intent.getBooleanExtra("common_is_show_red_dot", false);
                    if (isShowRedDot) {
                        tabLayout.updateRedDotView(R.drawable.kld_main_tap_im_red_dot);
                    } else {
                        tabLayout.updateRedDotView(R.drawable.kld_main_tap_im);
                    }
                }
            }
        }, "com.wellatra.saas.change_store", "com.wellatra.saas.kf_is_show_red_dot");
    }

    /**
     * 添加Tabs
     */
    protected abstract void addTabs();

    /**
     * 恢复FragmentState
     *
     * @param savedInstanceState Bundle
     */
    protected void restoreFragmentState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String currentFragmentTag = savedInstanceState.getString("currentFragment", null);
            if (StringUtils.isNotEmpty(currentFragmentTag)) {
                // The saved tag is the fragment's simple class name, so the lookup finds it only
                // if the fragment was added under that same tag.
                currentFragment = getFragmentManager().findFragmentByTag(currentFragmentTag);
            }

            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

            fragmentTags = (HashSet<String>) savedInstanceState.getSerializable("fragments");
            // the tags are only saved when a current fragment exists
            if (fragmentTags == null) {
                fragmentTags = new HashSet<>();
            }
            // Every remembered fragment is hidden after recreation, and committing with state loss
            // allowed avoids an exception when state has already been saved.
            for (String tag : fragmentTags) {
                fragmentTransaction.hide(getFragmentManager().findFragmentByTag(tag));
            }
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTags = new HashSet<>();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back opens the home screen with CLEAR_TOP and consumes the key, so this activity is
            // not finished here.
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is written until a current fragment exists; then its class name and the full tag
        // set are stored together.
        if (outState != null && currentFragment != null) {
            outState.putString("currentFragment", currentFragment.getClass().getSimpleName());
            outState.putSerializable("fragments", fragmentTags);
        }
    }
}
