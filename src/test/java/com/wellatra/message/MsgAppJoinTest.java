/*
 * Runs the message module's startup the way the app does, then follows one push from device
 * registration to the opened message list. The test initialises preferences, module applications,
 * USB printers and statistics. It then points both modules' API base URLs at the local Backend and
 * logs in user 20001 with store 30001 before building the main activity. It waits until the
 * Backend holds a device record for the Getui client id, delivers a pushed order message and runs
 * the WellatraIntentService starts that turn it into a notification. tearDown resets static
 * singletons, the receiver map and the push registration id, because these outlive each test.
 */
package com.wellatra.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;

import com.igexin.sdk.PushManager;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.msg.MsgNoticeManager;
import com.wellatra.base.utils.ReceiverUtils;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.print.usb.UsbDeviceManager;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.common.utils.SharedPreferencesUtils;
import com.wellatra.library.groups.statistic.core.StatisticConfiguration;
import com.wellatra.message.activity.MessageListActivity;
import com.wellatra.message.common.Constant;
import com.wellatra.message.common.MessageApplication;
import com.wellatra.message.common.MsgNoticeAgency;
import com.wellatra.message.service.WellatraIntentService;
import com.wellatra.message.service.WellatraPushService;
import com.wellatra.saas.device.push.WellatraDevicePushManager;
import com.wellatra.saas.device.push.service.WellatraNotificationListener;
import com.wellatra.saas.utils.ApplicationHandleUtils;
import com.wellatra.statistics.WMStatistics;
import com.wellatra.stubs.backend.Backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The message centre as the app joins it: the start builds MessageApplication by name
 * (ApplicationHandleUtils, as Host.hostInit runs it), the main screen's notice registers the
 * store's device, and a message pushed through the stand-in Getui SDK is shown as a notification
 * whose arrival reaches the installed notice agency and which opens the message list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MsgAppJoinTest {
    Backend backend;
    Application app;
    /**
     * This is kept as a field so tearDown can take the activity through pause, stop and destroy
     * even when the test fails after setup.
     */
    ActivityController<CashierMainActivity> main;

    @Before
    public void setUp() throws Exception {
        backend = Backend.fromSeed().start(0);
        app = RuntimeEnvironment.getApplication();
        // Clearing any callback left by another test means the MsgNoticeAgency checked later can
        // only have come from initApplications.
        MsgNoticeManager.getInstance().setNoticeCallback(null);
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        backend.stop();
        // The registration id is static state and would otherwise carry over into the next test.
        WellatraDevicePushManager.getInstance().regId = null;
        ReceiverUtils.receiverMap.clear();
        // The modules' Applications wrap this test's application: none outlives it.
        CashierApplication.instance = null;
        MessageApplication.instance = null;
        MsgNoticeManager.getInstance().setNoticeCallback(null);
    }

    /**
     * This drains every recorded service start and returns the class names in order. Robolectric
     * does not run starts itself, so WellatraIntentService starts are run here to process pushed
     * payloads. Each call empties the queue, so a later call sees only newer starts.
     */
    List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            names.add(i.getComponent().getClassName());
            if (WellatraIntentService.class.getName().equals(i.getComponent().getClassName())) {
                Robolectric.buildService(WellatraIntentService.class, i).create().startCommand(0, 1);
            }
        }
        return names;
    }

    @Test
    public void mainScreenRegistersThePushAndAPushedMessageOpensTheMessageList() {
        // What AppApplication.onCreate does for the modules and the printers.
        SharedPreferencesUtils.init(app);
        // Builds the module Applications by name; the two assertions below rely on this installing
        // MsgNoticeAgency and setting CashierApplication.instance.
        ApplicationHandleUtils.initApplications(app);
        UsbDeviceManager.init(app);
        StatisticConfiguration.Builder stats = new StatisticConfiguration.Builder(app);
        stats.setUrl(backend.url() + "wm/post");
        // Only the URL is set, so every other statistics setting keeps the builder's default.
        WMStatistics.getInstance().init(app, stats.build());
        assertTrue(MsgNoticeManager.getInstance().noticeCallback instanceof MsgNoticeAgency);
        assertTrue(CashierApplication.instance != null);
        // Each module reads its own base URL, so both the message and the cashier constants are
        // pointed at the local Backend.
        Constant.ApiConst.baseUrl = backend.url();
        com.wellatra.cashier.common.Constant.ApiConst.apiBaseUrl = backend.url();
        UserVO user = new UserVO();
        user.wid = 20001L;
        user.token = "t-msg-join";
        UserManager.getInstance().setUser(user);
        // Store 30001 is sent as the device's solutionId, which the Backend stores and the test
        // reads back as the string "30001".
        BasicCommonParams.getInstance().setStoreId(30001);

        // setup takes the main activity through create, start and resume; its notice then
        // registers the device asynchronously.
        main = Robolectric.buildActivity(CashierMainActivity.class).setup();
        String clientId = PushManager.getInstance().getClientid(app);
        MsgScreensTest.await(() -> {
            synchronized (backend.store) {
                // Server threads write the store, so it is read under its lock.
                return backend.store.find("msgDevices", "gid", clientId) != null;
            }
        });
        assertEquals("30001", backend.store.find("msgDevices", "gid", clientId).get("solutionId").getAsString());
        // Drains the starts made during registration, so the next call handles only what the push
        // triggers.
        startedServices();

        // deliver must accept the payload, which is the message JSON encoded as UTF-8 bytes.
        assertTrue(PushManager.getInstance().deliver(app, "task-9", "msg-9",
                "{\"msgType\":\"order\",\"title\":\"新订单\",\"content\":\"O9\",\"openStatus\":1}"
                        .getBytes(StandardCharsets.UTF_8)));
        // Runs the WellatraIntentService start requested for the push, and that service posts the
        // single notification counted next.
        startedServices();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        Notification n = shadowOf(nm).getAllNotifications().get(0);

        // The notification seen posted reaches the agency, which restarts Getui's gone process.
        WellatraNotificationListener listener = Robolectric.buildService(WellatraNotificationListener.class).create().get();
        // The event carries this app's package, because MsgPushJobsTest shows that a notification
        // from another package does not notify the arrived listener.
        listener.onNotificationPosted(new StatusBarNotification(app.getPackageName(), app.getPackageName(), 9, null,
                Process.myUid(), 0, n, UserHandle.getUserHandleForUid(Process.myUid()), null, 0L));
        // The agency reacts by starting WellatraPushService, which shows up among the recorded
        // starts.
        assertTrue(startedServices().contains(WellatraPushService.class.getName()));

        // getSavedIntent returns the intent wrapped in the notification's PendingIntent, so the
        // list opens the way a tap would open it.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, open).setup().get();
        // The list loads asynchronously, so the test waits for three items.
        MsgScreensTest.await(() -> list.adapter.getItemCount() == 3);
        // Opening the list removes the notification, leaving none posted.
        assertEquals(0, shadowOf(nm).size());
    }
}
