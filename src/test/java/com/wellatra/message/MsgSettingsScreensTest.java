/*
 * Opens the message settings screen by route in setUp against a seeded Backend, then waits until
 * both its type list (two rows) and its do-not-disturb data have loaded. Each test starts a child
 * screen from it. Saves are checked directly in the backend's store through stored. Results go
 * back to the settings screen through receiveResult, because separately built Robolectric
 * activities do not pass results to each other.
 */
package com.wellatra.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.message.activity.ModifyMsgSettingActivity;
import com.wellatra.message.activity.MsgAutonomousTestingActivity;
import com.wellatra.message.activity.MsgDndSettingsActivity;
import com.wellatra.message.activity.MsgSettingsActivity;
import com.wellatra.message.common.Constant;
import com.wellatra.router.ActivityRouters;
import com.wellatra.routerstub.RouterMapping_msg;
import com.wellatra.stubs.backend.Backend;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * Message settings (job 3) against the stand-in backend: the route opens the per-type sound list
 * and the do-not-disturb row; a type's sound is changed, do-not-disturb is switched on, and the
 * push self test opens for the first type that notifies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MsgSettingsScreensTest {
    Backend backend;
    /**
     * Built afresh in every setUp; every test starts from this screen.
     */
    MsgSettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        backend = Backend.fromSeed().start(0);
        Constant.ApiConst.baseUrl = backend.url();
        BasicCommonParams.getInstance().setUserId(20001L);
        BasicCommonParams.getInstance().setLoggedIn(true);
        BasicCommonParams.getInstance().setToken("t-msg");
        BasicCommonParams.getInstance().setStoreId(30001L);
        ActivityRouters.initRouters();
        // The module's routes, as RouterInit registers them.
        RouterMapping_msg.registerRoutes();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ActivityRouters.openUrl(host, "wellatra://MsgSettingsActivity"));
        settings = started(host, MsgSettingsActivity.class);
        // The list and the do-not-disturb data load separately, so waiting on only one could leave
        // dndVo null in a test.
        await(() -> settings.settingsAdapter.getItemCount() == 2 && settings.dndVo != null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Checks the condition before each idle, so one already true returns without running the
     * looper; otherwise fails after ten seconds.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Consumes one started Intent from the source's shadow, checks its target class and builds
     * that activity from it.
     */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    JsonElement stored(String map, String key) {
        // Reads under the store's own monitor and returns null until the key has been written,
        // which is what the awaits below poll for.
        synchronized (backend.store) {
            return backend.store.map(map).get(key);
        }
    }

    void click(Activity a, int id) {
        // Idles the main looper after the click so work the click posted runs before the caller's
        // next step; anything that finishes later still needs await.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTypeSetToNoNoticeIsSavedAndShownOnReturn() {
        RecyclerView rv = settings.recyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Clicks the first type row, the order type, whose setting is stored under 20001/order:
        // the user id from setUp joined to the type.
        rv.getChildAt(0).performClick();
        ModifyMsgSettingActivity modify = started(settings, ModifyMsgSettingActivity.class);
        assertEquals(View.VISIBLE, modify.customCheckIcon.getVisibility());

        // Choosing no notice saves -1 for the type.
        click(modify, R.id.ll_notice_closed);
        await(() -> stored("msgUserSettings", "20001/order") != null);
        assertEquals(-1, stored("msgUserSettings", "20001/order").getAsInt());
        // The result code is set only after the save completes, so it gets its own await.
        await(() -> shadowOf(modify).getResultCode() == Activity.RESULT_OK);

        // The modify screen's result Intent is handed back by hand; the first list item then shows
        // status -1.
        shadowOf(settings).receiveResult(new Intent(settings, ModifyMsgSettingActivity.class),
                Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        assertEquals(-1, (int) settings.settingsAdapter.getItems().get(0).getOpenStatus());
    }

    @Test
    public void doNotDisturbSwitchedOnIsSavedAndReloaded() {
        // The status text reads as not enabled before the switch and as enabled after the reload
        // below.
        assertEquals("未开启", settings.dndStatusText.getText().toString());
        click(settings, R.id.ll_msg_dnd);
        MsgDndSettingsActivity dnd = started(settings, MsgDndSettingsActivity.class);

        dnd.dndSwitch.setChecked(true);
        // Waits for both the stored record and dnd.changed, so the back press runs only after the
        // screen has noted the change.
        await(() -> stored("msgDnd", "20001") != null && dnd.changed);
        // Switching on is saved as openStatus 1 under the user id alone.
        assertEquals(1, stored("msgDnd", "20001").getAsJsonObject().get("openStatus").getAsInt());

        dnd.onBackPressed();
        // The result carries no data, so the new status reaches the settings screen only by
        // reloading, which the await on the status text waits for.
        shadowOf(settings).receiveResult(new Intent(settings, MsgDndSettingsActivity.class),
                Activity.RESULT_OK, null);
        await(() -> "开启".equals(settings.dndStatusText.getText().toString()));
    }

    @Test
    public void selfTestOpensForTheFirstNotifyingTypeAndShowsTheChannel() {
        // The manufacturer set here decides which push channel name the self test reports.
        ShadowBuild.setManufacturer("Xiaomi");
        click(settings, R.id.ll_msg_at);
        MsgAutonomousTestingActivity test = started(settings, MsgAutonomousTestingActivity.class);
        // The first type that notifies is order, and it is passed on as the messageType extra.
        assertEquals("order", test.getIntent().getStringExtra("messageType"));
        Supplier<String> line = () -> test.lineNameView.getText().toString();
        // The channel line is filled in asynchronously, so the test waits until it is not empty.
        await(() -> line.get().length() > 0);
        assertEquals("当前推送通道：小米推送", line.get());
    }
}
