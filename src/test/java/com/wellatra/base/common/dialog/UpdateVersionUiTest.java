/*
 * Robolectric tests of the update prompt and the APK download. show builds the dialog activity
 * from an UpdateVO with a given isForceUp value. closeAllSent scans every broadcast the app has
 * sent for the close-all action. The download test serves a fixed byte array from a loopback HTTP
 * server and waits for the install intent.
 */
package com.wellatra.base.common.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.service.DownloadApkService;
import com.wellatra.base.utils.DownloadUtils;
import com.wellatra.base.vo.UpdateVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * The update dialog follows the force rules of the UpdateVO; the APK download saves the file and
 * starts the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UpdateVersionUiTest {

    private UpdateVersionDialog show(int isForceUp) {
        UpdateVO vo = new UpdateVO();
        vo.isForceUp = isForceUp;
        // The description holds a literal backslash and n, which the dialog turns into a real line
        // break.
        vo.description = "1. 修复\\n2. 优化";
        Intent intent = new Intent(BaseApplication.getInstance(), UpdateVersionDialog.class).putExtra("UpdateVO", vo);
        return Robolectric.buildActivity(UpdateVersionDialog.class, intent).setup().get();
    }

    private boolean closeAllSent() {
        for (Intent intent : shadowOf(BaseApplication.getInstance()).getBroadcastIntents()) {
            if ("com.wellatra.saas.close.activity".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void forcedUpdateExitsTheAppOptionalOnlyCloses() {
        // The optional case runs first. The broadcast record only grows, so checking it after the
        // forced case would find that case's close-all.
        UpdateVersionDialog optional = show(0);
        assertEquals("1. 修复\n2. 优化", optional.tvContent.getText().toString());
        assertEquals("取消", optional.btCancel.getText().toString());
        optional.btCancel.performClick();
        assertTrue(optional.isFinishing());
        assertFalse(closeAllSent());

        UpdateVersionDialog forced = show(2);
        assertEquals("退出", forced.btCancel.getText().toString());
        forced.btCancel.performClick();
        assertTrue(forced.isFinishing());
        assertTrue(closeAllSent());
    }

    @Test
    public void downloadSavesApkAndStartsInstaller() throws Exception {
        final byte[] apk = new byte[50];
        // Bytes 0 to 49, so the saved file's content can be compared exactly.
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // Port 0 lets the system choose a free port on the loopback address; the port is read back
        // for the download url.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/app.apk", exchange -> {
            // The declared length matches the body, 50 bytes.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        try {
            BaseApplication app = BaseApplication.getInstance();
            Intent start = new Intent(app, DownloadApkService.class)
                    .putExtra("downloadUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk");
            Robolectric.buildService(DownloadApkService.class, start).create().startCommand(0, 1);
            Intent install = null;
            // Polls up to 200 times, 20 ms apart. getNextStartedActivity removes the intent it
            // returns, so it is read once per round.
            for (int i = 0; i < 200 && install == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(app).getNextStartedActivity();
            }
            assertNotNull(install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The installer is asked to view the file with the APK package MIME type.
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The service saves under a fixed name in the download directory.
            File saved = new File(DownloadUtils.getDownloadDir(app), "xy_new_app.apk");
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        } finally {
            // The server is stopped with no delay, even if an assertion fails.
            server.stop(0);
        }
    }
}
