/*
 * Checks the app-update path on a pad build: a local HTTP server serves a small payload as the
 * APK, and a newer version pointing at it is added to the backend's version list. The test signs
 * in, opens About from the settings menu and waits for the fragment's update info. It then
 * confirms the update dialog, runs the download service from the intent it was sent, and waits for
 * an installer intent. The version entry is removed and the server stopped in a finally block, so
 * later tests never see them.
 */
package com.wellatra.cashier.settings;

import static com.wellatra.cashier.settings.CashierSignIn.await;
import static com.wellatra.cashier.settings.CashierSignIn.fromMenu;
import static com.wellatra.cashier.settings.CashierSignIn.signIn;
import static com.wellatra.cashier.settings.CashierSignIn.tap;
import static com.wellatra.cashier.settings.SettingsJobsTest.fragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.wellatra.base.common.dialog.UpdateVersionDialog;
import com.wellatra.base.common.service.DownloadApkService;
import com.wellatra.base.utils.MachineChannelUtil;
import com.wellatra.cashier.R;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.settings.fragment.WellatraFragment;
import com.wellatra.saas.AppApplication;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A pad build's jobs, run by .ci/run in a pad build (its name is outside surefire's *Test pattern,
 * so the counter register suite does not run it):
 * mvn -B test -Dmachine.channel=pad -Dtest=PadBuildJobs -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class PadBuildJobs {

    @After
    public void putBack() {
        CashierSignIn.putBack();
    }

    /** 立即更新 downloads the APK at the update's URL and opens the installer. */
    @Test
    public void aPadDownloadsTheUpdateAndOpensTheInstaller() throws Exception {
        // Fails at once when the build was not made for the pad channel, rather than failing later
        // for an unrelated reason.
        assertTrue("a pad build", MachineChannelUtil.isPad(RuntimeEnvironment.getApplication()));
        byte[] apk = "the new version".getBytes(StandardCharsets.UTF_8);
        // Binding to loopback with port 0 lets the system pick a free port; the real port is read
        // back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every request to this path gets a 200 with the payload's exact length, so the download
        // sees a complete body.
        server.createContext("/cashier.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        server.start();
        signIn("13800000002", "cashier123");
        JsonObject newer = SettingsJobsTest.newerVersion("http://localhost:" + server.getAddress().getPort() + "/cashier.apk");
        try {
            SettingsActivity settings = fromMenu(R.id.tvCashierSetting, SettingsActivity.class);
            tap(settings.findViewById(R.id.tvAbout));
            View about = AccountJobsTest.page(settings, WellatraFragment.class);
            // The update button only acts once the fragment holds updateInfo from the version
            // check, so the tap waits for it.
            await(() -> ((WellatraFragment) fragment(settings, WellatraFragment.class)).updateInfo != null);
            tap(about.findViewById(R.id.tvUpdateVersion));
            // The update offer is started as an activity; open receives its recorded intent so the
            // test can work with the running dialog.
            UpdateVersionDialog offer = CashierSignIn.open(UpdateVersionDialog.class, shadowOf(settings).getNextStartedActivity());
            // the system lets this app install packages
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            assertTrue(offer.findViewById(R.id.btConfirm).isShown());
            tap(offer.findViewById(R.id.btConfirm));
            // the services the start began (the update check) come first
            Intent download;
            // Services recorded earlier, such as the update check, are drained until the first
            // intent aimed at DownloadApkService turns up.
            do {
                download = shadowOf(offer).getNextStartedService();
            } while (!DownloadApkService.class.getName().equals(download.getComponent().getClassName()));
            assertEquals(newer.get("url").getAsString(), download.getStringExtra("downloadUrl"));
            // Robolectric only records started services, so the service is built from that intent
            // and its start command is run here with start id 1.
            Robolectric.buildService(DownloadApkService.class, download).create().startCommand(0, 1);
            Intent[] install = new Intent[1];
            // Activities started along the way are skipped, and the first ACTION_VIEW intent is
            // kept even if more activities follow before the condition is checked.
            await(() -> {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                install[0] = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : install[0];
                return install[0] != null;
            });
            // Checks that the intent carries the APK MIME type, so the system installer handles
            // it.
            assertEquals("application/vnd.android.package-archive", install[0].getType());
        } finally {
            CashierSignIn.backend.store.list("versions").remove(newer);
            server.stop(0);
        }
    }
}
