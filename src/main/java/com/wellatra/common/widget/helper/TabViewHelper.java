/*
 * Builds a tab strip with a view pager inside a given container, for a host that is either an
 * AppCompatActivity or a Fragment. The constructor checks its arguments, inflates
 * common_activity_tab and optionally puts each title into its fragment's arguments. initTabs then
 * binds ScrollViewTab to CustomViewPager through the host's FragmentManager. The static factories
 * chain down to the constructor, filling in defaults. Tab events are forwarded to
 * pageChangeListener when one is set. If validation fails the constructor returns early, every
 * field stays null, and selectTab becomes a no-op.
 */
package com.wellatra.common.widget.helper;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.wellatra.common.R;
import com.wellatra.common.widget.CustomViewPager;
import com.wellatra.common.widget.ScrollViewTab;

/***
 * ScrollviewTab常用方法封装
 */
public class TabViewHelper {
    public ScrollViewTab scrollTab;
    public CustomViewPager viewPager;
    /**
     * Decides where the tab fragments live: a Fragment host uses its child fragment manager,
     * anything else is cast to AppCompatActivity.
     */
    public Object host;
    public LinearLayout container;
    /**
     * Read at event time, so it can be assigned after construction.
     */
    public TabPageChangeListener pageChangeListener;

    public TabViewHelper(Object host, ViewGroup tabsContainer, Fragment[] fragments, String[] fragmentTitles,
                          boolean needSetFragmentTitle, boolean isNeedShowShadow, @IdRes int viewPagerResId, Integer startingPageIndex) {
        // On failure nothing is inflated and no field is set.
        if (!validateArgs(host, tabsContainer, fragments, fragmentTitles)) {
            return;
        }
        this.host = host;
        // A Fragment host must already be attached to an AppCompatActivity here, since the
        // inflater comes from it.
        AppCompatActivity activity = getHostActivity(host);
        LinearLayout tabsRootView =
                (LinearLayout) activity.getLayoutInflater().inflate(R.layout.common_activity_tab, null);
        tabsContainer.addView(tabsRootView);
        // Each fragment gets a new Bundle, which replaces any arguments it already had.
        if (needSetFragmentTitle) {
            setTabArguments(fragments, fragmentTitles);
        }
        initTabs(tabsRootView, fragments, fragmentTitles, isNeedShowShadow, viewPagerResId, startingPageIndex);
    }

    /**
     * 创建标签
     *
     * @param activity          所属Activity
     * @param tabsContainer     tab容器(有时为自定义Activity基类中的ContentView)
     * @param fragments         内容区Fragment列表
     * @param fragmentTitles    标签名称列表
     */
    public static TabViewHelper createTabs(AppCompatActivity activity, ViewGroup tabsContainer,
                                           Fragment[] fragments, String[] fragmentTitles) {
        // Defaults: no titles in arguments, no shadow, the layout's own pager id, first page
        // selected.
        return createTabsWithArgs(activity, tabsContainer, fragments, fragmentTitles, false);
    }

    /**
     * 创建标签
     *
     * @param activity          所属Activity
     * @param tabsContainer     tab容器(有时为自定义Activity基类中的ContentView)
     * @param fragments         内容区Fragment列表
     * @param fragmentTitles    标签名称列表
     * @param needSetFragmentTitle 是否在fragment的arguments中添加了tab标题类型的值   false代表没有添加
     * tabTitle
     * @return
     */
    public static TabViewHelper createTabsWithArgs(AppCompatActivity activity, ViewGroup tabsContainer,
                                                   Fragment[] fragments, String[] fragmentTitles, boolean needSetFragmentTitle) {
        return createTabsWithFlag(activity, tabsContainer, fragments, fragmentTitles, needSetFragmentTitle, false);
    }


    /**
     * 创建标签
     *
     * @param activity          所属Activity
     * @param tabsContainer     tab容器(有时为自定义Activity基类中的ContentView)
     * @param fragments         内容区Fragment列表
     * @param fragmentTitles    标签名称列表
     * @param needSetFragmentTitle 是否在fragment的arguments中添加了tab标题类型的值   false代表没有添加
     * tabTitle
     * @param isNeedShowShadow     tab下面是否有阴影
     * @return
     */
    public static TabViewHelper createTabsWithFlag(AppCompatActivity activity, ViewGroup tabsContainer,
                                                   Fragment[] fragments, String[] fragmentTitles,
                                                   boolean needSetFragmentTitle, boolean isNeedShowShadow) {
        // Passing 0 as the pager id keeps R.id.tab_viewpager.
        return createTabsWithIndex(activity, tabsContainer, fragments, fragmentTitles, needSetFragmentTitle, isNeedShowShadow, 0);
    }

