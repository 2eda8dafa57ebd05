/*
 * Robolectric test that paints a generated QR code into a hand-built camera preview frame and
 * checks that the scan screen decodes it. The camera permission is granted and the camera is
 * opened through the surface callback. The frame is then fed through the camera shadow, and a
 * subclass captures the decoded text.
 */
package com.galtevik.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.wellatra.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * The scan screen decodes a QR code from a camera preview frame (Robolectric's camera shadow
 * delivers the frame) and hands its text to onScanResult.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CaptureUiTest {

    /**
     * Records the decoded text instead of acting on it, so the test can read it.
     */
    public static class ScanActivity extends CaptureActivity {
        String result;

        @Override
        public void onScanResult(String result) {
            this.result = result;
        }
    }

    @Test
    public void decodesCodeFromPreviewFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        activity.surfaceCreated(activity.surfaceView.getHolder());

        Camera camera = ReflectionHelpers.getField(activity.cameraManager, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // A YUV 4:2:0 frame: width times height luminance bytes, then half as many chroma bytes. A
        // 640x480 preview gives 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 0xff paints the luminance plane white, a blank background around the code.
        Arrays.fill(frame, (byte) 0xff);
        BitMatrix code = new QRCodeWriter().encode("6901234567892", BarcodeFormat.QR_CODE, 150, 150);
        // Centres the 150-pixel code; for a width of 640, left is 320 - 75 = 245.
        int left = size.width / 2 - 75;
        int top = size.height / 2 - 75;
        for (int y = 0; y < 150; y++) {
            for (int x = 0; x < 150; x++) {
                if (code.get(x, y)) {
                    // Row-major index into the luminance plane; each dark module becomes black
                    // (0).
                    frame[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // Polls up to 100 times, 20 ms apart, idling the main looper each time so the result is
        // delivered.
        for (int i = 0; i < 100 && activity.result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("6901234567892", activity.result);
    }
}
