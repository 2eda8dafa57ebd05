/*
 * Runs real start-ups of the app under Robolectric with the manifest's application. The splash
 * comes from the launch Intent, and each following screen from the Intent the previous screen
 * started. Every controller built through open is kept in the static opened list and closed after
 * each test. UserManager.instance is cleared before each test, so sessions held in memory and open
 * screens do not carry over, while saved preferences do, which the second-start test relies on.
 * StartProgram reuses the tap, await, follow and item helpers.
 */
package com.wellatra.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.bluetooth.ConnectNativeBluetoothService;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.activity.StoreSelectActivity;
import com.wellatra.cashier.user.service.CheckUpdateService;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.common.utils.SharedPreferencesUtils;
import com.wellatra.saas.activity.SplashActivity;
import com.wellatra.stubs.backend.Backend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start as Android runs it: the manifest's application (AppApplication, every step of its
 * onCreate) and its launcher, pointed at the stand-in backend by the deployment setting (a test
 * build, build type dev, the JVM's proxy), made before the app's classes load.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static Backend backend;
    /**
     * Every screen built through open, in order, so closeScreens can end them all.
     */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The Robolectric application, fetched again in every setUp.
     */
    Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperty("wellatra.aes.key") == null && System.getenv("WELLATRA_AES_KEY") == null) {
            System.setProperty("wellatra.aes.key", "stand-in-test-k1");
        }
        System.setProperty("wellatra.test_env", "true");
        System.setProperty("wellatra.build_type", "dev");
        backend = Backend.fromSeed().start(0).asProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // a new process holds no session: drop the one an earlier test left in memory
        UserManager.instance = null;
    }

    static <T extends Activity> T open(ActivityController<T> screen) {
        // The controller is recorded before setup, so it is closed after the test even if setup
        // throws partway.
        opened.add(screen);
        return screen.setup().get();
    }

    /** The screens end with the test, as a process's do, so the next starts in the background. */
    @After
    public void closeScreens() {
        // Closing drives each screen through the rest of its lifecycle down to destroy.
        for (ActivityController<?> screen : opened) {
            screen.close();
        }
        // Emptied so the next test, or a second call in the same test, does not close these
        // screens again.
        opened.clear();
    }

    /**
     * Idles the main looper before each check, so a condition that needs one pass of queued work
     * is met at once; fails after ten seconds and rethrows an interrupt unchecked.
     */
    static void await(BooleanSupplier done) {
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

    /** A tap as a user makes it: BaseActivity drops a click within 300 ms of the one before. */
    static void tap(View view) {
        try {
            // 310 ms stays just over the 300 ms window, so each tap is kept at the cost of that
            // delay.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        view.performClick();
    }

    /** Waits for the screen that {@code from} starts, checks it is {@code next} and starts it. */
    static <T extends Activity> T follow(Activity from, Class<T> next) {
        ShadowActivity shadow = shadowOf(from);
        // peek leaves the Intent in place while polling; the get below then consumes it.
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        // Built through open so that it is closed after the test.
        return open(Robolectric.buildActivity(next, intent));
    }

    SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher is SplashActivity, then starts it with the launcher
        // Intent itself.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return open(Robolectric.buildActivity(SplashActivity.class, launcher));
    }

    CashierMainActivity walkToTheMainScreen() {
        // With the permission already granted, the splash goes on to login; the denied case is
        // covered by its own test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = launch();
        // Agrees to the privacy dialog that the splash shows.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_contine));
        LoginActivity login = follow(splash, LoginActivity.class);
        // The splash finishes itself once it has started login.
        assertTrue(splash.isFinishing());
        ((TextView) login.findViewById(R.id.etUsername)).setText("13800000002");
        ((TextView) login.findViewById(R.id.etPwd)).setText("cashier123");
        tap(login.findViewById(R.id.cbAgree));
        tap(login.findViewById(R.id.tvLogin));
        StoreSelectActivity select = follow(login, StoreSelectActivity.class);
        View button = select.findViewById(R.id.tvGoWorkbench);
        await(() -> button.getVisibility() == View.VISIBLE);
        RecyclerView subStores = ((View) button.getParent()).findViewById(R.id.plv);
        // A raw 1000 is an unspecified-mode measure spec; the layout call fixes the bounds at 1000
        // by 1000 so the rows are bound for item to search.
        subStores.measure(1000, 1000);
        subStores.layout(0, 0, 1000, 1000);
        tap(item(subStores, "绿叶生活馆·中山路店"));
        tap(button);
        return follow(select, CashierMainActivity.class);
    }

    /**
     * Returns the first bound row whose sub-store name label matches the text exactly; rows
     * without that label are skipped.
     */
    static View item(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tvSubStoreName);
            if (label != null && name.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + name);
    }

    @Test
    public void aFreshInstallWalksFromTheSplashToTheMainScreen() {
        CashierMainActivity main = walkToTheMainScreen();
        // The store choice stays in UserManager: a business is selected and the sub-store id is
        // 30001.
        assertTrue(UserManager.getInstance().isBusinessSelected());
        assertEquals(30001L, UserManager.getInstance().getSubStore().itemId);
        assertTrue(main.getWindow().getDecorView().isShown());
        // the splash starts the Bluetooth service; coming to the front starts the update check
        List<String> services = new ArrayList<>();
        // getNextStartedService removes each Intent it returns and gives null when none is left,
        // so this loop drains every service started during the walk.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue(services.contains(ConnectNativeBluetoothService.class.getName()));
        assertTrue(services.contains(CheckUpdateService.class.getName()));
    }

    @Test
    public void aSecondStartWithTheSavedSessionGoesStraightToTheMainScreen() {
        walkToTheMainScreen();
        // the first run ends (its screens close); a new process holds no session in memory and
        // starts the application again
        closeScreens();
        UserManager.instance = null;
        // onCreate is run again by hand, as a new process would run it; only saved state survives,
        // so the splash must go straight to the main screen.
        app.onCreate();
        SplashActivity splash = launch();
        follow(splash, CashierMainActivity.class);
    }

    @Test
    public void aDeclinedPrivacyDialogEndsTheSplash() {
        SplashActivity splash = launch();
        // Rejecting privacy finishes the splash.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_reject));
        assertTrue(splash.isFinishing());
        // Waits 1.5 s while idling the looper, so any delayed screen start would have been posted
        // before the check that none was.
        long later = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > later);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertEquals("", SharedPreferencesUtils.getString("deviceid"));
    }

    @Test
    public void aDeniedPhonePermissionStoresTheFallbackId() {
        SplashActivity splash = launch();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_contine));
        // Nothing was granted beforehand, so after privacy is accepted the splash asks for
        // phone-state access.
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        // Clears the next started Intent, if any, so follow waits for the one started after the
        // denial.
        shadowOf(splash).getNextStartedActivity();
        // Feeds the denial straight to the callback, as the system would after a refusal.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        follow(splash, LoginActivity.class);
        // Without the permission, a fixed fallback device id is saved.
        assertEquals("XMGV0000999", SharedPreferencesUtils.getString("deviceid"));
    }
}
