/*
 * Shared shell for dialog fragments. It inflates a common frame, optionally removes the loading
 * bar, inserts the subclass layout, and then calls the initView and addListener hooks, in that
 * order, from onCreateView. Subclasses supply a layout id or view and override the hooks.
 * findViewById searches the whole dialog view, and cancel dismisses even after state is saved.
 */
package com.wellatra.base.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.wellatra.base.R;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.common.utils.ToastUtils;

/**
 * Base of the app's dialog fragments. The dialog view (mViewContent) holds the subclass layout in
 * mFlContent and, when includeProgressBar(), a hidden loading bar (ll_progress_bar). After the
 * view is built, initView and then addListener run.
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    public BaseActivity mBaseActivity;
    public LayoutInflater mInflater;
    public View mViewContent;
    public FrameLayout mFlContent;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Set only when the host is a BaseActivity; otherwise it stays null.
        if (activity instanceof BaseActivity) {
            mBaseActivity = (BaseActivity) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the current theme and only removes the title bar.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mViewContent = inflater.inflate(R.layout.common_fragment_dialog_base, container, false);
        mFlContent = mViewContent.findViewById(R.id.flContent);
        // The bar is removed from its parent rather than hidden, so it takes no space.
        if (!includeProgressBar()) {
            View progressBar = mViewContent.findViewById(R.id.ll_progress_bar);
            ((ViewGroup) progressBar.getParent()).removeView(progressBar);
        }
        View layout = getLayoutResIdView();
        if (layout != null) {
            mFlContent.addView(layout);
        }
        // The hooks run after the subclass layout is attached and after mViewContent is assigned,
        // so findViewById inside them finds the subclass views.
        initView(mViewContent);
        addListener();
        return mViewContent;
    }

    /**
     * The subclass layout; getLayoutResIdView inflates it unless overridden.
     */
    public int getLayoutResId() {
        return 0;
    }

    public View getLayoutResIdView() {
        if (getLayoutResId() == 0) {
            return null;
        }
        // Inflated against mFlContent without attaching, so it gets the frame's layout params;
        // onCreateView attaches it.
        return mInflater.inflate(getLayoutResId(), mFlContent, false);
    }

    public boolean includeProgressBar() {
        return true;
    }

    public void initView(View rootView) {
    }

    public void addListener() {
    }

    public void cancel() {
        // Allowing state loss avoids the exception a plain dismiss throws after the host has saved
        // its state.
        dismissAllowingStateLoss();
    }

    public View findViewById(int id) {
        // Returns null before onCreateView has run.
        return mViewContent == null ? null : mViewContent.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        // Skips the toast when detached or when the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ToastUtils.show(getActivity(), msg);
        }
    }
}
