/*
 * USB camera callback that starts a visible preview on a given SurfaceView and forwards face
 * pictures to a supplied callback. On connect, if the entry view is visible, it tries to start the
 * camera up to three times with a 300 ms pause before each try, and stops at the first success.
 * Surface lifecycle events are only logged.
 */
package com.wellatra.cashier.portrait.sdk;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.MELDEREL.UsbCallBack;
import com.wellatra.cashier.portrait.PortraitCollectionHelper;
import com.wellatra.common.utils.LogUtils;

public class UsbCallbackManual implements UsbCallBack {

    public final String tag = UsbCallbackManual.class.getSimpleName();
    /**
     * Logs surface events at error level and does nothing else.
     */
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogUtils.error(tag, "=== surfaceCreated ===" + holder.toString());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int i1, int i2) {
            LogUtils.error(tag, "=== surfaceChanged ===" + holder.toString());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LogUtils.error(tag, "=== surfaceDestroyed ===" + holder.toString());
        }
    };
    public SurfaceView surfaceView;
    /**
     * Passed through to the manager, so a null value drops the pictures.
     */
    public PortraitPicCallBack picCallback;

    public UsbCallbackManual(SurfaceView surfaceView, PortraitPicCallBack picCallback) {
        this.surfaceView = surfaceView;
        this.picCallback = picCallback;
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onConnect() {
        LogUtils.debug(tag, "=== onConnect ===");
        if (!PortraitCollectionHelper.getInstance().isEntryVisible()) {
            LogUtils.error(tag, " === EntryView is invisible === ");
            return;
        }

        // up to three attempts to start the camera
        for (int i = 0; i < 3; i++) {
            try {
                Thread.sleep(300);
                LogUtils.debug(tag, " === startCamera cameraView === ");
                // Registered again on every attempt, not once.
                surfaceView.getHolder().addCallback(surfaceCallback);
                // Any non-zero result, including the manager's 1 for "not initialized" or "SDK
                // threw", leads to another try. For example, if try one returns 1 and try two
                // returns 0, the loop stops after about 600 ms. After three failures it gives up,
                // and the failures are only logged.
                if (PortraitSDKManager.getInstance().startCamera(surfaceView, picCallback) != 0) {
                    LogUtils.error(tag, " === startCamera failure === ");
                } else {
                    LogUtils.debug(tag, " === startCamera successfully === ");
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDisconnect() {
        LogUtils.debug(tag, "=== onDisconnect ===");
    }

    @Override
    public void onDettach() {

    }

    @Override
    public void onCancel() {

    }

}
