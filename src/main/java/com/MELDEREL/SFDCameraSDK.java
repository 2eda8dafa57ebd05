/*
 * Drives a USB UVC camera through state held in static fields. getInstance creates the singleton,
 * the USB monitor and a 640x480 camera handler, registers the monitor and asks permission for the
 * first matching device. The listener opens the handler when a device connects and forwards each
 * USB event to the registered UsbCallBack. SFDStartCamera then starts preview, SFDFaceDetect
 * passes a detection count to the handler, and callOnDestroy releases everything. SFDUpload sends
 * a head picture to a test or production URL on its own thread.
 */
package com.MELDEREL;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.MELDEREL.common.BaseSFDSdk;
import com.MELDEREL.usb.DeviceFilter;
import com.MELDEREL.usb.USBMonitor;
import com.MELDEREL.usbcameracommon.UVCCameraHandler;
import com.MELDEREL.uvccamera.R;

import java.util.List;

public class SFDCameraSDK extends BaseSFDSdk {

    public static final String TAG = "MainActivity";

    /**
     * These are static, so every instance shares them; getInstance must run first, because the
     * camera methods use mCameraHandler without checking it.
     */
    public static USBMonitor mUSBMonitor;
    public static UVCCameraHandler mCameraHandler;
    public static SurfaceView mUVCCameraView;
    public static UsbCallBack musbCallBack;
    public static Context mcontext;
    public static Surface mPreviewSurface;
    public static boolean XM_DEBUG = true;
    public static SFDCameraSDK mInstance;
    public static final int PREVIEW_WIDTH = 640;
    public static final int PREVIEW_HEIGHT = 480;
    public static final int PREVIEW_MODE = 1;
    public static final boolean USE_SURFACE_ENCODER = false;
    public static String reportUrl = "";

