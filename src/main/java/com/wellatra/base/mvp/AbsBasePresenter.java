/*
 * Gives presenters public model and view fields and empty lifecycle hooks for activities and
 * fragments, so subclasses override only the hooks they need.
 */
package com.wellatra.base.mvp;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Base of every presenter. It holds the model (set by the subclass, usually in its constructor)
 * and the view (set through attachView by the screen or helper that owns the presenter). The
 * MVP base screens forward their lifecycle calls to the on* methods.
 */
public abstract class AbsBasePresenter<M, V> {

    public M model;

    public V view;

    /**
     * Only stores the reference; nothing in this class clears it again.
     */
    public void attachView(V view) {
        this.view = view;
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onAttach(Fragment fragment) {
    }

    public void onCreateView(Fragment fragment) {
    }

    public void onDetach(Fragment fragment) {
    }

    public void onHiddenChanged(Fragment fragment, boolean hidden) {
    }
}
