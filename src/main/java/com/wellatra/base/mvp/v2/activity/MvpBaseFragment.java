/*
 * Fragment base that forwards attach, view creation, detach and hidden-state changes to its
 * presenter. It implements IBaseView with toasts and a ProgressDialog. The presenter is disposed
 * on detach, and the presenterDetached flag makes the next onAttach build a fresh one before
 * forwarding.
 */
package com.wellatra.base.mvp.v2.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.wellatra.base.R;
import com.wellatra.base.fragment.BaseFragment;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.mvp.v2.AbstractPresenter;
import com.wellatra.base.mvp.v2.MvpUtils;

/**
 * The presenter is created in the constructor, so it exists before onAttach. It is created again
 * on reattach after onDetach, so a reattached fragment does not reuse disposed disposables.
 */
public abstract class MvpBaseFragment<P extends AbstractPresenter> extends BaseFragment implements IBaseView {
    public P              presenter;
    public ProgressDialog progressDialog;
    /**
     * Set at the end of onDetach and cleared in onAttach. For example, attach, detach, attach
     * produces two presenter instances; the second replaces the one whose disposables were
     * disposed.
     */
    private boolean       presenterDetached;

    public MvpBaseFragment() {
        super();
        this.presenter = (P) MvpUtils.createPresenter(this);
    }

    @Override
    public void showToast2(CharSequence value) {
    }

    @Override
    public Context getContext2() {
        // Returns the activity field inherited from BaseFragment rather than calling
        // getActivity().
        return activity;
    }

    @Override
    public void hideLoading() {
        // Once the fragment is no longer added to an activity, the dialog is left untouched.
        if (!isAdded()) {
            return;
        }

        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(CharSequence value) {
        // Only null is filtered here, so zero-length text still reaches showToast.
        if (null == value) {
            return;
        }
        showToast(value.toString());
    }

    public void initProgressDialog() {
        if (progressDialog == null) {
            // Built once, on the first showLoading, with getActivity() as its context.
            progressDialog = new ProgressDialog(getActivity(), R.style.dialogStyle);
            progressDialog.setIndeterminate(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (presenterDetached) {
            presenterDetached = false;
            this.presenter = (P) MvpUtils.createPresenter(this);
        }
        if (presenter != null) {
            presenter.onAttach(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Both calls run before the inherited onCreateView returns the view, and onCreateView
        // reaches the presenter before attachView.
        if (presenter != null) {
            presenter.onCreateView(this);
            presenter.attachView(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.onDetach(this);
        }
        // Set after forwarding, because the presenter's onDetach is what disposes the
        // subscriptions that make it unusable.
        presenterDetached = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (presenter != null) {
            presenter.onHiddenChanged(this, hidden);
        }
    }

    @Override
    public void showLoading() {
        initProgressDialog();
        // The isShowing check keeps repeated calls from showing an open dialog again.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
