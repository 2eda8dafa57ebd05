/*
 * Activity base that gets a presenter from MvpUtils in onCreate and forwards onCreate, onPause,
 * onResume and onDestroy to it. It implements IBaseView with toasts and an indeterminate
 * ProgressDialog that is built on first use. A null presenter turns every forward into a no-op.
 */
package com.wellatra.base.mvp.v2.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.wellatra.base.R;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.mvp.v2.AbstractPresenter;
import com.wellatra.base.mvp.v2.MvpUtils;

public class MvpBaseActivity<P extends AbstractPresenter> extends BaseActivity implements IBaseView {
    public ProgressDialog progressDialog;
    /**
     * Read only when the dialog is first built, so changing it after the first showLoading does
     * not affect that dialog.
     */
    public boolean        cancelable = true;

    public P presenter;

    @Override
    public void showToast2(CharSequence value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        showToast(value);
    }

    @Override
    public void hideLoading() {
        if (isFinishing()) {
            return;
        }

        // Posting to the UI thread lets callers on other threads use hideLoading, because the
        // dialog is touched only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the activity may start finishing between posting the task
                // and running it.
                if (isFinishing()) {
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.dialogStyle);
            progressDialog.setIndeterminate(true);
            // Goes through isCancelable, so an override of that method decides whether the dialog
            // can be cancelled.
            progressDialog.setCancelable(isCancelable());
        }
    }

    public boolean isCancelable() {
        return cancelable;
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
        // attachView runs before presenter.onCreate, so the view is bound before the presenter's
        // own setup.
        this.presenter = (P) MvpUtils.createPresenter(this);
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

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        initProgressDialog();
        // isFinishing is checked again after the dialog may have just been built. The isShowing
        // check keeps a second call from showing an open dialog again.
        if (progressDialog != null && !progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public Context getContext2() {
        return this;
    }
}
