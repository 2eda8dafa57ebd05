/*
 * Activity base on TransStatusBarBaseActivity with the same presenter wiring as the plain activity
 * base. A presenter from MvpUtils, created in onCreate, receives onCreate, onPause, onResume and
 * onDestroy, and every forward is skipped when it is null. IBaseView is met with toasts and an
 * indeterminate ProgressDialog built on first use.
 */
package com.wellatra.base.mvp.v2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.wellatra.base.R;
import com.wellatra.base.activity.TransStatusBarBaseActivity;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.mvp.v2.AbstractPresenter;
import com.wellatra.base.mvp.v2.MvpUtils;

public class MvpBaseTransStatusBarActivity<P extends AbstractPresenter> extends TransStatusBarBaseActivity implements IBaseView {
    public ProgressDialog progressDialog;
    public P               presenter;


    @Override
    public void showToast2(CharSequence value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        showToast(value);
    }

    @Override
    public void hideLoading() {
        // Returns early only if the activity is finishing when hideLoading is called; the posted
        // task does not check again.
        if (isFinishing()) {
            return;
        }

        // Posting lets hideLoading be called from any thread, because the dialog is touched only
        // on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.dialogStyle);
            // Built once. No cancelable flag is set, so the dialog keeps ProgressDialog's default.
            progressDialog.setIndeterminate(true);
        }
    }

    @Override
    public void showMessage(CharSequence value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        showToast(value);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // attachView comes before presenter.onCreate, so the view is bound before the presenter's
        // own setup.
        this.presenter = (P) MvpUtils.createPresenter(this);
        if (presenter != null) {
            presenter.attachView(this);
            presenter.onCreate(this);
        }
    }

    @Override
    public void onDestroy() {
        // Framework teardown runs first; then the presenter releases its model and disposes its
        // subscriptions.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume(this);
        }
    }

    @Override
    public void showLoading() {
        initProgressDialog();
        // show is called with no finishing check and no isShowing check.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public Context getContext2() {
        return this;
    }
}
