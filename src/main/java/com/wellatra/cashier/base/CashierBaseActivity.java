/*
 * Split-screen base activity that hosts one fragment in a left container and one in a right
 * container, creates fragments from class names and tracks the current ones in leftFragment and
 * rightFragment. onCreate fixes the setup order: content layout, statistics parameters, status bar
 * colour, initViews, the pre and post init hooks, then a secondary-screen presentation that
 * onDestroy dismisses. The show, push and remove methods all go through showFragment and the
 * fragment back stack. hideLeftMask and showLeftMask add and remove a mask over the left container
 * while the right side is in use. onKeyDown also opens a log viewer on a quick double key press
 * when logging is enabled, and handles the back key by checking the fragment on top of the back
 * stack.
 */
package com.wellatra.cashier.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.fragment.BaseFragment;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.workebench.StatisticCallback;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.PresentationHelper;
import com.wellatra.cashier.log.CashierLogListViewActivity;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.utils.MaskViewUtil;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StatusBarUtils;
import com.wellatra.statistics.WMStatistics;

/**
 * desc: 支持左右分屏的 activity
 */
public abstract class CashierBaseActivity<P extends AbsBasePresenter> extends MvpBaseActivity<P> {
    public Fragment leftFragment;
    public Fragment rightFragment;

    public PresentationHelper presentationHelper;

    public StatisticCallback statisticCallback;

    /**
     * Puts user, tenant, staff and phone values from BasicCommonParams into WMStatistics under
     * fixed keys, then lets statisticCallback add more; the callback is only reached if it was
     * assigned before onCreate gets here.
     */
    public void reportStatistics() {

        WMStatistics.getInstance().addCustomParam("wid", BasicCommonParams.getInstance().getUserId());
        WMStatistics.getInstance().addCustomParam("pid", BasicCommonParams.getInstance().getTenantId());
        WMStatistics.getInstance().addCustomParam("storeid", BasicCommonParams.getInstance().getStaffId());
        WMStatistics.getInstance().addCustomParam("accountid", BasicCommonParams.getInstance().getPhone());
        WMStatistics.getInstance().addCustomParam("business", "xls");
        WMStatistics.getInstance().addCustomParam("subusiness", "ecsyt");

        if (statisticCallback != null) {
            statisticCallback.onParamsAdded();
        }
    }

