/*
 * USB camera callback that starts capture without any preview surface. When the entry view is
 * visible on connect, it starts the camera, collects every batch of face bitmaps into the helper's
 * shared list, and starts face detection. The other events either do nothing or only log.
 */
package com.wellatra.cashier.portrait.sdk;

import android.graphics.Bitmap;

import com.MELDEREL.UsbCallBack;
import com.wellatra.cashier.portrait.PortraitCollectionHelper;
import com.wellatra.common.utils.LogUtils;

import java.util.List;

public class UsbCallbackBack implements UsbCallBack {

    public final String tag = UsbCallbackBack.class.getSimpleName();

    @Override
    public void onAttach() {

    }

    @Override
    public void onConnect() {
        LogUtils.debug(tag, " === onConnect === ");
        // Nothing starts unless the entry view is showing.
        if (!PortraitCollectionHelper.getInstance().isEntryVisible()) {
            LogUtils.error(tag, " === EntryView is invisible === ");
            return;
        }

        try {
            // Pauses the calling thread for 300 ms before starting. An interrupt is only printed,
            // and the start goes ahead.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // A null surface means no preview. The returned status is ignored, so detection below runs
        // even if the start failed.
        PortraitSDKManager.getInstance().startCamera(null, new PortraitPicCallBack() {
            @Override
            public void onPicReceived(List<Bitmap> faceBitmaps) {
                // Bitmaps accumulate in the helper's list; nothing here clears it.
                PortraitCollectionHelper.getInstance().getFaceBitmaps().addAll(faceBitmaps);
            }
        });
        PortraitSDKManager.getInstance().runFaceDetect(600000);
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
