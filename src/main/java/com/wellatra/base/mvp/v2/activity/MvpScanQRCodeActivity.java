/*
 * Scanner activity built on CaptureActivity. It adds the same presenter wiring as the other
 * activity bases and implements IBaseView by showing short Toasts directly and an indeterminate
 * ProgressDialog created on first use. It also overrides the capture hooks for a scan result and
 * for the camera permission request.
 */
package com.wellatra.base.mvp.v2.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.galtevik.zxing.CaptureActivity;
import com.wellatra.base.R;
import com.wellatra.base.common.permission.Permission;
import com.wellatra.base.common.permission.PermissionCallback;
import com.wellatra.base.common.permission.PermissionHelper;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.mvp.v2.AbstractPresenter;
import com.wellatra.base.mvp.v2.MvpUtils;

public class MvpScanQRCodeActivity<P extends AbstractPresenter> extends CaptureActivity implements IBaseView {

	public ProgressDialog progressDialog;

	public P presenter;

	@Override
	public void showToast2(CharSequence value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		// Shows a short Toast itself, after dropping null and zero-length text.
		Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void hideLoading() {
		// Runs on the calling thread with no finishing check, so it should be called on the UI
		// thread, as Android dialogs require.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void showMessage(CharSequence value) {
		if (TextUtils.isEmpty(value)) {
			return;
		}
		Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
	}

	public void initProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, R.style.dialogStyle);
			progressDialog.setIndeterminate(true);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The presenter is created after super.onCreate, so CaptureActivity's own setup runs
		// first.
		this.presenter = (P)MvpUtils.createPresenter(this);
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

	/**
	 * Receives the scanned text from CaptureActivity; this base class does nothing with it, and
	 * subclasses can override it.
	 */
	@Override public void handleResult(String value) {

	}

	@Override public void requestCameraPermission() {
		// Requests the CAMERA permission through PermissionHelper with this activity as host. Both
		// callbacks have empty bodies, so neither outcome triggers anything here.
		PermissionHelper.requestPermissions(this, new PermissionCallback() {
			@Override public void onRationaleNeeded(Permission permission) {

			}

			@Override public void onGranted(Permission permission) {

			}
		}, Manifest.permission.CAMERA);
	}

	@Override
	public void showLoading() {
		initProgressDialog();
		// show is called without an isShowing check.
		if (progressDialog != null) {
			progressDialog.show();
		}
	}

	@Override
	public Context getContext2() {
		return this;
	}
}
