/*
 * Shared helpers for the job tests: a backend started on first use and reached through its proxy,
 * a sign-in that walks the login and store-select screens, opening screens from the main menu,
 * polling waits, spaced taps and teardown. Every screen built through open is recorded in opened,
 * and putBack destroys those screens in reverse order and clears the app's static singletons, so
 * each test must call it afterwards. signIn must come before fromMenu, because the menu lives on
 * CashierMainActivity, which is reached only at the end of sign-in.
 */
package com.wellatra.cashier.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.cashier.R;
import com.wellatra.base.fragment.BaseFragment;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.fragment.CashierMainLeftChecklistFragment;
import com.wellatra.base.utils.ReceiverUtils;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.message.common.MessageApplication;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.activity.StoreSelectActivity;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.stubs.backend.Backend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the job tests start from (tests run with the app's AppApplication): the stand-in
 * backend, a cashier signed in through the login and store screens (store 中山路店), the main menu.
 */
public final class CashierSignIn {
    /**
     * Shared by all tests and never stopped here; backend() creates it on first use.
     */
    public static Backend backend;

    public static Backend backend() throws Exception {
        if (backend == null) {
            // A key is supplied only when neither the system property nor the environment variable
            // sets one, so a key set from outside always wins.
            if (System.getProperty("wellatra.aes.key") == null && System.getenv("WELLATRA_AES_KEY") == null) {
                System.setProperty("wellatra.aes.key", "stand-in-test-k1");
            }
            // Created once and then reused. The proxy is what signIn points the base URL at.
            backend = Backend.fromSeed().start(0).asProxy();
        }
        return backend;
    }

    /** Signs in (13800000001 is the store manager, who may see every cashier's shifts). */
    public static void signIn(String phone, String password) throws Exception {
        // other tests may have pointed the proxy at a stand-in they have since stopped
        Constant.ApiConst.apiBaseUrl = backend().asProxy().url();
        // Logging out first gives the login screen a fresh start even if an earlier test left a
        // session behind.
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication(), false);
        LoginActivity login = open(LoginActivity.class, null);
        await(() -> "中国大陆 +86".equals(((TextView) login.findViewById(R.id.tvPhoneNumberType)).getText().toString()));
        ((TextView) login.findViewById(R.id.etUsername)).setText(phone);
        ((TextView) login.findViewById(R.id.etPwd)).setText(password);
        // The agreement box must be ticked before the login button is tapped.
        tap(login.findViewById(R.id.cbAgree));
        tap(login.findViewById(R.id.tvLogin));
        // A screen change is detected from the class of the next started activity, and the new
        // screen is then built with open.
        await(() -> started(login, StoreSelectActivity.class));
        StoreSelectActivity select = open(StoreSelectActivity.class, null);
        View button = select.findViewById(R.id.tvGoWorkbench);
        await(() -> button.getVisibility() == View.VISIBLE);
        RecyclerView subStores = (RecyclerView) ((View) button.getParent()).findViewById(R.id.plv);
        // Measuring and laying out the list at 1000×1000 binds its rows, so their store-name
        // labels can be searched.
        subStores.measure(1000, 1000);
        subStores.layout(0, 0, 1000, 1000);
        for (int i = 0; i < subStores.getChildCount(); i++) {
            TextView label = subStores.getChildAt(i).findViewById(R.id.tvSubStoreName);
            // Every row whose label matches the wanted store is clicked. If none matches, the
            // workbench button is pressed with whatever selection the screen already holds.
            if (label != null && "绿叶生活馆·中山路店".contentEquals(label.getText())) {
                subStores.getChildAt(i).performClick();
            }
        }
        button.performClick();
        await(() -> started(select, CashierMainActivity.class));
    }

    /** Opens a screen as the cashier does: the main screen's menu (top left), then the item. */
    public static <T extends Activity> T fromMenu(int item, Class<T> screen) {
        CashierMainActivity main = open(CashierMainActivity.class, null);
        // The menu button sits on the navigation bar of the left checklist fragment. Clicking it
        // shows a popup window whose content holds the menu item ids.
        BaseFragment checklist = (BaseFragment) main.getSupportFragmentManager().findFragmentByTag(CashierMainLeftChecklistFragment.CLASS_NAME);
        checklist.naviBarHelper.naviBar.getRlLeft().performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Confirms the item led to the expected screen, then builds that screen from the same
        // intent so its extras reach the new activity.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** The screens a test opened, closed by putBack. */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so it is showing when
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * Unlike the refund test's await, this one idles the looper before every check, so posted work
     * runs even when the condition already holds. It polls every 10 ms for up to 10 s.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Called after each test: the screens it opened are closed, and what the app's process kept in
     * statics (the session, receivers by screen, the modules' Applications wrapping this test's
     * application) does not outlive it. The proxy stays on the stand-in, which runs on, so a late
     * image load reaches no named host.
     */
    public static void putBack() {
        // a screen left open keeps its receivers on the process-wide LocalBroadcastManager
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Screens are closed in reverse order of opening, and those already destroyed are
            // skipped.
            ActivityController<?> c = opened.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        opened.clear();
        // nobody signed in, no permissions: as a new process starts
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication(), false);
        // With these instance fields nulled, the next use creates the objects anew against the
        // next test's application.
        CashierPermissionManager.instance = null;
        ReceiverUtils.receiverMap.clear();
        CashierApplication.instance = null;
        MessageApplication.instance = null;
    }

    /** The shown row of a list whose label (labelId) reads text, once the screen has laid it out. */
    public static View shownRow(RecyclerView rows, int labelId, String text) {
        // Only visible labels count, and the last matching row wins; the wait times out if none
        // matches.
        View[] row = {null};
        await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                View label = rows.getChildAt(i).findViewById(labelId);
                if (label != null && label.isShown() && text.equals(text(label))) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** A tap as a cashier makes it: the screens drop a second click within 300 ms (BaseActivity.isDoubleClick). */
    public static void tap(View v) {
        try {
            // Sleeping 310 ms, just past the 300 ms window, before every tap keeps back-to-back
            // taps from being dropped as double clicks.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        v.performClick();
    }

    public static boolean started(Activity a, Class<?> screen) {
        // peek leaves the intent queued, so the same start can be checked again. fromMenu's
        // getNextStartedActivity, by contrast, consumes it.
        Intent next = shadowOf(a).peekNextStartedActivity();
        return next != null && screen.getName().equals(next.getComponent().getClassName());
    }

    public static String text(View v) {
        // Throws ClassCastException when the view is not a TextView.
        return ((TextView) v).getText().toString();
    }

    private CashierSignIn() {
    }
}
