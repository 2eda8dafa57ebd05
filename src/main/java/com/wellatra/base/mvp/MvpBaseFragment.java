/*
 * Fragment base that owns a presenter created with the instance and a NetProgressDialogHelper
 * created for each view. The presenter receives onAttach, onCreateView followed by attachView,
 * onHiddenChanged and onDetach. Loading calls go to the helper, and messages go through
 * BaseFragment.showToast.
 */
package com.wellatra.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.wellatra.base.fragment.BaseFragment;

/**
 * 带有Presenter的Fragment，需要支持MVP的Fragment都需要继承本类
 */
public abstract class MvpBaseFragment<P extends AbsBasePresenter> extends BaseFragment implements IBaseView {
    public P presenter = MvpUtils.createPresenter(this);
    /**
     * Null until onCreateView, so before then showLoading and the progress setters do nothing.
     */
    public NetProgressDialogHelper progressDialogHelper;

    @Override
    public void showToast2(CharSequence toastMessage) {
    }

    @Override
    public Context getContext2() {
        // Host set in BaseFragment.onAttach; null when the host is not a BaseActivity.
        return activity;
    }

    @Override
    public void showLoading() {
        if (progressDialogHelper != null) {
            progressDialogHelper.show();
        }
    }

    @Override
    public void hideLoading() {
        // Checked again inside the posted task, because the fragment may be detached or the
        // activity finishing by the time the UI thread runs it.
        if(isAdded() && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isAdded() && !activity.isFinishing()) {
                        if (progressDialogHelper != null) {
                            progressDialogHelper.dismiss();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void showMessage(CharSequence msg) {
        // Only null is skipped; empty text is still passed to showToast.
        if (msg == null) {
            return;
        }
        showToast(msg.toString());
    }

    /**
     * 设置进度框是否允许手动取消
     */
    public void setProgressCancelable(boolean cancelable){
        if(progressDialogHelper != null) {
            progressDialogHelper.setCancelable(cancelable);
        }
    }

    /**
     * 设置进度框显示的消息文字
     */
    public void setProgressMessage(String message){
        if(progressDialogHelper != null) {
            progressDialogHelper.setMessage(message);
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
        // A new helper is made on every view creation and replaces the previous one.
        progressDialogHelper = NetProgressDialogHelper.create(activity);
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
