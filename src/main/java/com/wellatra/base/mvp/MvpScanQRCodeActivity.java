/*
 * Adds the same presenter wiring and IBaseView hooks to the QR-scanning capture screen, using a
 * NetProgressDialogHelper instead of a plain progress dialog. onCreate creates and attaches the
 * presenter and relays onCreate to it before building the helper, so loading calls made while the
 * presenter starts are ignored. Later lifecycle callbacks go to the presenter when one exists, and
 * toasts go through ToastUtils.
 */
package com.wellatra.base.mvp;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galtevik.zxing.CaptureActivity;
import com.wellatra.base.common.permission.Permission;
import com.wellatra.base.common.permission.PermissionCallback;
import com.wellatra.base.common.permission.PermissionHelper;
import com.wellatra.common.utils.ToastUtils;

public class MvpScanQRCodeActivity<P extends AbsBasePresenter> extends CaptureActivity implements IBaseView {


    public P presenter;
    public NetProgressDialogHelper progressDialogHelper;


    @Override
    public void showLoading() {
        if (progressDialogHelper != null) {
            progressDialogHelper.show();
        }
    }

    @Override
    public void hideLoading() {
        if (isFinishing()) {
            return;
        }
        // Dismissal runs on the UI thread and is skipped when the activity is finishing. The
        // helper also refuses to dismiss for a finishing activity.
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
    public void showMessage(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.show(this, message);
    }

    @Override
    public void showToast2(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtils.show(this, message);
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) MvpUtils.createPresenter(this);
        if (presenter != null) {
            presenter.attachView(this);
            presenter.onCreate(this);
        }
        // The helper is created after the presenter's onCreate, so showLoading,
        // setProgressCancelable and setProgressMessage do nothing before this line runs.
        progressDialogHelper = NetProgressDialogHelper.create(this);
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

    /**
     * Requests the camera permission through PermissionHelper, with a callback that takes no
     * action on grant or when a rationale is needed.
     */
    @Override
    public void requestCameraPermission() {
        PermissionHelper.requestPermissions(this, new PermissionCallback() {

            @Override
            public void onGranted(Permission permission) {

            }

            @Override
            public void onRationaleNeeded(Permission rationale) {
            }

        }, Manifest.permission.CAMERA);
    }

    public void setProgressCancelable(boolean cancelable) {
        if (progressDialogHelper != null) {
            progressDialogHelper.setCancelable(cancelable);
        }
    }

    /**
     * The helper stores the text and applies it to its dialog the next time the dialog is shown,
     * not while the dialog is already showing.
     */
    public void setProgressMessage(String message) {
        if (progressDialogHelper != null) {
            progressDialogHelper.setMessage(message);
        }
    }

    @Override
    public void onScanResult(String result) {
    }
}
