/*
 * Robolectric tests of the shared screen base. They cover a subclass that sets a layout and title,
 * the back button and the close-all broadcast, the leak list of the memory log, and the debug
 * volume-key gesture that opens the request log viewer. Tests that wait idle the main looper
 * between short sleeps, and debug mode is reset after each test.
 */
package com.wellatra.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.comm.log.FileUtils;
import com.comm.log.LogListViewActivity;
import com.comm.log.LogMemoryActivity;
import com.comm.log.PathUtils;
import com.comm.log.leaker.major.LeakerHelper;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.R;
import com.wellatra.common.utils.CommonUtils;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * BaseActivity hosts a screen under its title bar, is finished by the close-all broadcast, and in
 * debug opens the request log viewer on two volume-down presses; the memory log lists destroyed
 * screens not yet collected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseActivityUiTest {

    /**
     * Minimal screen that sets a layout and a title through the base class's navigation bar
     * helper.
     */
    public static class HostActivity extends BaseActivity {
        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.common_empty_view_list);
            mNaviBarHelper.setTitle("收银");
        }
    }

    @Test
    public void hostsScreenWithTitleAndClosesOnBroadcast() {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity activity = controller.get();
        assertEquals("收银", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // The set layout ends up inside the base class's content frame rather than replacing the
        // whole window.
        assertTrue(activity.mFlContent.findViewById(R.id.tvEmptyHint) != null);

        activity.findViewById(R.id.llLeft).performClick();
        assertTrue("back in the title bar finishes", activity.isFinishing());

        controller.destroy();
        HostActivity third = Robolectric.buildActivity(HostActivity.class).setup().get();
        assertFalse(third.isFinishing());
        // The close-all action string; idling the main looper then delivers the broadcast to the
        // open screen.
        third.sendBroadcast(new Intent("com.wellatra.saas.close.activity"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(third.isFinishing());
    }

    /**
     * Empty subclass that gives the memory log a distinct class name to find.
     */
    public static class WatchedActivity extends BaseActivity {
    }

    @After
    public void logOff() {
        CommonUtils.setDebugEnabled(false);
    }

    @Test
    public void destroyedScreenNotYetCollectedIsListedInTheMemoryLog() {
        LeakerHelper.init(BaseApplication.getInstance(), true);
        // The activity is built and destroyed, but the controller stays referenced until the last
        // assertion. So the activity cannot be collected and is still listed.
        ActivityController<WatchedActivity> watched = Robolectric.buildActivity(WatchedActivity.class).setup().destroy();
        LogMemoryActivity memory = Robolectric.buildActivity(LogMemoryActivity.class).setup().get();
        ListView leaks = memory.leftFragment.getView().findViewById(com.comm.log.R$id.lv_memory);
        assertEquals(1, leaks.getAdapter().getCount());
        // Each adapter item is a map whose name entry holds the class name.
        assertEquals(WatchedActivity.class.getName(), ((Map<?, ?>) leaks.getAdapter().getItem(0)).get("name"));
        assertTrue(watched.get().isDestroyed());
    }

    @Test
    public void volumeDownTwiceOpensTheRequestLog() throws Exception {
        // Debug mode is switched on before the screen is built; logOff switches it off again.
        CommonUtils.setDebugEnabled(true);
        BaseApplication app = BaseApplication.getInstance();
        String path = PathUtils.getLogFile(app, null, "request.log").getPath();
        // Writes one request entry in the logged format: time as a string, and params and return
        // as JSON text inside strings.
        FileUtils.writeToFile(path, "{\"url\":\"http://127.0.0.1:1/cashier/goods/list\",\"time\":\"1700000000000\","
                + "\"params\":\"{\\\"a\\\":1}\",\"return\":\"{\\\"errcode\\\":\\\"0\\\"}\"}");

        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Two consecutive volume-down presses; the started viewer is read from the shadow
        // afterwards.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LogListViewActivity.class.getName(), started.getComponent().getClassName());

        // The viewer is built with the exact intent that was started, so any extras it carries are
        // kept.
        LogListViewActivity log = Robolectric.buildActivity(LogListViewActivity.class, started).setup().get();
        ListView list = log.findViewById(com.comm.log.R$id.lv);
        // Polls up to 100 times, 20 ms apart, until the list shows the entry.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("/cashier/goods/list", log.entries.get(0).get("url"));

        list.performItemClick(list, 0, 0);
        assertEquals(View.VISIBLE, log.detailPanel.getVisibility());
        // The params text {"a":1} is shown reformatted, with a space after the colon.
        assertTrue(log.paramsText.getText().toString().contains("\"a\": 1"));
    }
}
