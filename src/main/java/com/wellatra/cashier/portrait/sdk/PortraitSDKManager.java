/*
 * Process-wide wrapper around a camera SDK object. initialize2 creates that object from a context
 * and the device id stored in shared preferences. requestUsbPermission, startCamera,
 * runFaceDetect, stopCamera and release each log and return early while it is null. release
 * destroys the object and clears the field, so initialize2 can create a fresh one later.
 * Exceptions from the SDK are caught and logged rather than rethrown, except in release, which
 * catches nothing.
 */
package com.wellatra.cashier.portrait.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.MELDEREL.SFDCameraSDK;
import com.MELDEREL.SFDPicCallBack;
import com.MELDEREL.UsbCallBack;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.SharedPreferencesUtils;
import com.wellatra.common.utils.StringUtils;

import java.util.List;

public class PortraitSDKManager {

    /**
     * Created lazily by getInstance on first use.
     */
    public static PortraitSDKManager instance;
    public final String tag = PortraitSDKManager.class.getSimpleName();

    /**
     * Null until initialize2 succeeds and again after release. Only uploadFacePic works without
     * it.
     */
    public SFDCameraSDK cameraSdk;

    public static PortraitSDKManager getInstance() {
        if (instance == null) {
            synchronized (PortraitSDKManager.class) {
                if (instance == null) {
                    instance = new PortraitSDKManager();
                }
            }
        }
        return instance;
    }

    public void initialize2(Context context) {
        // Repeated calls keep the first instance. If creation throws, the field stays null and a
        // later call tries again.
        if (cameraSdk != null || context == null) return;
        LogUtils.debug(tag, "=== initialize ===");
        String code = SharedPreferencesUtils.getString("deviceid");
        try {
            cameraSdk = SFDCameraSDK.getInstance(context, code);
        } catch (Exception e) {
            LogUtils.error(tag, e.getMessage());
        }
    }

    public void requestUsbPermission(Context context, UsbCallBack usb) {
        if (cameraSdk == null) {
            LogUtils.error(tag, "please invoking initialize() firstly!");
            return;
        }
        LogUtils.debug(tag, "=== getUSBpermission ===");
        try {
            // The SDK call is static; the null check above only confirms that initialize2 has run.
            SFDCameraSDK.getUSBpermission(context, usb);
        } catch (Exception e) {
            LogUtils.error(tag, e.getMessage());
        }
    }

    public int startCamera(SurfaceView cameraView, final PortraitPicCallBack callBack) {
        if (cameraSdk == null) {
            LogUtils.error(tag, "please invoking initialize() firstly!");
            // Returns 1 when not initialized or when the SDK throws, and otherwise returns the
            // SDK's own result. UsbCallbackManual treats 0 as success.
            return 1;
        }
        LogUtils.debug(tag, "=== startCamera ===");
        try {
            return cameraSdk.SFDStartCamera(cameraView, new SFDPicCallBack() {
                @Override
                public void SFDCallback(List<Bitmap> facePictures) {
                    // With a null callback, delivered pictures are dropped.
                    if (callBack != null)
                        callBack.onPicReceived(facePictures);
                }
            });
        } catch (Exception e) {
            LogUtils.debug(tag, e.getMessage());
        }
        return 1;
    }

    public void runFaceDetect(int delayTime) {
        if (cameraSdk == null) {
            LogUtils.error(tag, "please invoking initialize() firstly!");
            return;
        }
        LogUtils.debug(tag, "=== runFaceDetect ===");
        try {
            cameraSdk.SFDFaceDetect(delayTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopCamera() {
        if (cameraSdk == null) {
            LogUtils.error(tag, "please invoking initialize() firstly!");
            return;
        }
        LogUtils.debug(tag, "=== stopCamera ===");
        try {
            cameraSdk.SFDStopCamera();
        } catch (Exception e) {
            LogUtils.error(tag, e.getMessage());
        }
    }

    public void release() {
        if (cameraSdk == null) {
            LogUtils.error(tag, "please invoking initialize() firstly!");
            return;
        }
        LogUtils.debug(tag, "=== callOnDestroy ===");
        cameraSdk.callOnDestroy();
        // Clearing the field makes every guarded method refuse until initialize2 runs again.
        cameraSdk = null;
    }

    public int uploadFacePic(String deviceId, String uuid, String groupId, String nickname, Bitmap faceBitmap) {
        LogUtils.debug(tag, "=== uploadFacePic ===");
        // fall back to a fixed device id when none is given
        if (StringUtils.isEmpty(deviceId)) {
            deviceId = "XMGV0000999";
        }
        // A static call, so it does not need initialize2. The SDK's int result is returned
        // unchanged, and the last argument mirrors whether logging is enabled.
        return SFDCameraSDK.SFDUpload(deviceId, uuid, groupId, nickname, faceBitmap, LogUtils.isLogEnabled());
    }

}
