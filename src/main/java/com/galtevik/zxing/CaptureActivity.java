/*
 * Runs a frame-by-frame decode loop. onResume starts a worker thread with its handler and opens
 * the camera once a surface exists. initCamera starts the preview and the loop, each preview frame
 * is decoded on the worker, and the result or failure is posted back to mainHandler, which reports
 * the text or asks for the next frame. onPause tears all of it down, so onResume must build it
 * again.
 */
package com.galtevik.zxing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galtevik.zxing.camera.CameraManager;
import com.galtevik.zxing.camera.PlanarYUVLuminanceSource;
import com.galtevik.zxing.view.ViewfinderView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.wellatra.qrcodezxing.R;

import java.io.IOException;

/**
 * Camera scan screen: the back camera's preview fills the surface, single preview frames are
 * decoded (zxing MultiFormatReader, inside the viewfinder's window) on a worker thread until one
 * holds a code; its text goes to onScanResult on the main thread and scanning pauses until
 * restartScan(). Without the camera permission, requestCameraPermission() is called.
 */
public class CaptureActivity extends FragmentActivity implements View.OnClickListener, SurfaceHolder.Callback {

    private static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * MSG_DECODE goes to the worker handler; the other three go to mainHandler.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODED = 2;
    private static final int MSG_DECODE_FAILED = 3;
    private static final int MSG_AUTO_FOCUS = 4;

    /**
     * Click on a manual-input entry of the scan window.
     */
    public interface OnInputClickListener {
        void onInputClick();
    }

    public CameraManager cameraManager;
    public ViewfinderView viewfinderView;
    public SurfaceView surfaceView;
    public TextView tvScanTip;
    public boolean hasSurface;
    /**
     * True from restartScan until a result or a pause. While it is false, no frame is requested
     * and focus is not repeated. It is read and written only on the main thread.
     */
    public boolean scanning;

    /**
     * Used only on the decode thread, one frame at a time.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Bound to the main looper, so onScanResult and every camera request made from here run on the
     * UI thread, whichever thread posts.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DECODED:
                    // Cleared before the callback, so an onScanResult that calls restartScan turns
                    // scanning back on.
                    scanning = false;
                    onScanResult((String) msg.obj);
                    break;
                case MSG_DECODE_FAILED:
                    // A frame without a code asks for the next one; this is what keeps the loop
                    // going.
                    requestFrame();
                    break;
                case MSG_AUTO_FOCUS:
                    if (scanning && cameraManager != null) {
                        // Each MSG_AUTO_FOCUS received asks for another focus while scanning, so
                        // focusing repeats for as long as the scan runs.
                        cameraManager.requestAutoFocus(this, MSG_AUTO_FOCUS);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        CameraManager.init(getApplication());
        cameraManager = CameraManager.get();
        initViews();
    }

    /**
     * Binds the preview, the viewfinder and the tip; subclasses add their own views after super.
     */
    public void initViews() {
        surfaceView = findViewById(R.id.preview_view);
        viewfinderView = findViewById(R.id.viewfinder_view);
        tvScanTip = findViewById(R.id.tv_scan_qr_code_tip);
        viewfinderView.setCameraManager(cameraManager);
    }

    public void setScanTip(String tip) {
        if (tvScanTip != null) {
            tvScanTip.setText(tip);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh thread is made on every resume, since onPause quits the previous one.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        SurfaceHolder holder = surfaceView.getHolder();
        // If the surface survived the pause, the camera opens now; otherwise surfaceCreated opens
        // it once the surface exists.
        if (hasSurface) {
            initCamera(holder);
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        scanning = false;
        // Drops queued results, retries and focus messages, so nothing reaches onScanResult or the
        // camera after it closes.
        mainHandler.removeCallbacksAndMessages(null);
        if (cameraManager != null) {
            cameraManager.stopPreview();
            cameraManager.closeDriver();
        }
        if (decodeThread != null) {
            // quit discards messages still queued on the worker. The null handler makes
            // requestFrame do nothing until the next resume.
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        // The callback was added in onResume only when there was no surface, so it is removed only
        // in that case.
        if (!hasSurface) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    private void initCamera(SurfaceHolder holder) {
        // Without the permission the camera stays closed, so isOpen is false and restartScan does
        // nothing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCameraPermission();
            return;
        }
        try {
            cameraManager.openDriver(holder);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "camera open failed", e);
            return;
        }
        cameraManager.startPreview();
        // The preview must already be running, because requestPreviewFrame and requestAutoFocus
        // ignore a manager that is not previewing.
        restartScan();
        cameraManager.requestAutoFocus(mainHandler, MSG_AUTO_FOCUS);
    }

    /**
     * Starts decoding preview frames again (after a result, or after a pause).
     */
    public void restartScan() {
        // Returns without setting scanning when the camera is not open, for example before the
        // permission is granted.
        if (cameraManager == null || !cameraManager.isOpen()) {
            return;
        }
        scanning = true;
        if (viewfinderView != null) {
            viewfinderView.drawViewfinder();
        }
        requestFrame();
    }

    private void requestFrame() {
        if (scanning && decodeHandler != null) {
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        // Null when the preview size is unknown. That frame then counts as a failure, and the next
        // one is requested.
        PlanarYUVLuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
        if (source != null) {
            try {
                result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // no code in this frame
            } finally {
                // reset runs after every attempt, found or not, so no reader state carries into
                // the next frame.
                reader.reset();
            }
        }
        if (result != null) {
            mainHandler.obtainMessage(MSG_DECODED, result.getText()).sendToTarget();
        } else {
            mainHandler.sendEmptyMessage(MSG_DECODE_FAILED);
        }
    }

    /**
     * Asks for the camera; subclasses ask through the app's permission flow.
     */
    public void requestCameraPermission() {
        requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
    }

    /**
     * The decoded text of a code.
     */
    public void onScanResult(String result) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guarded so a repeated create callback does not open the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next resume then waits for surfaceCreated instead of opening the camera at once.
        hasSurface = false;
    }
}
