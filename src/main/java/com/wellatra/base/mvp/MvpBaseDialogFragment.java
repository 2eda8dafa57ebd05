/*
 * Dialog fragment base that pairs a presenter with a loading panel inside the dialog. The
 * presenter is created with the instance and receives onAttach, onCreateView, onHiddenChanged and
 * onDetach; it is attached as the view during onCreateView. showLoading clears the window dim,
 * finds ll_progress_bar in mViewContent and shows it in place of mFlContent; hideLoading swaps
 * them back.
 */
package com.wellatra.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.wellatra.base.R;
import com.wellatra.base.common.dialog.BaseDialogFragment;

/**
 * 带有Presenter的DialogFragment，需要支持MVP的DialogFragment都需要继承本类
 */
public abstract class MvpBaseDialogFragment<P extends AbsBasePresenter> extends BaseDialogFragment implements IBaseView {
    /**
     * Created in the field initialiser, before any lifecycle call, so it already exists by
     * onAttach.
     */
    public P presenter = MvpUtils.createPresenter(this);

    @Override
    public void showToast2(CharSequence toastMessage) {
    }


    @Override
    public Context getContext2() {
        return mBaseActivity;
    }

    @Override
    public void hideLoading() {
        // Restores the 0.12 dim that initProgressView cleared. This is skipped when the dialog
        // or its window no longer exists.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(0.12f);
        }
        // Acts only while the panel is visible, so calling it twice or before showLoading has no
        // effect.
        if (llProgressBar != null && llProgressBar.getVisibility() == View.VISIBLE) {
            llProgressBar.setVisibility(View.GONE);
            mFlContent.setVisibility(View.VISIBLE);
        }
    }

    public LinearLayout llProgressBar;

    /**
     * Requires a live dialog window and mViewContent; the panel is looked up once and then cached.
     */
    public final void initProgressView() {
        getDialog().getWindow().setDimAmount(0f);
        if (llProgressBar == null) {
            llProgressBar = (LinearLayout) mViewContent.findViewById(R.id.ll_progress_bar);
        }
    }

    @Override
    public void showMessage(CharSequence msg) {
        if (msg == null) {
            return;
        }
        showToast(msg.toString());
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
            // The presenter's onCreateView hook runs before attachView, and both run before the
            // base class builds the view.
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

    @Override
    public void showLoading() {
        initProgressView();
        // Swaps only when the panel exists and is hidden, so repeated calls do not toggle it.
        if (llProgressBar != null && llProgressBar.getVisibility() != View.VISIBLE) {
            llProgressBar.setVisibility(View.VISIBLE);
            mFlContent.setVisibility(View.GONE);
        }
    }
}