    /**
     * Every USBMonitor created here uses this listener; each event reaches musbCallBack only after
     * getUSBpermission has set one.
     */
    public static final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
        @Override
        public void onAttach(final UsbDevice device) {
            if (musbCallBack != null) {
                musbCallBack.onAttach();
            }
        }
        @Override
        public void onConnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock, final boolean createNew) {
            if (XM_DEBUG) Log.v(TAG, "onConnect:");
            // Within this class the camera is opened only here, with the control block for the
            // device that was granted permission.
            if (mCameraHandler != null) {
                    mCameraHandler.open(ctrlBlock);
            }
            if (musbCallBack != null) {
                musbCallBack.onConnect();
            }
        }
        @Override
        public void onDisconnect(final UsbDevice device, final USBMonitor.UsbControlBlock ctrlBlock) {
            if (XM_DEBUG) Log.v(TAG, "onDisconnect:");
            if (musbCallBack != null) {
                musbCallBack.onDisconnect();
            }
        }
        @Override
        public void onDettach(final UsbDevice device) {
            // The monitor is destroyed and nulled so getUSBpermission will build and register a
            // fresh one; the handler is only closed, so a later connect can open it again.
            if (mUSBMonitor != null) {
                mUSBMonitor.destroy();
                mUSBMonitor = null;
            }
            if (mCameraHandler != null) {
                mCameraHandler.close();
            }
            if (musbCallBack != null) {
                musbCallBack.onDettach();
            }
        }
        @Override
        public void onCancel(final UsbDevice device) {
            if (musbCallBack != null) {
                musbCallBack.onCancel();
            }
        }
    };

    /**
     * Setup runs once, under double-checked locking; later calls return the same instance and
     * ignore their context argument.
     */
    public static SFDCameraSDK getInstance(Context context, String camuid) {
        if (mInstance == null) {
            synchronized (SFDCameraSDK.class) {
                if (mInstance == null) {
                    mInstance = new SFDCameraSDK();
                    mcontext = context;
                    Log.v(TAG, "init start :");
                    reportUrl = "";

                    mUSBMonitor = new USBMonitor(mcontext, mOnDeviceConnectListener);
                    mCameraHandler = UVCCameraHandler.createHandler(mcontext, null, PREVIEW_MODE, PREVIEW_WIDTH, PREVIEW_HEIGHT, 1);
                    mUSBMonitor.register();
                    if (!mCameraHandler.isOpened()) {
                        // filters.get(0) throws on an empty list, so device_filter must define at
                        // least one filter.
                        List<DeviceFilter> filters = DeviceFilter.getDeviceFilters(mcontext, R.xml.device_filter);
                        // Asks permission for the first device matching the first filter; with no
                        // matching device attached, no permission is requested.
                        List<UsbDevice> devices = mUSBMonitor.getDeviceList(filters.get(0));
                        if (!devices.isEmpty()) {
                            mUSBMonitor.requestPermission(devices.get(0));
                        }
                        Log.d(TAG, "索要camera权限");
                    }
                }
            }
        }
        return mInstance;
    }

    /**
     * The context argument is unused; mcontext comes from getInstance, and while it is null no
     * permission is requested. Each call replaces musbCallBack, so only the latest callback
     * receives events.
     */
    public static void getUSBpermission(Context context, UsbCallBack callback) {
        if (mUSBMonitor == null) {
            mUSBMonitor = new USBMonitor(mcontext, mOnDeviceConnectListener);
            mUSBMonitor.register();
        }
        musbCallBack = callback;
        if (mcontext != null) {
            List<DeviceFilter> filters = DeviceFilter.getDeviceFilters(mcontext, R.xml.device_filter);
            List<UsbDevice> devices = mUSBMonitor.getDeviceList(filters.get(0));
            if (!devices.isEmpty()) {
                mUSBMonitor.requestPermission(devices.get(0));
            }
            Log.d(TAG, "索要camera权限");
        }
    }

    /**
     * False before any monitor exists, after detach nulls it, or when no matching device is
     * attached.
     */
    public static boolean hasUSBPermission() {
        if (mUSBMonitor != null && mcontext != null) {
            List<DeviceFilter> filters = DeviceFilter.getDeviceFilters(mcontext, R.xml.device_filter);
            List<UsbDevice> devices = mUSBMonitor.getDeviceList(filters.get(0));
            return !devices.isEmpty() && mUSBMonitor.hasPermission(devices.get(0));
        }
        else {
            return false;
        }
    }

    public void SFDFaceDetect(int detctnumb) {
        // 0 selects the default of 200; any other value, including a negative one, is passed on
        // unchanged.
        if (detctnumb == 0) {
            detctnumb = 200;
        }
        mCameraHandler.faceDetect(detctnumb);
    }

    /**
     * Returns 1 when there is no handler, the camera is not open, or the holder has no surface;
     * otherwise it returns startPreview's result. The callback is stored before the open check, so
     * it is kept even when 1 is returned.
     */
    public int SFDStartCamera(SurfaceView mySurface, SFDPicCallBack callback)
    {
        if (mCameraHandler == null) {
            Log.d(TAG, "mCameraHandler　is　null");
            return 1;
        }
        mCameraHandler.setObj(callback);
        if (!mCameraHandler.isOpened()) {
            Log.d(TAG, "camera is not open");
            return 1;
        }
        if (mySurface!=null){
            final SurfaceHolder holder = mySurface.getHolder();
            // This local variable hides the static mPreviewSurface, which this code leaves unset.
            Surface mPreviewSurface = holder.getSurface();
            if (mPreviewSurface != null) {
                return mCameraHandler.startPreview(mPreviewSurface);
            }
            else
                return 1;
        }
        else{
            // A null SurfaceView makes the handler start preview with no surface passed from here.
            return mCameraHandler.startPreview();
        }

    }

    /**
     * Must not run after callOnDestroy, which sets mCameraHandler to null.
     */
    public void SFDStopCamera() {
        mCameraHandler.stopPreview();
    }

    public void callOnStop() {
        if (XM_DEBUG) Log.v(TAG, "onStop:");
        mCameraHandler.close();
    }

    /**
     * Clears the singleton as well, so the next getInstance call repeats the full setup.
     * musbCallBack and mcontext are kept.
     */
    @Override
    public void callOnDestroy() {
        if (XM_DEBUG) Log.v(TAG, "onDestroy:");
        if (mCameraHandler != null) {
            mCameraHandler.release();
            mCameraHandler = null;
        }
        if (mUSBMonitor != null) {
            mUSBMonitor.destroy();
            mUSBMonitor = null;
        }
        if (mInstance != null)
            mInstance = null;

    }


    /**
     * Returns 0 as soon as the thread starts, whatever the upload's outcome. The entity captures
     * the URL and arguments at call time, so a later call that changes reportUrl does not affect
     * this upload.
     */
    public static final int SFDUpload(String camuid, String pid, String StoreId, String WId, Bitmap bmpheadpic, boolean isTest) {
        Log.d(TAG, "post data to server1");
        if (isTest) {
            reportUrl = "https://test.store.example/register/face/upload/";
        } else {
            reportUrl = "https://store.example/register/face/upload/";
        }

        final PostDataEntity postDataEntity = new PostDataEntity(reportUrl, bmpheadpic, null, camuid, pid, StoreId, WId);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                DataUpload.postData(postDataEntity.getUrl(), postDataEntity.getHeadPic(), postDataEntity.getWholePic(), postDataEntity.getCamId(),
                        postDataEntity.getPid(), postDataEntity.getStoreId(), postDataEntity.getWid());
            }
        });
        thread.start();
        return 0;
    }

}
