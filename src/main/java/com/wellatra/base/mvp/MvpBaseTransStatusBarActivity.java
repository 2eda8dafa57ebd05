/*
 * Gives an activity with a transparent status bar the IBaseView loading and message hooks, backed
 * by an indeterminate ProgressDialog that is built lazily. In onCreate it gets a presenter from
 * MvpUtils, attaches itself as the view, and calls the presenter's onCreate. After that, onResume,
 * onPause and onDestroy are relayed to the presenter, and every relay is skipped when no presenter
 * was returned.
 */
package com.wellatra.base.mvp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.wellatra.base.R;
import com.wellatra.base.activity.TransStatusBarBaseActivity;

public class MvpBaseTransStatusBarActivity<P extends AbsBasePresenter> extends TransStatusBarBaseActivity implements IBaseView {

    public P presenter;
    public ProgressDialog progressDialog;

    /**
     * Builds the dialog on first use, so later calls reuse the same instance.
     */
    @Override
    public void showLoading() {
        ensureProgressDialog();
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (isFinishing()) {
            return;
        }
        // Dismissal is posted to the UI thread, so callers on a background thread can use this
        // method. Nothing is posted once the activity is finishing, and a dialog that is not
        // showing is left alone.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Null or empty text is dropped before it reaches showToast, and showToast2 behaves the same
     * way.
     */
    @Override
    public void showMessage(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        showToast(message);
    }

    @Override
    public void showToast2(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        showToast(message);
    }

    @Override
    public Context getContext2() {
        return this;
    }

    public final void ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.dialogStyle);
            progressDialog.setIndeterminate(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) MvpUtils.createPresenter(this);
        if (presenter != null) {
            presenter.attachView(this);
            presenter.onCreate(this);
        }
    }

    @Override
    public void onDestroy() {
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
}
