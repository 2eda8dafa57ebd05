/*
 * Robolectric tests that drive the host switch screens and the request log viewer in debug mode.
 * Each host test clicks a server's radio button. It then checks the stored choice and the api base
 * url that initialization derives from it, and for the cashier also the sign-out and the move to
 * login. The log test writes a request line to the log file and waits for the viewer to list it.
 */
package com.comm.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.Constant;
import com.wellatra.base.common.Host;
import com.wellatra.cashier.log.CashierSwitchHostActivity;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.common.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.FileWriter;

/**
 * The host switch screen stores the chosen server, shows it checked next time, and the Host
 * classes follow it; the cashier's switch also signs the cashier out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SwitchHostUiTest {

    @Test
    public void chosenServerIsStoredAndFollowed() {
        // Debug mode is switched on per test and off again in logOff, so the setting does not
        // carry into other tests.
        CommonUtils.setDebugEnabled(true);
        SwitchHostActivity activity = Robolectric.buildActivity(SwitchHostActivity.class).setup().get();
        activity.findViewById(R$id.qa).performClick();
        // getBuildType reads back the choice that the click stored.
        assertEquals("qa", SwitchHostActivity.getBuildType(activity));

        // initHost must run after the click, since it derives apiBaseUrl from the stored choice.
        Host.initHost();
        assertEquals("http://saas-app.qa.example/cashierapp/", Constant.ApiConst.apiBaseUrl);

        // A fresh instance shows the stored choice checked, so the choice outlives the first
        // screen.
        SwitchHostActivity again = Robolectric.buildActivity(SwitchHostActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R$id.qa)).isChecked());
        again.findViewById(R$id.bt).performClick();
        assertTrue(again.isFinishing());
    }

    @After
    public void logOff() {
        CommonUtils.setDebugEnabled(false);
    }

    @Test
    public void cashierSwitchSignsOutAndTheCashierHostFollows() {
        CommonUtils.setDebugEnabled(true);
        // A signed-in user is set first so that the sign-out caused by the switch can be observed.
        UserVO user = new UserVO();
        user.wid = 20001L;
        user.token = "t-switch";
        UserManager.getInstance().setUser(user);
        CashierSwitchHostActivity activity = Robolectric.buildActivity(CashierSwitchHostActivity.class).setup().get();
        activity.findViewById(R$id.pl).performClick();

        // The cashier module's own Constant class, named in full because its simple name clashes
        // with the base Constant imported above.
        assertEquals("http://saas-app.pl.example/cashierapp/", com.wellatra.cashier.common.Constant.ApiConst.apiBaseUrl);
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A logged request whose response is a gateway's error page (not JSON) opens as it is, and copying its globalTicket finds none. */
    @Test
    public void aLoggedErrorPageOpensAsItIs() throws Exception {
        String page = "<html><body>502 Bad Gateway</body></html>";
        JSONObject line = new JSONObject().put("url", "http://saas-app.qa.example/cashierapp/goods/list")
                .put("time", System.currentTimeMillis()).put("params", "{\"page\":1}").put("return", page);
        // One JSON object per line is written to the file the viewer reads; try-with-resources
        // closes the file before the viewer opens.
        try (FileWriter log = new FileWriter(PathUtils.getLogFile(RuntimeEnvironment.getApplication(), null, "request.log"))) {
            log.write(line + "\n");
        }
        LogListViewActivity activity = Robolectric.buildActivity(LogListViewActivity.class).setup().get();
        // The list fills asynchronously. The loop idles the main looper and sleeps 10 ms per round
        // until a row appears, and fails after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (activity.listView.getChildCount() == 0) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View row = activity.listView.getChildAt(0);
        assertTrue(row.isShown());
        activity.listView.performItemClick(row, 0, 0);
        // The non-JSON body is shown unchanged in the detail text.
        assertEquals(page, activity.returnText.getText().toString());

        assertTrue(activity.copyButton.isShown());
        activity.copyButton.performClick();
        assertFalse(((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }
}
