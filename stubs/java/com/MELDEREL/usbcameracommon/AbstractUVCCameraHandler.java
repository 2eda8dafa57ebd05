package com.MELDEREL.usbcameracommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.MELDEREL.FaceResult;
import com.MELDEREL.ImageUtils;
import com.MELDEREL.SFDPicCallBack;
import com.MELDEREL.usb.USBMonitor;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera SDK's UVC camera handler, whose native UVC driver and face detector
 * are not to be had. The camera of an opened USB device is driven through the platform camera
 * API (Robolectric's ShadowCamera under test); face detection runs the platform FaceDetector on
 * the preview frames and hands the cropped faces of each frame with faces to the callback set by
 * setObj (an SFDPicCallBack), until the asked number of frames has been looked at.
 */
public abstract class AbstractUVCCameraHandler extends Handler {

    /** The thread a handler lives on, with the preview settings it was created with. */
    public static class CameraThread extends HandlerThread {
        public final Class<? extends AbstractUVCCameraHandler> handlerClass;
        public final Context context;
        public final int width;
        public final int height;
        public Object obj;
        public AbstractUVCCameraHandler handler;

        /** The library's order: encoder type, then the preview's width, height and format. */
        public CameraThread(Class<? extends AbstractUVCCameraHandler> handlerClass, Context context, Object obj,
                            int encoderType, int width, int height, int format, float bandwidthFactor) {
            // encoderType, format and bandwidthFactor are ignored here; the library uses them for
            // the recording encoder and the USB preview mode.
            super("CameraThread");
            this.handlerClass = handlerClass;
            this.context = context;
            this.obj = obj;
            this.width = width;
            this.height = height;
        }

        public synchronized AbstractUVCCameraHandler getHandler() {
            if (handler == null) {
                try {
                    Constructor<? extends AbstractUVCCameraHandler> c = handlerClass.getConstructor(CameraThread.class);
                    handler = c.newInstance(this);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            return handler;
        }
    }

    public static final int MAX_FACES = 5;

    public final CameraThread thread;
    public Camera camera;
    public Object callback;
    public int framesLeft;

    public AbstractUVCCameraHandler(CameraThread thread) {
        super(thread.getLooper() != null ? thread.getLooper() : Looper.getMainLooper());
        this.thread = thread;
        this.callback = thread.obj;
    }

    public synchronized boolean isOpened() {
        return camera != null;
    }

    /** Opens the camera of the connected device. */
    public synchronized void open(USBMonitor.UsbControlBlock ctrlBlock) {
        // The control block is ignored and the platform's camera 0 is opened, whereas the library
        // opens the UVC camera over the block's USB connection.
        if (camera == null) {
            camera = Camera.open(0);
        }
    }

    public synchronized void close() {
        if (camera != null) {
            framesLeft = 0;
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void release() {
        close();
        thread.quitSafely();
    }

    public void setObj(Object obj) {
        this.callback = obj;
    }

    public synchronized int startPreview() {
        if (camera == null) {
            return 1;
        }
        camera.startPreview();
        return 0;
    }

    /** The preview goes to the camera's own output; the surface is not drawn on here. */
    public int startPreview(Object surface) {
        // The library renders the camera's preview into the given surface.
        return startPreview();
    }

    public synchronized void stopPreview() {
        if (camera != null) {
            framesLeft = 0;
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /** Looks for faces in the next frames of the preview. */
    public synchronized void faceDetact(int frames) {
        if (camera == null) {
            return;
        }
        framesLeft = frames;
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                onFrame(data);
            }
        });
    }

    void onFrame(byte[] nv21) {
        synchronized (this) {
            if (framesLeft <= 0 || camera == null) {
                return;
            }
            if (--framesLeft == 0) {
                camera.setPreviewCallback(null);
            }
        }
        Bitmap frame = toBitmap(nv21, thread.width, thread.height);
        List<Bitmap> faces = new ArrayList<>();
        for (FaceResult face : findFaces(frame)) {
            Bitmap cropped = ImageUtils.cropFace(face, frame, 0);
            if (cropped != null) {
                faces.add(cropped);
            }
        }
        if (!faces.isEmpty() && callback instanceof SFDPicCallBack) {
            ((SFDPicCallBack) callback).SFDCallback(faces);
        }
    }

    /** The luminance plane of an NV21 frame as a grey RGB_565 bitmap (FaceDetector's format). */
    static Bitmap toBitmap(byte[] nv21, int width, int height) {
        if (nv21.length < width * height) {
            height = nv21.length / Math.max(width, 1);
        }
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int y = nv21[i] & 0xff;
            pixels[i] = Color.rgb(y, y, y);
        }
        Bitmap argb = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        return argb.copy(Bitmap.Config.RGB_565, true);
    }

    static List<FaceResult> findFaces(Bitmap frame) {
        List<FaceResult> results = new ArrayList<>();
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        int found = new FaceDetector(frame.getWidth() & ~1, frame.getHeight(), MAX_FACES).findFaces(frame, faces);
        for (int i = 0; i < found; i++) {
            android.graphics.PointF mid = new android.graphics.PointF();
            faces[i].getMidPoint(mid);
            results.add(new FaceResult(mid.x, mid.y, faces[i].eyesDistance(), faces[i].confidence()));
        }
        return results;
    }
}
