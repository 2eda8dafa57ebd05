/*
 * Lazy-loading fragment base with the same presenter wiring as the plain fragment base. It
 * forwards onAttach, onCreateView, onDetach and onHiddenChanged, and replaces a detached presenter
 * with a new one on the next attach. It implements IBaseView with toasts and an indeterminate
 * ProgressDialog built on first use.
 */
package com.wellatra.base.mvp.v2.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.wellatra.base.R;
import com.wellatra.base.fragment.BaseLazyLoadFragment;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.mvp.v2.AbstractPresenter;
import com.wellatra.base.mvp.v2.MvpUtils;

/**
 * The presenter is created in the constructor and created again in onAttach after a detach. onDetach
 * disposes the subscriptions of the current presenter.
 */
public abstract class MvpBaseLazyFragment<P extends AbstractPresenter> extends BaseLazyLoadFragment implements IBaseView {
    public P              presenter;
    public ProgressDialog progressDialog;
    /**
     * True from onDetach until the next onAttach; it is the only trigger for building a
     * replacement presenter.
     */
    private boolean       presenterDetached;

    public MvpBaseLazyFragment() {
        super();
        this.presenter = (P) MvpUtils.createPresenter(this);
    }

    @Override
    public void showToast2(CharSequence value) {
        // TextUtils.isEmpty drops both null and zero-length text here, while showMessage drops
        // only null.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        showToast(value.toString());
    }

    @Override
    public Context getContext2() {
        // Returns the inherited activity field rather than calling getActivity().
        return activity;
    }

    @Override
    public void hideLoading() {
        // After the fragment is removed, the dialog is left as it is.
        if (!isAdded()) {
            return;
        }

        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showMessage(CharSequence value) {
        if (null == value) {
            return;
        }
        showToast(value.toString());
    }

    public void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.dialogStyle);
            progressDialog.setIndeterminate(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (presenterDetached) {
            // The new presenter is built before forwarding, so presenter.onAttach below reaches
            // the new instance, not the one disposed in onDetach.
            presenter = (P) MvpUtils.createPresenter(this);
            presenterDetached = false;
        }
        if (presenter != null) {
            presenter.onAttach(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The presenter hears onCreateView, then attachView, and both before the inherited view
        // creation runs.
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
        // Flagged only after the current presenter has been told to detach and has disposed its
        // subscriptions.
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
        // show is called whether or not the dialog is already showing.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }
}
