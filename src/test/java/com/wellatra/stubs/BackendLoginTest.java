/*
 * Logs in through the app's LoginPresenter against a seeded Backend that serves as the JVM's http
 * proxy. The class hooks set a fallback AES key when none is configured, start the server and
 * afterwards restore the four proxy properties. Before each test the build type is set to dev
 * ahead of Host.initHost. login() idles the main looper every 10 ms until the view gets a user or
 * a message, and fails after 10 seconds.
 */
package com.wellatra.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.comm.log.SwitchHostActivity;
import com.wellatra.base.BaseApplication;
import com.wellatra.cashier.common.Host;
import com.wellatra.cashier.user.contract.LoginContract;
import com.wellatra.cashier.user.presenter.LoginPresenter;
import com.wellatra.cashier.user.vo.WellatraCashier;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.common.utils.AESUtil;
import com.wellatra.common.utils.CommonUtils;
import com.wellatra.stubs.backend.Backend;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The setting points the app at the stand-in: logging on, build type "dev" (plain-http URLs) and
 * the JVM's http proxy set to the stand-in. The login is made by the app's LoginPresenter and
 * LoginModel, with the params LoginActivity builds (the password AES-encrypted with the deployment
 * key, system property wellatra.aes.key), to the URL the cashier Host picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BackendLoginTest {
    static Backend backend;
    static Properties before;

    @BeforeClass
    public static void start() throws Exception {
        if (System.getProperty("wellatra.aes.key") == null && System.getenv("WELLATRA_AES_KEY") == null) {
            System.setProperty("wellatra.aes.key", "stand-in-test-k1");
        }
        before = (Properties) System.getProperties().clone();
        backend = Backend.fromSeed().start(0).asProxy();
    }

    @AfterClass
    public static void stop() {
        backend.stop();
        // Another test's stand-in may be the proxy the JVM had before.
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
            if (before.getProperty(key) == null) {
                System.clearProperty(key);
            } else {
                System.setProperty(key, before.getProperty(key));
            }
        }
    }

    @Before
    public void pointAppAtStandIn() {
        CommonUtils.setDebugEnabled(true);
        SwitchHostActivity.setBuildType(RuntimeEnvironment.getApplication(), "dev");
        Host.initHost();
    }

    @After
    public void logOff() {
        CommonUtils.setDebugEnabled(false);
    }

    /** The login screen's view: what the presenter hands it. */
    static class LoginView implements LoginContract.View {
        UserVO user;
        String message;

        public void onLoginSuccess(UserVO data) { user = data; }
        public void onLoginAltSuccess(UserVO data) { }
        public void handleLoginSuccess(UserVO data) { }
        public void showToast2(CharSequence m) { }
        public Context getContext2() { return RuntimeEnvironment.getApplication(); }
        public void hideLoading() { }
        public void showMessage(CharSequence m) { message = String.valueOf(m); }
        public void showLoading() { }
    }

    static LoginView login(String phone, String password) throws Exception {
        LoginPresenter presenter = new LoginPresenter();
        LoginView view = new LoginView();
        presenter.attachView(view);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("countryCode", "0086");
        params.put("password", AESUtil.encrypt(password, WellatraCashier.aesKey()));
        presenter.login(params);
        long end = System.currentTimeMillis() + 10000;
        while (view.user == null && view.message == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return view;
    }

    @Test
    public void loginWithSeedUserOpensASession() throws Exception {
        LoginView view = login("13800000002", "cashier123");
        assertNull(view.message);
        assertEquals(20002L, (long) view.user.wid);
        synchronized (backend.store) {
            assertEquals(20002, backend.store.sessions.getAsJsonObject(view.user.token).get("wid").getAsLong());
        }
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginView view = login("13800000002", "manager123");
        assertNull(view.user);
        assertNotNull(view.message);
    }
}
