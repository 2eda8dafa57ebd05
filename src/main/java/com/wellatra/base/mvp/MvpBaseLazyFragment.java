/*
 * Lazy-loading fragment base that pairs a presenter with a ProgressDialog built on the first
 * showLoading. The presenter receives the same lifecycle forwards as in MvpBaseFragment, and the
 * timing of lazyLoad comes from BaseLazyLoadFragment.
 */
package com.wellatra.base.mvp;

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

public abstract class MvpBaseLazyFragment<P extends AbsBasePresenter> extends BaseLazyLoadFragment implements IBaseView {
    public P presenter = MvpUtils.createPresenter(this);
        public ProgressDialog progressDialog;

    @Override
    public void showToast2(CharSequence toastMessage) {
        // Unlike showMessage, this also skips empty text.
        if (!TextUtils.isEmpty(toastMessage)) {
            showToast(toastMessage.toString());
        }
    }

    @Override
    public Context getContext2() {
        return activity;
    }

    @Override
    public void showLoading() {
        initProgressDialog();
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Dismisses only while attached and only a dialog that is showing, so with no dialog it
        // does nothing.
        if (isAdded()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void showMessage(CharSequence msg) {
        if (msg == null) {
            return;
        }
        showToast(msg.toString());
    }

    /**
     * Built once on first use from getActivity(), so the fragment must be attached; indeterminate
     * mode shows a spinner rather than a percentage.
     */
    public final void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.dialogStyle);
            progressDialog.setIndeterminate(true);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (presenter != null) {
            presenter.onAttach(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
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
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (presenter != null) {
            presenter.onHiddenChanged(this, hidden);
        }
    }
}
