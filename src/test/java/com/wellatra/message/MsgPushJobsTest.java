/*
 * Tests the message centre's registration and push handling against the local Backend and the push
 * SDK classes on the test classpath. setUp creates MessageApplication on the test application and
 * points the API at the Backend. It also logs in user 20001 with store 30001 and reports a Xiaomi
 * manufacturer, so the Xiaomi push also registers. Most tests first call notifyNotice, which opens
 * the settings activity and asks MsgNoticeManager to start notices. Pushes are then fed in through
 * PushManager.deliver and runIntentService, because Robolectric only records service starts. await
 * idles the main looper while it polls, so broadcasts and posted work run between checks.
 */
package com.wellatra.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.msg.MsgNoticeManager;
import com.wellatra.base.utils.ReceiverUtils;
import com.wellatra.message.activity.MessageListActivity;
import com.wellatra.message.activity.MsgAutonomousTestingActivity;
import com.wellatra.message.activity.MsgNoticeSettingsActivity;
import com.wellatra.message.alive.KeepAliveJobService;
import com.wellatra.message.alive.KeepAliveService;
import com.wellatra.message.alive.PlayingMusicServices;
import com.wellatra.message.alive.SinglePixelActivity;
import com.wellatra.message.common.Constant;
import com.wellatra.message.common.MessageApplication;
import com.wellatra.message.service.WellatraIntentService;
import com.wellatra.saas.device.push.WellatraDevicePushManager;
import com.wellatra.saas.device.push.service.WellatraNotificationListener;
import com.wellatra.stubs.backend.Backend;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * Message centre jobs 1 and 2 against the stand-in backend and push SDKs: registration started by
 * MsgNoticeManager.notifyNotice (keep-alive services, Getui, the Xiaomi push by brand, the store's
 * registration with the server, leaving on logout), and a push arriving (a command reaching the
 * registered consumer, a message shown as a notification that opens the message list), and the
 * push self test sending its test message to this device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MsgPushJobsTest {
    Backend backend;
    Application app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.fromSeed().start(0);
        app = RuntimeEnvironment.getApplication();
        // MessageApplication's onCreate runs on the test application so its setup is in place
        // before any test starts.
        new MessageApplication(app).onCreate();
        Constant.ApiConst.baseUrl = backend.url();
        BasicCommonParams.getInstance().setUserId(20001L);
        BasicCommonParams.getInstance().setLoggedIn(true);
        BasicCommonParams.getInstance().setToken("t-msg");
        BasicCommonParams.getInstance().setStoreId(30001L);
        // Reporting a Xiaomi device makes registration also obtain a Xiaomi reg id, which the
        // first test waits for.
        ShadowBuild.setManufacturer("Xiaomi");
    }

    @After
    public void tearDown() {
        backend.stop();
        // Consumers added in one test would otherwise also receive the next test's commands.
        MsgNoticeManager.getInstance().clearCommandConsumers();
        WellatraDevicePushManager.getInstance().regId = null;
        ReceiverUtils.receiverMap.clear();
        MessageApplication.instance = null;
        MsgNoticeManager.getInstance().setNoticeCallback(null);
    }

    /**
     * Each round idles the main looper, so work posted to the main thread, such as broadcast
     * receivers, runs between checks; the test fails after ten seconds.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt turns into a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    JsonArray devices() {
        synchronized (backend.store) {
            return backend.store.list("msgDevices").deepCopy();
        }
    }

    /**
     * Unlike MsgAppJoinTest's version, this runs nothing; it only drains the starts, and each call
     * empties the queue.
     */
    List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** Runs the Getui intent service on the next start the stand-in SDK asked for. */
    void runIntentService() {
        Intent i;
        // Every other start is drained and dropped, so a later startedServices call will not see
        // it.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            if (WellatraIntentService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(WellatraIntentService.class, i).create().startCommand(0, 1);
            }
        }
    }

    void deliver(String json) {
        // The message id comes from the payload's hash, so each distinct payload is delivered
        // under its own id.
        assertTrue(PushManager.getInstance().deliver(app, "task-1", "msg-" + json.hashCode(),
                json.getBytes(StandardCharsets.UTF_8)));
        runIntentService();
    }

    MsgNoticeSettingsActivity notifyNotice() {
        MsgNoticeSettingsActivity host = Robolectric.buildActivity(MsgNoticeSettingsActivity.class).setup().get();
        // The settings activity is the host, and it is returned so a test can flip its notice
        // switch afterwards.
        MsgNoticeManager.getInstance().notifyNotice(host, 30001L, 1);
        return host;
    }

    @Test
    public void noticeStartsKeepAliveAndPushAndRegistersTheStoreUntilLogout() {
        notifyNotice();

        List<String> started = startedServices();
        // The full list goes into the failure message to show which services did start.
        assertTrue(started.toString(), started.contains(KeepAliveService.class.getName()));
        assertTrue(started.contains(KeepAliveJobService.class.getName()));
        assertTrue(started.contains(PlayingMusicServices.class.getName()));

        String clientId = PushManager.getInstance().getClientid(app);
        assertNotNull(clientId);
        // The Xiaomi reg id reaches the manager through the app's Xiaomi receiver.
        await(() -> MiPushClient.getRegId(app) != null
                && MiPushClient.getRegId(app).equals(WellatraDevicePushManager.getInstance().getRegId()));
        // The device reaches the server only after registration, and its fields are stored as
        // strings, which is why the ids are compared as text.
        await(() -> devices().size() == 1);
        JsonObject device = devices().get(0).getAsJsonObject();
        assertEquals(clientId, device.get("gid").getAsString());
        assertEquals("30001", device.get("solutionId").getAsString());
        assertEquals("20001", device.get("wid").getAsString());
        assertEquals("stand-in-gtc", device.get("gtcId").getAsString());

        // Screen off: the one-pixel page keeps the process in front.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling delivers the broadcast to the receiver that notifyNotice registered, which starts
        // the one-pixel activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pixel = shadowOf(app).getNextStartedActivity();
        assertEquals(SinglePixelActivity.class.getName(), pixel.getComponent().getClassName());

        // The clear_cache broadcast acts as logout, and the device record is removed from the
        // Backend.
        app.sendBroadcast(new Intent("com.wellatra.saas.clear_cache"));
        await(() -> devices().size() == 0);
    }

    @Test
    public void ecoModeLeavesTheMusicServiceOff() {
        // Eco mode is stored per user under a key ending in the user id set in setUp, which is
        // 20001 here.
        app.getSharedPreferences("msg_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("eco_mode_20001", true).commit();
        notifyNotice();
        // Drains the starts made by notifyNotice and checks that the music service is not among
        // them.
        assertFalse(startedServices().contains(PlayingMusicServices.class.getName()));
    }

    @Test
    public void pushedCommandReachesTheRegisteredConsumerAndNoNotification() {
        notifyNotice();
        List<String> got = new ArrayList<>();
        // Each consumer returns true only when it handles the command. The first ignores 4003, so
        // the single entry comes from the second and carries the scan: prefix.
        MsgNoticeManager.getInstance().addCommandConsumer((command, data) -> "4".equals(command) && got.add(data));
        MsgNoticeManager.getInstance().addCommandConsumer((command, data) -> "4003".equals(command) && got.add("scan:" + data));

        // command true marks the payload as a command; its data field is a JSON string, which
        // reaches the consumer as the text {"memberId":7}.
        deliver("{\"msgType\":\"4003\",\"command\":true,\"data\":\"{\\\"memberId\\\":7}\"}");

        assertEquals(1, got.size());
        assertEquals("scan:{\"memberId\":7}", got.get(0));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A command posts no notification.
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void pushedMessageShowsANotificationOpeningTheMessageList() {
        notifyNotice();
        deliver("{\"msgType\":\"order\",\"title\":\"新订单\",\"content\":\"订单 O1 已支付\",\"openStatus\":1}");

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("新订单", shadowOf(n).getContentTitle().toString());
        // The notification's saved intent opens MessageListActivity with the extra source set to
        // 1.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("source", -1));

        // A message of a type set to "no notice" is not shown.
        deliver("{\"msgType\":\"refund\",\"title\":\"退款\",\"content\":\"R1\",\"openStatus\":-1}");
        // The count is still one, so the refund message with openStatus -1 posted nothing.
        assertEquals(1, shadowOf(nm).size());

        // A message of a notice type rings on its channel.
        deliver("{\"msgType\":\"order\",\"title\":\"新订单\",\"content\":\"订单 O3 已支付\",\"openStatus\":0}");
        // At least one notification's channel has a sound, which comes from the order message with
        // openStatus 0.
        assertTrue(shadowOf(nm).getAllNotifications().stream().anyMatch(x -> nm.getNotificationChannel(x.getChannelId()).getSound() != null));
    }

    @Test
    public void selfTestSendsItsTestPushToThisDevice() {
        notifyNotice();
        // Waits for registration so the self test has a registered device to target.
        await(() -> devices().size() == 1);
        // Opening the self-test page with messageType order makes it ask the server to send a test
        // push.
        Robolectric.buildActivity(MsgAutonomousTestingActivity.class,
                new Intent(app, MsgAutonomousTestingActivity.class).putExtra("messageType", "order")).setup();
        await(() -> {
            synchronized (backend.store) {
                return backend.store.list("msgOutbox").size() == 1;
            }
        });
        // The outbox entry targets this device's Getui client id and carries the fixed self-test
        // content.
        JsonObject push = backend.store.list("msgOutbox").get(0).getAsJsonObject();
        assertEquals(PushManager.getInstance().getClientid(app), push.get("gid").getAsString());
        assertEquals("order", push.get("msgType").getAsString());
        assertEquals("自主测试推送消息", push.get("content").getAsString());
    }

    @Test
    public void noticesSwitchedOffShowNoNotification() {
        // Unchecking the activity's notice switch is enough to stop the next message from being
        // shown.
        notifyNotice().noticeSwitch.setChecked(false);
        deliver("{\"msgType\":\"order\",\"title\":\"新订单\",\"content\":\"O2\",\"openStatus\":1}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void ownNotificationPostedTellsTheArrivedListener() {
        List<String> arrived = new ArrayList<>();
        WellatraDevicePushManager.getInstance().setArrivedListener(() -> arrived.add("push"));
        // notifyNotice is not called here; the listener is built and driven directly.
        WellatraNotificationListener listener = Robolectric.buildService(WellatraNotificationListener.class).create().get();
        Notification n = new Notification.Builder(app, "c").setContentTitle("t").build();
        listener.onNotificationPosted(new StatusBarNotification("com.other.app", "com.other.app", 1, null,
                Process.myUid(), 0, n, UserHandle.getUserHandleForUid(Process.myUid()), null, 0L));
        // A notification from another package leaves the arrived listener untouched.
        assertTrue(arrived.isEmpty());
        listener.onNotificationPosted(new StatusBarNotification(app.getPackageName(), app.getPackageName(), 2, null,
                Process.myUid(), 0, n, UserHandle.getUserHandleForUid(Process.myUid()), null, 0L));
        // The same notification under this app's package calls the listener exactly once.
        assertEquals(1, arrived.size());
    }
}