    /**
     * tagName must be a fully qualified class name with a public no-argument constructor, because
     * a fragment not found under that tag is created by reflection, added under the same tag and
     * pushed on the back stack under it. A fragment already found is only shown. With hideOriginal
     * true, the fragment previously tracked for that container is hidden. Only the left and right
     * container ids reach a commit. Reflection failures are printed, and the tracked fields stay
     * as they were.
     */
    public final void showFragment(int replaceResId, String tagName, Bundle bundle, boolean hideOriginal) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tagName);
        try {
            if (fragment == null) {
                // The bundle is only applied to a new instance, so an existing fragment keeps its
                // earlier arguments.
                fragment = (Fragment) Class.forName(tagName).newInstance();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                ft.add(replaceResId, fragment, tagName).addToBackStack(tagName);
            } else {
                ft.show(fragment);
            }
            if (replaceResId == getLeftContainerId()) {
                if (leftFragment != null && hideOriginal) {
                    ft.hide(leftFragment);
                }
                // commitAllowingStateLoss lets the change go through even after the activity state
                // was saved, but this change may then be lost on restore.
                ft.commitAllowingStateLoss();
                leftFragment = fragment;
            } else if (replaceResId == getRightContainerId()) {
                if (rightFragment != null && hideOriginal) {
                    // Showing the fragment that is already on the right must not hide it. Example:
                    // rightFragment is A and A is pushed again with hideOriginal true, so A is
                    // only shown.
                    if (rightFragment != fragment) {
                        ft.hide(rightFragment);
                    }
                }
                ft.commitAllowingStateLoss();
                rightFragment = fragment;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }


    /**
     * The container getters return flLeftContent and flRightContent, so a layout given by an
     * override needs views with those ids unless the getters are overridden too.
     */
    public int getLayoutResId2() {
        return R.layout.cashier_activity_basic;
    }

    public int getLeftContainerId() {
        return R.id.flLeftContent;
    }

    public int getRightContainerId() {
        return R.id.flRightContent;
    }

    /**
     * Skipped when needPresentation returns false; the helper is kept in the field so onDestroy
     * can dismiss it.
     */
    public final void initPresentation() {
        if (needPresentation()) {
            //分screen副屏
            PresentationHelper presentationHelper = PresentationHelper.of(this);
            presentationHelper.tryShowPresentation();
            this.presentationHelper = presentationHelper;
        }
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, R.color.cashier_color_000000_20_percent);
    }

    public Fragment getLeftFragment() {
        return leftFragment;
    }

    public Fragment getRightFragment() {
        return rightFragment;
    }

    @Override
    public boolean includeTitleBar() {
        return false;
    }

    /**
     * Defaults to true, so subclasses try to show the secondary-screen presentation unless they
     * override this.
     */
    public boolean needPresentation() {
        return true;
    }

    public abstract void initViews();

    public void onPreInit() {

    }

    public void onPostInit() {

    }

    /**
     * 显示左边fragment
     *
     * @param name
     * @param bundle
     */
    public void showLeftFragment(String name, Bundle bundle) {
        // A left fragment whose canonical class name equals name is not added again; this matches
        // the tag used by showFragment when callers pass canonical names.
        if (leftFragment != null && leftFragment.getClass().getCanonicalName().equals(name)) {
            return;
        }
        showFragment(getLeftContainerId(), name, bundle, false);
    }

    /**
     * Pops the top back-stack entry when a fragment has this tag, so the named fragment only goes
     * away when its entry is the top one. Then the tracked field that pointed to it is cleared.
     */
    public void removeFragment(String name) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(name);
        if (fragment != null) {
            popBackStack2();
        }
       // popBackStack only queues the pop, so these fields are cleared before the fragment is
       // actually removed.
       if (fragment == leftFragment) {
           leftFragment = null;
       } else if (fragment == rightFragment) {
           rightFragment = null;
       }
    }

    public void removeLeftFragment(String name) {
        removeFragment(name);
        showLeftMask();
    }

    /**
     * Removes the mask view over the left container; hideLeftMask is the method that adds it.
     */
    public void showLeftMask() {
        MaskViewUtil.removeMaskView(this, R.id.flLeftContent);
    }

    /**
     * Replaces the right side: the current right fragment's entry is popped, then name is loaded
     * with no arguments, and the left mask is removed when hideLeftMask is true.
     */
    public void showRightFragment(String name, boolean hideLeftMask) {
        if (rightFragment != null) {
            popBackStack2();
            // Runs the queued pop now, so the old entry is gone before the new fragment is added.
            getSupportFragmentManager().executePendingTransactions();
            rightFragment = null;
        }

        // rightFragment was just cleared, so the duplicate check in loadRightFragment cannot stop
        // this load.
        loadRightFragment(name, null);

        if (hideLeftMask) {
            showLeftMask();
        }
    }

    public void showRightFragmentWithoutMask(String name) {
        showRightFragment(name, false);
    }

    /**
     * 显示右边fragment
     *
     * @param name
     * @param bundle
     */
    public void loadRightFragment(String name, Bundle bundle) {
        // Returns early only when the same class is the right fragment and is visible; a hidden
        // right fragment of that class is shown again through showFragment.
        if (rightFragment != null && rightFragment.getClass().getCanonicalName().equals(name)
                && !rightFragment.isHidden()) {
            return;
        }
        showFragment(getRightContainerId(), name, bundle, false);
    }

    /**
     * Has no duplicate check, unlike loadRightFragment; with hideOriginal the previous right
     * fragment is hidden, so pages stack up in the right container.
     */
    public void pushRightFragment(String name, Bundle bundle, boolean hideOriginal) {
        showFragment(getRightContainerId(), name, bundle, hideOriginal);
    }

    public void openRightFragment(String name, Bundle bundle) {
        openRightFragmentAndHideMask(name, bundle, false);
    }

    /**
     * Pushes the fragment and then adds the mask over the left container.
     */
    public void openRightFragmentAndHideMask(String name, Bundle bundle, boolean hideSelf) {
        pushRightFragment(name, bundle, hideSelf);
        hideLeftMask();
    }

    public final void popBackStack2() {
        getSupportFragmentManager().popBackStack();
    }

    public void hideLeftMask() {
        MaskViewUtil.addMaskView(this, R.id.flLeftContent);
    }

    /**
     * Finishes the whole activity; popping the fragment back stack with the back key is done in
     * onKeyDown.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, because subclass views are looked up in it;
        // statistics are reported before any subclass setup.
        setContentView(getLayoutResId2());
        reportStatistics();
        initStatusBar();
        initViews();
        onPreInit();
        onPostInit();
        // The presentation comes last, after subclass views and both init hooks have run.
        initPresentation();
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy, so the secondary screen is cleared together with the
        // activity.
        if (presentationHelper != null) {
            presentationHelper.dismissPresentation();
        }

        super.onDestroy();
    }

    /**
     * Time of the last debug-key press, used to detect a second press within 500 ms.
     */
    public long lastKeyTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //测试机器打开log日志
        if (LogUtils.isLogEnabled()) {
            // Volume-down anywhere, or delete on the login screen, counts as a debug key, and the
            // key is consumed either way. Example: a press at t=1000 stores lastKeyTime; a press
            // at t=1300 gives 300 < 500 and opens the viewer.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                                //当前是登录页并且按下删除键
                                || (this instanceof LoginActivity && keyCode == KeyEvent.KEYCODE_DEL)
            ) {
                //本次按键与上次按键时间相差
                boolean doubleClick = (System.currentTimeMillis() - lastKeyTime < 500);


                if (doubleClick) {
                    Intent intent = new Intent(this, CashierLogListViewActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a log viewer already on top instead of
                    // stacking another; NEW_TASK is set as well.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    // Only updated on a first press, so after the viewer opens, a third press
                    // within 500 ms of the first one opens it again.
                    lastKeyTime = System.currentTimeMillis();
                }
                return true;

            }
        }

        // The fragment on the top back-stack entry decides what happens. With neither swipe-back
        // nor a navigation bar, the activity finishes. With a navigation bar, the entry is popped,
        // rightFragment is cleared if it was that fragment, and the left mask is removed. With
        // swipe-back but no navigation bar, the key is just consumed. With an empty back stack,
        // the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            FragmentManager sfm = getSupportFragmentManager();
            int index = sfm.getBackStackEntryCount();
            if (index > 0) {
                FragmentManager.BackStackEntry entry = sfm.getBackStackEntryAt(index - 1);
                // Assumes the entry name is a fragment tag, as showFragment sets it, and that the
                // fragment extends BaseFragment.
                BaseFragment fragment = (BaseFragment) sfm.findFragmentByTag(entry.getName());
                //右侧fragment不可滑动并且不显示导航栏，点击返回键直接finish activity
                if(!fragment.isSwipeBackEnabled() && !fragment.shouldShowNaviBar()) {
                    onBackPressed();
                } else if (fragment.shouldShowNaviBar()){
                    sfm.popBackStack();
                    if (fragment == rightFragment) {
                        rightFragment = null;
                    }
                    //点击返回的是右侧fragment，显示左侧fragment
                    showLeftMask();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
