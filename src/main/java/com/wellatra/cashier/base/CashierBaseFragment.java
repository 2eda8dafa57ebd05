/*
 * Fragment base that keeps a reference to its host CashierBaseActivity and passes removal and
 * right-panel requests to it, doing nothing under any other kind of activity. onActivityCreated
 * runs initViews, initListeners and initData2 in that order.
 */
package com.wellatra.cashier.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.MvpBaseFragment;

/**
 * desc: 终端版 fragment 基类
 */
public abstract class CashierBaseFragment<P extends AbsBasePresenter> extends MvpBaseFragment<P> {
    /**
     * Null unless the host activity is a CashierBaseActivity, which is why every forwarding method
     * checks it.
     */
    public CashierBaseActivity activity2;

    public void removeFragment(String name) {
        if (activity2 != null) {
            activity2.removeFragment(name);
        }
    }

    public void loadRightFragment(String name, Bundle bundle) {
        if (activity2 != null) {
            activity2.loadRightFragment(name, bundle);
        }
    }

    /**
     * hideSelf becomes hideOriginal, so the right fragment tracked by the host is hidden; that is
     * this fragment when it is the current right one.
     */
    public void openRightFragment(String name, Bundle bundle, boolean hideSelf) {
        if (activity2 != null) {
            activity2.pushRightFragment(name, bundle, hideSelf);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CashierBaseActivity) {
            this.activity2 = (CashierBaseActivity) activity;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initListeners();
        initData2();
    }

    public abstract void initViews();

    public void initListeners() {

    }

    public void initData2() {

    }
}
