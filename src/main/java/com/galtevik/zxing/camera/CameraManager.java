/*
 * Holds one process-wide camera session: init creates the singleton with the application context,
 * and openDriver must come before startPreview. requestPreviewFrame and requestAutoFocus do
 * nothing unless the preview is running. Frame delivery uses one-shot callbacks, so each request
 * yields at most one frame. The two framing rectangles are computed lazily and cached; the preview
 * one is cleared on every open, so it follows the current preview size.
 */
package com.galtevik.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The back camera for QR scanning: opens it on a preview surface, hands single preview frames
 * to a handler (what = the given message, obj = the NV21 bytes, arg1/arg2 = frame width/height),
 * asks for auto focus, and knows the framing rectangle, on screen and in preview pixels, inside
 * which codes are decoded.
 */
public final class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    private static CameraManager cameraManager;

    private final Context context;
    private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();
    private Camera camera;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private Point previewSize;
    private boolean previewing;

    public static void init(Context context) {
        if (cameraManager == null) {
            // The application context keeps the singleton from holding an activity alive, and only
            // the first init creates a manager.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    /**
     * The manager made by init (null before).
     */
    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    public boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the camera and shows its preview on the holder's surface.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open with no argument opens the first back-facing camera and returns null
            // when there is none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        camera.setPreviewDisplay(holder);
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = size == null ? null : new Point(size.width, size.height);
        // Cleared because the preview size just read may differ from the one the cached rectangle
        // was scaled to.
        framingRectInPreview = null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Reset together with the camera, so startPreview after a new open really starts the
            // preview.
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            // The pending one-shot callback is removed before stopping, so no frame is delivered
            // after a stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame is sent to the handler once.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera == null || !previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // Read when the frame arrives, so the size from the current open is used.
                Point size = previewSize;
                if (handler != null && size != null) {
                    // arg1 and arg2 carry the width and height and obj the raw frame bytes, the
                    // order CaptureActivity unpacks them in.
                    handler.obtainMessage(message, size.x, size.y, data).sendToTarget();
                } else {
                    Log.d(TAG, "preview frame without handler");
                }
            }
        });
    }

    public synchronized void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusCallback.setHandler(handler, message);
            // An exception from autoFocus is logged and swallowed, so a focus failure does not end
            // the scan.
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                Log.w(TAG, "auto focus failed", e);
            }
        }
    }

    /**
     * The scan window on screen: a centred square, 3/5 of the shorter screen side.
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Example: a 1080x1920 screen gives side 648, left 216 and top 636, so the rectangle
            // is (216, 636, 864, 1284).
            int side = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 5;
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The scan window in preview-frame pixels (null before the camera is open).
     */
    public synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null || previewSize == null) {
                return null;
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            Rect rect = new Rect(frame);
            // Each axis is scaled on its own by preview size over screen size, with integer
            // truncation. For that rectangle and a 1280x720 preview this gives left 256, right
            // 1024, top 238 and bottom 481.
            rect.left = rect.left * previewSize.x / dm.widthPixels;
            rect.right = rect.right * previewSize.x / dm.widthPixels;
            rect.top = rect.top * previewSize.y / dm.heightPixels;
            rect.bottom = rect.bottom * previewSize.y / dm.heightPixels;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * The part of an NV21 frame inside the scan window, as zxing luminance.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Called on the decode thread; the synchronized getter keeps this read from racing an open
        // on the main thread.
        Rect rect = getFramingRectInPreview();
        if (rect == null) {
            return null;
        }
        // The crop is the rectangle's position and size within the full frame width and height.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
    }
}
