/*
 * Base fragment that inflates its layout once, wires a navigation bar and a debounced click
 * handler, and offers hooks for subclasses to override. Android calls onAttach first, which keeps
 * the host only if it is a BaseActivity. onCreate then records the simple class name, and
 * onCreateView inflates or reuses rootView. onViewCreated builds the NaviBarHelper and then runs
 * initContentView, which ends in initData. Navigation taps are forwarded to the onNavi* hooks, and
 * onClick passes through the shared lastClickTime check before reaching onViewClick.
 */
package com.wellatra.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.wellatra.base.R;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.utils.ReceiverUtils;
import com.wellatra.common.utils.ToastUtils;
import com.wellatra.common.widget.helper.ProgressBarAndToastHelper;
import com.wellatra.common.widget.navi.NaviBarHelper;

import java.util.Map;

/**
 * 基类fragment
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity, set in onAttach only when the host is a BaseActivity; otherwise it stays null
     * and onCreateView returns no view.
     */
    public BaseActivity activity;
    /**
     * Looked up from rootView by R.id.flContent in initContentView; null before that, or when the
     * layout has no view with that id.
     */
    public FrameLayout contentLayout;
    /**
     * Inflated once and kept when the view is recreated, so later onCreateView calls detach and
     * return this same instance.
     */
    public View rootView;
    public NaviBarHelper naviBarHelper;
    /**
     * Simple class name set in onCreate and passed as the key to ReceiverUtils.unregisterReceivers
     * in onDestroy.
     */
    public String className;
    /**
     * Minimum gap in milliseconds between accepted clicks; with 300, a tap 200 ms after the last
     * accepted one is dropped.
     */
    public int clickInterval = 300;
    public long lastClickTime;

    public View getRootView() {
        return rootView;
    }

    /**
     * Precondition: rootView must already be set by onCreateView; without it nothing here runs,
     * including initData.
     */
    public final void initContentView() {
        if (rootView == null) {
            return;
        }
        contentLayout = (FrameLayout) rootView.findViewById(R.id.flContent);
        new ProgressBarAndToastHelper(activity);
        initData();
    }

    /**
     * 供子类重写的预留方法
     */
    public void initData() {
        // 一般根据业务需要选择重写
    }

    /**
     * 初始化导航栏
     */
    public final void initNaviBar() {
        // getView() is the view returned by onCreateView, so this must run after the view exists;
        // here it is called from onViewCreated.
        naviBarHelper = new NaviBarHelper(getActivity(), getView());
        // Each callback passes the matching child of the bar to its hook; the right-second
        // callback goes to onNaviIconRightClick.
        naviBarHelper.setOnNaviClickListener(new NaviBarHelper.OnNaviClickListener() {

            @Override
            public void onLeftSecondClick() {
                onNaviLeftSecondClick(naviBarHelper.naviBar.getLlLeftSecond());
            }

            @Override
            public void onRightClick() {
                onNaviRightClick(naviBarHelper.naviBar.getmTvRight());
            }

            @Override
            public void onLeftClick() {
                onNaviLeftClick(naviBarHelper.naviBar.getRlLeft());
            }

            @Override
            public void onRightSecondClick() {
                onNaviIconRightClick(naviBarHelper.naviBar.getmIvRight());
            }

            @Override
            public void onCenterClick() {
                onNaviCenterClick(naviBarHelper.naviBar.getRlCenter());
            }

        });
    }

    /**
     * 是否显示导航条，默认返回false
     */
    public boolean shouldShowNaviBar() {
        return false;
    }

    /**
     * fragment是否支持可滑动销毁，默认返回false
     */
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * 防止快速点击重复触发
     */
    @Override
    public void onClick(View v) {
        if (isClickTooFrequent()) {
            return;
        }
        onViewClick(v);
    }

    /**
     * Only an accepted click updates lastClickTime. With a 300 ms interval and taps every 100 ms
     * starting at 0, the taps at 0, 300 and 600 ms pass and the rest are dropped.
     */
    public final boolean isClickTooFrequent() {
        if (System.currentTimeMillis() - lastClickTime < clickInterval) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }


    /**
     * Falls back to the host activity's view tree before this fragment has a view; activity must
     * then be non-null.
     */
    public <T extends View> T findViewById(int id) {
        if (getView() == null) {
            return activity.findViewById(id);
        }
        return getView().findViewById(id);
    }
    /**
     * 获取子类页面布局id
     */
    public int getLayoutResId() {
        return R.layout.fragment_basic;
    }

    /**
     * 根据布局id创建页面视图
     */
    public View getLayoutResIdView() {
        // Inflates with no parent, so layout params declared on the layout's root view are not
        // applied.
        return View.inflate(activity, getLayoutResId(), null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseActivity) {
            this.activity = (BaseActivity) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        className = getClass().getSimpleName();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept rootView may still sit in its previous parent, and a view can have only one
        // parent, so it is removed before being returned for reuse.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }

        // Without a BaseActivity host no view is created, so onViewCreated and the initialisation
        // it runs are skipped.
        if (activity == null) {
            return null;
        }

        rootView = getLayoutResIdView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The nav bar is set up before initContentView, so subclasses can use naviBarHelper inside
        // initData.
        initNaviBar();
        initContentView();
    }

    @Override
    public void onDestroy() {
        ReceiverUtils.unregisterReceivers(activity, className);
        super.onDestroy();
    }

    /**
     * 导航栏左侧点击事件 默认为finish
     *
     * @param view 当前点击的按钮
     */
    public void onNaviLeftClick(View view) {
        // Default back behaviour: finishes the host unless there is none or it is already
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * 导航栏左侧第二个点击事件
     *
     * @param view 当前点击的按钮
     */
    public void onNaviLeftSecondClick(View view) {
        // 一般根据业务需要选择重写
    }

    /**
     * 导航栏右侧点击事件
     *
     * @param view 当前点击的按钮
     */
    public void onNaviRightClick(View view) {
        // 一般根据业务需要选择重写
    }

    /**
     * 导航栏中间点击事件
     *
     * @param view 当前点击的按钮
     */
    public void onNaviCenterClick(View view) {
        // 一般根据业务需要选择重写
    }


    /**
     * 导航栏右侧图标点击事件
     *
     * @param view 当前点击的按钮
     */
    public void onNaviIconRightClick(View view) {
        // 一般根据业务需要选择重写
    }

    /**
     * 控件点击事件
     *
     * @param view 当前点击的按钮
     */
    public void onViewClick(View view) {
        // 一般根据业务需要选择重写
    }

    /**
     * 响应事件方法
     *
     * @param data 传递的对象，可自行转化
     */
    public void onEvent(Map<String, Object> data) {
    }

    /**
     * 消息提醒框
     */
    public void showToast(String msg) {
        // Skips the toast when the fragment has no host or the host is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ToastUtils.show(getActivity(), msg);
        }
    }

    /**
     * 消息提醒框
     */
    public void showToast(@StringRes int msg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ToastUtils.show(getActivity(), msg);
        }
    }

}
