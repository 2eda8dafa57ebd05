/*
 * Runs the user screens (privacy dialogs, password and SMS login, store choice, logout and the
 * update check) through Robolectric against one seeded backend per class. Before each test, setUp
 * points the API at the backend, initialises preferences and logs out, so every test starts signed
 * out even though UserManager, SecretManager and the preferences are shared singletons. Login
 * tests end when StoreSelectActivity is queued to start. The helpers differ in small but important
 * ways: tap waits past the click throttle, started only peeks at the next intent, and this await
 * idles the looper before checking.
 */
package com.wellatra.cashier.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.AppFrontBackHelper;
import com.wellatra.base.vo.UpdateVO;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.utils.SpUserUtils;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.activity.StoreSelectActivity;
import com.wellatra.cashier.user.privacy.manager.SecretManager;
import com.wellatra.cashier.user.service.CheckUpdateService;
import com.wellatra.cashier.user.utils.UserLogoutUtils;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.common.utils.SharedPreferencesUtils;
import com.wellatra.stubs.backend.Backend;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user jobs run through the screens against the stand-in backend: privacy agreement, login by
 * password and by SMS code, store choice, logout. The AES key is this deployment's setting
 * (system property wellatra.aes.key), read by the app's native aesKey() and by the backend alike.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserJobsTest {
    static Backend backend;

    Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperty("wellatra.aes.key") == null && System.getenv("WELLATRA_AES_KEY") == null) {
            System.setProperty("wellatra.aes.key", "stand-in-test-k1");
        }
        backend = Backend.fromSeed().start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Constant.ApiConst.apiBaseUrl = backend.url();
        SharedPreferencesUtils.init(app);
        // Clears any session a previous test left in UserManager, so isLoggedIn assertions start
        // from false.
        UserManager.getInstance().logout(app, false);
    }

    /**
     * The looper is idled before the condition is checked, so work posted by the last action
     * always runs at least once. A condition met on the final pass still passes before the timeout
     * is asserted.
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

    static Intent nextStarted(Activity a) {
        // Peeking leaves the intent in the queue, so await can call started() repeatedly and keep
        // seeing the same intent. To see a later start, the queued intent must be consumed first.
        return shadowOf(a).peekNextStartedActivity();
    }

    static boolean started(Activity a, Class<?> screen) {
        Intent next = nextStarted(a);
        // Returns false when nothing has started, and otherwise compares the full class name of
        // the intent's component.
        return next != null && screen.getName().equals(next.getComponent().getClassName());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A tap as a user makes it: BaseActivity drops a click within 300 ms of the one before. */
    static void tap(Activity a, int id) {
        try {
            // 310 ms is just over the 300 ms window, so two quick taps in a row are not dropped as
            // a double click.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    LoginActivity openLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The area label is filled in asynchronously. Waiting for the +86 text ensures setup has
        // finished before a test types into the fields.
        await(() -> "中国大陆 +86".equals(text(login, R.id.tvPhoneNumberType)));
        return login;
    }

    LoginActivity loginByPassword(String phone, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.etUsername, phone);
        type(login, R.id.etPwd, password);
        // The agreement box must be ticked before login. Without it, the screen shows the
        // no-agreement toast and starts nothing.
        tap(login, R.id.cbAgree);
        tap(login, R.id.tvLogin);
        return login;
    }

    @Test
    public void firstStartAsksForAgreementAndDecliningEndsTheScreen() {
        // No consent flag has been stored yet, so init leads checkNeedShowDialog to show the
        // first-start agreement dialog.
        SecretManager.Companion.getInstance().init(app);
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A one-element array lets the lambda record that the continuation ran.
        boolean[] goOn = {false};
        SecretManager.Companion.getInstance().checkNeedShowDialog(host, () -> {
            goOn[0] = true;
            return null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_mid)).getText().toString().contains("《隐私政策》"));
        // Rejecting finishes the host screen and never calls the continuation, which the next two
        // assertions confirm.
        dialog.findViewById(R.id.tv_reject).performClick();
        assertTrue(host.isFinishing());
        assertFalse(goOn[0]);

        // The same check on a new screen; choosing continue this time must run the continuation
        // and keep the screen open.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SecretManager.Companion.getInstance().checkNeedShowDialog(again, () -> {
            goOn[0] = true;
            return null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_contine).performClick();
        assertTrue(goOn[0]);
        assertFalse(again.isFinishing());
    }

    @Test
    public void aChangedPrivacyVersionShowsTheUpdateDialog() {
        // Both flags are stored before init, so the manager sees a user who already agreed and has
        // a policy update pending. The update dialog is recognised by its scroll_view.
        SpUserUtils.putForeverBoolean(app, "secret_dialog_confirm", true);
        SpUserUtils.putForeverBoolean(app, "secret_show_update", true);
        SecretManager.Companion.getInstance().init(app);
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SecretManager.Companion.getInstance().checkNeedShowDialog(host, () -> null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.scroll_view));
        dialog.findViewById(R.id.tv_contine).performClick();
        // Confirming clears the update flag, so the update dialog does not come back on the next
        // check.
        assertFalse(SpUserUtils.getForeverBoolean(app, "secret_show_update"));
    }

    @Test
    public void passwordLoginNeedsTheAgreementThenOpensStoreChoice() {
        // A saved username is prefilled into the login field when the screen opens.
        SharedPreferencesUtils.putString("sp_login_username", "13800000002");
        LoginActivity login = openLogin();
        assertEquals("13800000002", text(login, R.id.etUsername));
        type(login, R.id.etPwd, "cashier123");
        tap(login, R.id.tvLogin);
        // Without the agreement ticked, login shows the tips toast and starts no screen, which is
        // why nextStarted is still null.
        assertEquals(app.getString(R.string.cashier_login_privacy_no_sel_tips), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));

        tap(login, R.id.cbAgree);
        tap(login, R.id.tvLogin);
        await(() -> started(login, StoreSelectActivity.class));
        assertTrue(UserManager.getInstance().isLoggedIn());
        String token = UserManager.getInstance().getUser().token;
        assertEquals(token, BasicCommonParams.getInstance().getToken());
        // The backend keeps the session under the issued token, mapped to account wid 20002 for
        // this phone.
        assertEquals(20002L, backend.store.sessions.getAsJsonObject(token).get("wid").getAsLong());
        // the session survives a restart: restored from the encrypted cache
        UserManager.getInstance().user = null;
        UserManager.getInstance().restoreSession(app);
        assertEquals(token, UserManager.getInstance().getUser().token);
    }

    @Test
    public void wrongPasswordStaysOnLogin() {
        // This account's password is cashier123, so manager123 is refused with the
        // wrong-account-or-password toast.
        LoginActivity login = loginByPassword("13800000002", "manager123");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void thePickedCountryCodeGoesWithTheLogin() {
        LoginActivity login = openLogin();
        tap(login, R.id.rlSelectPhoneArea);
        // The popup's first child holds the zone rows. Index 1 is the second zone, which sets the
        // +852 label.
        ViewGroup zones = (ViewGroup) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0);
        zones.getChildAt(1).performClick();
        assertEquals("中国香港 +852", text(login, R.id.tvPhoneNumberType));
        type(login, R.id.etUsername, "13800000002");
        type(login, R.id.etPwd, "cashier123");
        tap(login, R.id.cbAgree);
        tap(login, R.id.tvLogin);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The same phone and password that succeed under +86 are refused here, showing that the
        // chosen area code is sent with the login.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void smsCodeLoginSignsTheCodeRequestAndLogsIn() {
        LoginActivity login = openLogin();
        // Switches the screen to SMS-code login.
        tap(login, R.id.rbCode);
        type(login, R.id.etUsername, "13800000001");
        tap(login, R.id.cbAgree);
        tap(login, R.id.vctvObtainCode);
        // msgId is set on the activity once the code request returns.
        await(() -> login.msgId != null);
        // The code is read from the backend's store under that msgId, because no SMS is actually
        // delivered.
        JsonObject sms = backend.store.map("smsCodes").getAsJsonObject(login.msgId);
        assertEquals(5, sms.get("type").getAsInt());
        type(login, R.id.etVerifyCode, sms.get("code").getAsString());
        tap(login, R.id.tvLogin);
        await(() -> started(login, StoreSelectActivity.class));
        // Phone 13800000001 logs in as account wid 20001.
        assertEquals(20001L, (long) UserManager.getInstance().getUser().wid);
    }

    @Test
    public void aTypedNumberStaysWhenTheLoginModeIsSwitched() {
        LoginActivity first = loginByPassword("13800000002", "cashier123");
        await(() -> started(first, StoreSelectActivity.class));
        // The reopened screen is prefilled with the username saved by the successful login above.
        LoginActivity login = openLogin();
        assertEquals("13800000002", text(login, R.id.etUsername));
        type(login, R.id.etUsername, "13800000001");
        // Switching to code mode must keep the number the user typed, not restore the saved one.
        tap(login, R.id.rbCode);
        assertEquals("13800000001", text(login, R.id.etUsername));
    }

    @Test
    public void storeChoiceRefusesAStoppedStoreAndOpensTheMainScreen() {
        LoginActivity login = loginByPassword("13800000002", "cashier123");
        await(() -> started(login, StoreSelectActivity.class));
        StoreSelectActivity select = Robolectric.buildActivity(StoreSelectActivity.class).setup().get();
        View button = select.findViewById(R.id.tvGoWorkbench);
        // The button becomes visible once the store data has loaded, so the sub-store list has its
        // items by then.
        await(() -> button.getVisibility() == View.VISIBLE);
        RecyclerView subStores = (RecyclerView) ((View) button.getParent()).findViewById(R.id.plv);
        // Without an explicit measure and layout, the RecyclerView creates no child views, and
        // item() would fail with "no item".
        subStores.measure(1000, 1000);
        subStores.layout(0, 0, 1000, 1000);
        View stopped = item(subStores, "绿叶生活馆·老街店");
        stopped.performClick();
        assertEquals("该门店已停用，不能使用pad工作台", ShadowToast.getTextOfLatestToast());
        // Picking a stopped store shows the toast and leaves the workbench button disabled.
        assertFalse(button.isEnabled());

        item(subStores, "绿叶生活馆·中山路店").performClick();
        assertTrue(button.isEnabled());
        button.performClick();
        await(() -> started(select, CashierMainActivity.class));
        // Confirming the choice fills the business (pid 10001) and the sub-store (30001), and
        // copies the store id into the common request parameters.
        assertEquals(10001L, UserManager.getInstance().getBusiness().pid);
        assertEquals(30001L, UserManager.getInstance().getSubStore().itemId);
        assertEquals(30001L, BasicCommonParams.getInstance().getStoreId());
        // With the seeded permissions, this account has workbench permission but no shift
        // permission.
        assertTrue(CashierPermissionManager.getInstance().hasWorkPermission());
        assertFalse(CashierPermissionManager.getInstance().hasShiftPermission());
        assertTrue(select.isFinishing());
    }

    /**
     * Searches only the children that are laid out at the moment, and throws an AssertionError
     * naming the missing item.
     */
    static View item(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView label = child.findViewById(R.id.tvSubStoreName);
            if (label != null && name.contentEquals(label.getText())) {
                return child;
            }
        }
        throw new AssertionError("no item " + name);
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        LoginActivity login = loginByPassword("13800000002", "cashier123");
        await(() -> started(login, StoreSelectActivity.class));
        // Consumes the StoreSelectActivity intent, so that started() below sees the intent queued
        // by logout.
        shadowOf(login).getNextStartedActivity();
        UserLogoutUtils.logout(login, false);
        assertTrue(started(login, LoginActivity.class));
        assertTrue(login.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
        // Logout empties the cached user and the token but keeps the saved username, so the next
        // login is prefilled.
        assertEquals("", SpUserUtils.getUserString(app, "SP_CACHE_USER"));
        assertEquals("", BasicCommonParams.getInstance().getToken());
        boolean cleared = false;
        // Any broadcast with the clear_cache action passes, regardless of how many other
        // broadcasts were sent.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            cleared |= "com.wellatra.saas.clear_cache".equals(sent.getAction());
        }
        assertTrue(cleared);
        assertEquals("13800000002", SharedPreferencesUtils.getString("sp_login_username"));
    }

    @Test
    public void updateCheckOffersANewerVersionOnly() {
        // The helper is initialised and a LoginActivity created before the service runs, as the
        // app would have them at that point.
        AppFrontBackHelper.getInstance().init(app, null, null);
        Robolectric.buildActivity(LoginActivity.class).setup();
        // The seeded versions offer nothing newer, so the service stops itself without starting
        // the update screen.
        CheckUpdateService same = Robolectric.buildService(CheckUpdateService.class).create().startCommand(0, 1).get();
        await(() -> shadowOf(same).isStoppedBySelf());
        assertNull(shadowOf(app).peekNextStartedActivity());
        JsonObject newer = new JsonObject();
        newer.addProperty("version", "9.0.0");
        newer.addProperty("bizSign", "XYMainApp");
        newer.addProperty("isForceUp", 0);
        newer.addProperty("description", "新版本");
        newer.addProperty("url", "");
        newer.addProperty("phone", "");
        // The newer entry goes into the backend's shared versions list. The finally block removes
        // it, because the backend lives for the whole class.
        backend.store.list("versions").add(newer);
        try {
            Robolectric.buildService(CheckUpdateService.class).create().startCommand(0, 2);
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            // The update screen receives the offered version as a serialized UpdateVO extra.
            UpdateVO offered = (UpdateVO) shadowOf(app).getNextStartedActivity().getSerializableExtra("UpdateVO");
            assertEquals("9.0.0", offered.version);
        } finally {
            backend.store.list("versions").remove(newer);
        }
    }
}
