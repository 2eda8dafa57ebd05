/*
 * Supports a scanning activity shown as a panel at the right of the screen, beside the cashier's
 * left layout. It sizes and pins the window, and answers taps outside the panel with a toast
 * instead of closing. It asks for the camera permission and closes the activity when the
 * permission is refused. It also restarts scanning three seconds after scheduleAutoHide, and
 * tipPending keeps at most one restart queued.
 */
package com.wellatra.cashier.common;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.galtevik.zxing.CaptureActivity;
import com.wellatra.base.common.permission.Permission;
import com.wellatra.base.common.permission.PermissionCallback;
import com.wellatra.base.common.permission.PermissionHelper;
import com.wellatra.cashier.R;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ToastUtils;

/**
 * Description ://扫描操作
 */
public class ScanCodeRightDialogHelper {

    /**
     * True while a delayed restart is queued, and cleared only when that restart actually runs.
     */
    public boolean tipPending;

    public CaptureActivity captureActivity;

    public ScanCodeRightDialogHelper(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    /**
     * Rejects null up front, so later calls can use the activity without checks.
     */
    public static ScanCodeRightDialogHelper create(CaptureActivity captureActivity) throws NullPointerException {
        if (captureActivity == null) {
            throw new NullPointerException("activity don't null");
        }
        return new ScanCodeRightDialogHelper(captureActivity);
    }

    public void scheduleAutoHide() {
        if (tipPending) return;
        tipPending = true;
        // The Handler binds to the calling thread's looper, so this must be called on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the activity is finishing, tipPending stays true and later calls schedule
                // nothing.
                if (captureActivity == null || captureActivity.isFinishing()) {
                    return;
                }
                tipPending = false;
                captureActivity.restartScan();
            }
        }, 3 * 1000L);
    }

    public void adjustWindowLayout() {
        int defaultLeftWidth = DisplayUtils.dp2px(captureActivity, 320);

        captureActivity.getWindow().setGravity(Gravity.RIGHT);

        WindowManager.LayoutParams attributes = captureActivity.getWindow().getAttributes();
        // Width is the screen width minus the left layout width from the intent (320dp by default)
        // minus a 0.5dp gap. For example, a 1920px screen with a 640px left layout and a 1px gap
        // gives 1279px.
        attributes.width = DisplayUtils.getScreenWidth(captureActivity) - captureActivity.getIntent().getIntExtra("intent.key.cashier.leftLayWidth", defaultLeftWidth) - DisplayUtils.dp2px(captureActivity, 0.5);
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        captureActivity.getWindow().setAttributes(attributes);
        // Taps outside must not close the panel; onTouchEvent turns them into a toast instead.
        captureActivity.setFinishOnTouchOutside(false);
    }

    public final boolean isTouchOutside(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // A tap counts as outside only when it lies more than the window touch slop beyond the
        // decor view's edges, in window-relative coordinates.
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = captureActivity.getWindow().getDecorView();
        return (x < -slop)
                || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public final void showFinishTips() {
        ToastUtils.show(captureActivity, captureActivity.getString(R.string.cashier_please_finish_right_tips));
    }

    public void requestCameraPermission() {
        PermissionHelper.requestPermissionsQuietly(captureActivity, new PermissionCallback() {
            @Override
            public void onGranted(Permission permission) {
            }

            @Override
            public void onRationaleNeeded(final Permission permission) {
                captureActivity.finish();
            }

            @Override
            public void onDenied(Permission permission) {
                super.onDenied(permission);
                captureActivity.finish();
            }
        }, Manifest.permission.CAMERA);
    }

    public void onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(captureActivity, event)) {
                showFinishTips();
            }
        }
    }
}
