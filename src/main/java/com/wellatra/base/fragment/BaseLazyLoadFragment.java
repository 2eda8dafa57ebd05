/*
 * Fragment that calls lazyLoad once, at the first moment the activity has been created and the
 * user-visible hint is true, whichever of onActivityCreated or setUserVisibleHint comes last.
 */
package com.wellatra.base.fragment;

import android.os.Bundle;

import androidx.annotation.CallSuper;

/**
 * @description 支持懒加载的Fragment
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {
    public boolean isActivityCreated = false;
    /**
     * Set before lazyLoad is called so the two entry points cannot both call it; it is never reset
     * here, so hiding and showing again does not reload.
     */
    public boolean hasLoaded = false;
    public boolean isUserVisible = false;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        isActivityCreated = true;
        if (isUserVisible && !hasLoaded){
            hasLoaded = true;
            lazyLoad();
        }
    }

    @CallSuper
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isUserVisible && isActivityCreated && !hasLoaded){
            hasLoaded = true;
            lazyLoad();
        }
    }

    /**
     * 当fragment页面显示时，执行懒加载方法
     */
    public abstract void lazyLoad();
}
