/*
 * Scan-code screen that hands camera permission requests, touch events and post-message scheduling
 * to a ScanCodeRightDialogHelper, and closes with a fade-out when the back view is tapped. The
 * helper is only created in onCreate, so the overridden callbacks that use it assume they run
 * after creation.
 */
package com.wellatra.cashier.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.MvpScanQRCodeActivity;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.ScanCodeRightDialogHelper;

public class BaseScanQRCodeActivity<P extends AbsBasePresenter> extends MvpScanQRCodeActivity<P> {

    public ScanCodeRightDialogHelper rightDialogHelper;

    @Override
    public void requestCameraPermission() {
        rightDialogHelper.requestCameraPermission();
    }

    public String getScanPrompt() {
        return "请扫描二维码";
    }

    @Override
    public void showMessage(CharSequence message) {
        super.showMessage(message);
        // After the base class shows the message, the helper is asked to schedule its automatic
        // hide.
        rightDialogHelper.scheduleAutoHide();
    }

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.tvBack).setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        // The 0 means no enter animation for the screen beneath, and the leaving screen runs
        // cashier_alpha_out; the call has to follow finish() so it applies to this exit.
        overridePendingTransition(0, R.anim.cashier_alpha_out);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.tvBack) {
            finish();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tip text comes from getScanPrompt so subclasses can change it by overriding that
        // method.
        setScanTip(getScanPrompt());
        rightDialogHelper = ScanCodeRightDialogHelper.create(this);
        rightDialogHelper.adjustWindowLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch goes to the helper first; the return value still comes from the default
        // handling.
        rightDialogHelper.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
