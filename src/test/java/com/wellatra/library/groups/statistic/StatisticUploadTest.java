/*
 * Tests that statistics events reach a local Backend over HTTP, and that their cached records are
 * kept or removed depending on whether the post succeeds. Each test starts a fresh Backend on a
 * free port and makes Robolectric report the current process as the ":statistic" one. It registers
 * the content provider, then calls init with a Strategy before sending events. onEvent fires an
 * event and runs the StatisticService start that the event asked for, because Robolectric only
 * records service starts. await polls until the Backend's received list and the cache count reach
 * the expected values.
 */
package com.wellatra.library.groups.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellatra.library.groups.statistic.cache.db.StatisticContentProvider;
import com.wellatra.library.groups.statistic.core.StatisticConfiguration;
import com.wellatra.library.groups.statistic.core.StatisticSDK;
import com.wellatra.library.groups.statistic.core.StatisticService;
import com.wellatra.library.groups.statistic.core.method.StatisticMethod;
import com.wellatra.library.groups.statistic.core.strategy.Strategy;
import com.wellatra.statistics.WMStatistics;
import com.wellatra.statistics.api.WMStatisticsEvent;
import com.wellatra.stubs.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * WMStatisticsEvent.onEvent → StatisticSDK saves into StatisticContentProvider → StatisticService
 * posts to the statistics URL of the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticUploadTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which init reads back through url() and the
        // retry test reads back through port().
        backend = Backend.fromSeed().start(0);
        app = RuntimeEnvironment.getApplication();
        // The SDK builds its client only in the ":statistic" process, where the service runs.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":statistic", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        // Registers the provider under the authority the SDK resolves for this app, so the records
        // saved by onEvent have a provider to land in.
        Robolectric.setupContentProvider(StatisticContentProvider.class, StatisticContentProvider.getAuthority(app));
    }

    @After
    public void tearDown() {
        // Stops whichever server backend holds at the end, which is the restarted one in
        // failedUploadIsKeptAndResent, because that test reassigns the field.
        backend.stop();
    }

    private void init(Strategy strategy) {
        // The same settings as AppApplication.initStatistic, with the stand-in's url.
        StatisticConfiguration.Builder builder = new StatisticConfiguration.Builder(app);
        // The path is appended directly to url(), so posts land on the server's wm/post handler.
        builder.setUrl(backend.url() + "wm/post");
        builder.setMethod(StatisticMethod.POST);
        builder.setStrategy(strategy);
        builder.setRetryOnFailure(true);
        builder.setDebug(true);
        WMStatistics.getInstance().init(app, builder.build());
    }

    /** One event: saved, then the service it starts is run. */
    private void onEvent(String elementId) throws Exception {
        Map<String, Object> event = new HashMap<>();
        event.put("pagename", "MainPage");
        event.put("elementid", elementId);
        event.put("eventtype", "view");
        WMStatisticsEvent.onEvent(event);
        // A one-element array lets the lambda store the intent it polls for, because a lambda can
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        // The start is requested asynchronously, so this polls until Robolectric has recorded it;
        // getNextStartedService removes the intent it returns, so each event's start is taken
        // exactly once.
        await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        // The recorded start is not run by Robolectric, so the service is built here and its start
        // command runs with start id 1.
        Robolectric.buildService(StatisticService.class, started[0]).create().startCommand(0, 1);
    }

    private static long count() {
        // This is the number of records still in the SDK's cache; zero means every saved event has
        // been deleted.
        return StatisticSDK.getInstance().configuration.cache.getCount();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds, and the condition is checked every 20 ms; the assertion
        // fails with "timed out" once the deadline passes while the condition is still false.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The events the stand-in has received. */
    private JsonArray received() {
        // Server threads write the store, so the list is copied under its lock; the deep copy
        // stays readable after the lock is released.
        synchronized (backend.store) {
            return backend.store.list("statistics").deepCopy();
        }
    }

    @Test
    public void instantEventIsPostedAndItsRecordRemoved() throws Exception {
        init(Strategy.INSTANT);
        onEvent("pv");

        // Both conditions are awaited together because the post arriving and the record being
        // deleted can complete in either order.
        await(() -> received().size() == 1 && count() == 0);
        JsonObject sent = received().get(0).getAsJsonObject();
        assertEquals("pv", sent.get("elementid").getAsString());
        assertEquals("MainPage", sent.get("pagename").getAsString());
        // onEvent never puts a timestamp into its map, so its presence shows the SDK adds one
        // before sending.
        assertTrue(sent.has("timestamp"));
    }

    @Test
    public void batchWaitsForThirtyRecords() throws Exception {
        init(Strategy.BATCH);
        for (int i = 1; i <= 29; i++) {
            onEvent("e" + i);
        }
        // All 29 records must be saved and pending before the test can meaningfully check that
        // nothing was sent.
        await(() -> StatisticSDK.getInstance().getPendingRecords().size() == 29);
        // This grace period gives any send triggered by the first 29 events time to arrive before
        // the test asserts there was none.
        Thread.sleep(300);
        assertEquals(0, received().size());

        onEvent("e30");
        // The thirtieth record releases all thirty in one go, and the cache is emptied afterwards.
        await(() -> received().size() == 30 && count() == 0);
    }

    @Test
    public void failedUploadIsKeptAndResent() throws Exception {
        init(Strategy.INSTANT);
        // The port is kept so the restarted server answers at the same URL that init configured.
        int port = backend.port();
        backend.stop();
        onEvent("pay");
        await(() -> StatisticSDK.getInstance().getPendingRecords().size() == 1);
        // With the server down the post fails, so after this pause the single record must still be
        // in the cache.
        Thread.sleep(300);
        assertEquals(1, count());

        // A Backend created from the seed has received no statistics, so the check below sees only
        // the resent event.
        backend = Backend.fromSeed().start(port);
        // A later start of the service, with no new record, resends what is pending.
        Robolectric.buildService(StatisticService.class, new Intent(app, StatisticService.class)).create().startCommand(0, 2);
        await(() -> count() == 0);
        assertEquals("pay", received().get(0).getAsJsonObject().get("elementid").getAsString());
    }
}
