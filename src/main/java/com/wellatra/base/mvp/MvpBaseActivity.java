/*
 * Activity base that creates a presenter through MvpUtils, attaches itself as the presenter's
 * view, and forwards onCreate, onPause, onResume and onDestroy to it. Loading state is shown
 * through a NetProgressDialogHelper. Text goes to the inherited showToast, and empty text is
 * skipped.
 */
package com.wellatra.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.wellatra.base.activity.BaseActivity;

/**
 * @desp: 带有Presenter活动的基类
 */
public class MvpBaseActivity<P extends AbsBasePresenter> extends BaseActivity implements IBaseView {

    public P presenter;
    public NetProgressDialogHelper progressDialogHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialogHelper = NetProgressDialogHelper.create(this);
        // Created after super.onCreate, so the presenter's onCreate runs on an activity whose base
        // setup is done. A null presenter leaves every forward below skipped.
        presenter = MvpUtils.createPresenter(this);
        if (presenter != null) {
            presenter.attachView(this);
            presenter.onCreate(this);
        }
        if (progressDialogHelper == null) {
            progressDialogHelper = NetProgressDialogHelper.create(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Forwarded after super.onDestroy, so the presenter's teardown runs last.
            presenter.onDestroy(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(presenter != null){
            presenter.onPause(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(presenter != null){
            presenter.onResume(this);
        }
    }

    @Override
    public void showToast2(CharSequence toastMessage) {
        if (TextUtils.isEmpty(toastMessage)) {
            return;
        }
        showToast(toastMessage);
    }

    @Override
    public void showLoading() {
        if (progressDialogHelper != null) {
            progressDialogHelper.show();
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing while finishing; otherwise it posts the dismissal to the UI thread, which
        // lets it be called from any thread.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialogHelper != null) {
                    progressDialogHelper.dismiss();
                }
            }
        });
    }

    @Override
    public void showMessage(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showToast(msg);
    }

    @Override
    public Context getContext2() {
        return this;
    }
}