    /**
     * 创建标签
     *
     * @param activity          所属Activity
     * @param tabsContainer     tab容器(有时为自定义Activity基类中的ContentView)
     * @param fragments         内容区Fragment列表
     * @param fragmentTitles    标签名称列表
     * @param needSetFragmentTitle 是否在fragment的arguments中添加了tab标题类型的值   false代表没有添加
     * tabTitle
     * @param isNeedShowShadow     tab下面是否有阴影
     * @param viewPagerResId       内容区id 一般是 R.id.tab_viewpager
     * @return
     */
    public static TabViewHelper createTabsWithIndex(AppCompatActivity activity, ViewGroup tabsContainer,
                                                    Fragment[] fragments, String[] fragmentTitles,
                                                    boolean needSetFragmentTitle, boolean isNeedShowShadow, @IdRes int viewPagerResId) {
        // The starting page is always 0 on this path.
        return new TabViewHelper(activity, tabsContainer, fragments, fragmentTitles, needSetFragmentTitle,
                isNeedShowShadow, viewPagerResId, 0);
    }


    /**
     * 创建标签
     *
     * @param host          所属Activity\Fragment
     * @param tabsContainer     tab容器(有时为自定义Activity基类中的ContentView)
     * @param fragments         内容区Fragment列表
     * @param fragmentTitles    标签名称列表
     * @param startingPageIndex 初始指定显示的页面位置，从0开始(为null时传0),用于页面跳转时指定选择页面
     * @return
     */
    public static TabViewHelper createTabsForHost(Object host, ViewGroup tabsContainer,
                                                  Fragment[] fragments, String[] fragmentTitles, Integer startingPageIndex) {
        // The starting index is passed on unchanged, including null.
        return new TabViewHelper(host, tabsContainer, fragments, fragmentTitles, false, false, 0, startingPageIndex);
    }

    public final void setTabArguments(Fragment[] fragments, String[] fragmentTitles) {
        // Iterates over the fragments array; a shorter titles array throws when this is called
        // directly, because only the constructor path checks the lengths.
        int length = fragments.length;
        for (int i = 0; i < length; i++) {
            Bundle arguments = new Bundle();
            arguments.putString("tabTitle", fragmentTitles[i]);
            fragments[i].setArguments(arguments);
        }
    }

    public final AppCompatActivity getHostActivity(Object host) {
        if (host instanceof Fragment) {
            return (AppCompatActivity) ((Fragment) host).getActivity();
        } else {
            return (AppCompatActivity) host;
        }
    }

    /**
     * Using the child manager nests the tab fragments under the host fragment.
     */
    public final FragmentManager getFragmentManager(Object host) {
        if (host instanceof Fragment) {
            return ((Fragment) host).getChildFragmentManager();
        } else {
            return ((AppCompatActivity) host).getSupportFragmentManager();
        }
    }

    //做Tab的UI设置
    public final void initTabs(ViewGroup vg, Fragment[] fragmentArray, String[] titleArray, boolean isNeedShowShadow,
                          @IdRes int viewPagerResId, Integer startingPageIndex) {
        scrollTab = (ScrollViewTab) vg.findViewById(R.id.tab_scrollview);
        viewPager = (CustomViewPager) vg.findViewById(R.id.tab_viewpager);
        container = (LinearLayout) vg.findViewById(R.id.llContainer);

        // After a new id is set, the pager can no longer be found by R.id.tab_viewpager; use the
        // viewPager field or the new id.
        if (viewPagerResId != 0) {
            viewPager.setId(viewPagerResId);
        }

        if (isNeedShowShadow) {
            vg.findViewById(R.id.Shadow).setVisibility(View.VISIBLE);
        }
        scrollTab.initScrollTab(getFragmentManager(host), titleArray, fragmentArray, startingPageIndex);
        // Keeps as many pages on each side as there are tabs, so pages that have been created are
        // not torn down when swiping.
        viewPager.setOffscreenPageLimit(titleArray.length);
        scrollTab.setViewPager(viewPager);
        // Each callback is forwarded only if a listener is set when the event happens.
        scrollTab.setOnTabPageChangeListener(new ScrollViewTab.OnTabPageChangeListener() {

            @Override
            public void onTabScrolled(int pos, float pos_p, int px) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(pos, pos_p, px);
                }
            }

            @Override
            public void onTabScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }

            }

            @Override
            public void onTabSelected(int pos) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(pos);
                }
            }

        });
    }

    public final boolean validateArgs(Object host, ViewGroup tabsContainer,
                                 Fragment[] fragmentArray, String[] titleArray) {
        // Empty arrays pass as long as their lengths match.
        if (host == null || tabsContainer == null || fragmentArray == null ||
                titleArray == null || fragmentArray.length != titleArray.length) {
            return false;
        }
        return true;
    }

    /**
     * Moves both the tab strip and the pager; each step is skipped if that view was never set.
     */
    public void selectTab(int index) {
        if (scrollTab != null) {
            scrollTab.tabSelect(index);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * ScrollViewTab OnTabPageChangeListener 回调
     */
    public interface TabPageChangeListener {
        void onPageScrolled(int pos, float pos_p, int px);

        /**
         * Despite its name, the parameter receives the selected position; in
         * onPageScrollStateChanged the parameter named pos receives the scroll state.
         */
        void onPageSelected(int state);

        void onPageScrollStateChanged(int pos);
    }
}
