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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.sun.net.httpserver.HttpServer;
import com.wellatra.library.groups.statistic.cache.db.StatisticContentProvider;
import com.wellatra.library.groups.statistic.core.StatisticConfiguration;
import com.wellatra.library.groups.statistic.core.StatisticSDK;
import com.wellatra.library.groups.statistic.core.StatisticService;
import com.wellatra.library.groups.statistic.core.method.StatisticMethod;
import com.wellatra.library.groups.statistic.core.strategy.Strategy;
import com.wellatra.statistics.WMStatistics;
import com.wellatra.statistics.api.WMStatisticsEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * WMStatisticsEvent.onEvent → StatisticSDK saves into StatisticContentProvider → StatisticService
 * posts to a local statistics server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticUploadTest {

    private HttpServer server;
    private final List<JSONArray> bodies = new CopyOnWriteArrayList<>();
    private final AtomicInteger status = new AtomicInteger(200);
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/wm/post/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                bodies.add(JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
            byte[] reply = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status.get(), reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        // The SDK builds its client only in the ":statistic" process, where the service runs.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":statistic", Process.myPid(), null);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
        Robolectric.setupContentProvider(StatisticContentProvider.class, StatisticContentProvider.getAuthority(app));
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void init(Strategy strategy) {
        // The same settings as AppApplication.initStatistic, with the local server's url.
        StatisticConfiguration.Builder builder = new StatisticConfiguration.Builder(app);
        builder.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/wm/post");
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
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        Robolectric.buildService(StatisticService.class, started[0]).create().startCommand(0, 1);
    }

    private static long count() {
        return StatisticSDK.getInstance().configuration.cache.getCount();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private int eventsReceived() {
        return bodies.stream().mapToInt(JSONArray::size).sum();
    }

    @Test
    public void instantEventIsPostedAndItsRecordRemoved() throws Exception {
        init(Strategy.INSTANT);
        onEvent("pv");

        await(() -> !bodies.isEmpty() && count() == 0);
        assertEquals(1, bodies.size());
        Map<?, ?> sent = bodies.get(0).getJSONObject(0);
        assertEquals("pv", sent.get("elementid"));
        assertEquals("MainPage", sent.get("pagename"));
        assertTrue(sent.containsKey("timestamp"));
    }

    @Test
    public void batchWaitsForThirtyRecords() throws Exception {
        init(Strategy.BATCH);
        for (int i = 1; i <= 29; i++) {
            onEvent("e" + i);
        }
        await(() -> StatisticSDK.getInstance().getPendingRecords().size() == 29);
        Thread.sleep(300);
        assertEquals(0, bodies.size());

        onEvent("e30");
        await(() -> eventsReceived() == 30 && count() == 0);
        assertEquals(30, eventsReceived());
    }

    @Test
    public void failedUploadIsKeptAndResent() throws Exception {
        init(Strategy.INSTANT);
        status.set(500);
        onEvent("pay");
        await(() -> !bodies.isEmpty() && StatisticSDK.getInstance().getPendingRecords().size() == 1);
        Thread.sleep(300);
        assertEquals(1, count());

        status.set(200);
        int before = bodies.size();
        // A later start of the service, with no new record, resends what is pending.
        Robolectric.buildService(StatisticService.class, new Intent(app, StatisticService.class)).create().startCommand(0, 2);
        await(() -> count() == 0);
        assertTrue(bodies.size() > before);
        assertEquals("pay", bodies.get(bodies.size() - 1).getJSONObject(0).get("elementid"));
    }
}
