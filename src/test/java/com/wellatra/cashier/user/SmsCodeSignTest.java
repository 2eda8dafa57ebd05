/*
 * Checks that an SMS code request goes through only with a valid sign and that a code key works
 * once. The test asks the presenter for a code key, then builds a sign from phone plus area code,
 * that key and WellatraCashier.aesKey(), and submits it. The Screen view records what the
 * presenter delivers, and await keeps the main looper running until a reply arrives. Submitting
 * the same key and sign a second time must produce an error message instead of a code. One backend
 * runs for the whole class.
 */
package com.wellatra.cashier.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.wellatra.base.BaseApplication;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import com.wellatra.cashier.user.contract.VerifyCodeEncryptContract;
import com.wellatra.cashier.user.presenter.VerifyCodeEncryptPresenter;
import com.wellatra.cashier.user.utils.EncryptUtils;
import com.wellatra.cashier.user.vo.CheckCodeKeyVO;
import com.wellatra.cashier.user.vo.WellatraCashier;
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO;
import com.wellatra.stubs.backend.Backend;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SMS code request is signed with the key the server handed out and the deployment's AES key
 * (native WellatraCashier.aesKey, read from the setting the stand-in backend reads too); the server
 * sends a code only for a sign it can recompute, and a code key works once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SmsCodeSignTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // The property is set only when neither it nor the environment variable already gives a
        // key, so a deployment's own key takes precedence. It must be set before the backend
        // starts because the backend and the app's aesKey() both read the key.
        if (System.getProperty("wellatra.aes.key") == null && System.getenv("WELLATRA_AES_KEY") == null) {
            System.setProperty("wellatra.aes.key", "stand-in-test-k1");
        }
        // Tests reach the backend only through backend.url(), so the port argument 0 never appears
        // anywhere else.
        backend = Backend.fromSeed().start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Presenter callbacks fill codeKey, code and message, and await polls those fields. All other
     * callbacks are no-ops, so a result check or toast leaves no trace here.
     */
    static class Screen implements VerifyCodeEncryptContract.View {
        CheckCodeKeyVO codeKey;
        MobileVerifyCodeVO code;
        CharSequence message;

        public void showCheckCodeKey(CheckCodeKeyVO data) { codeKey = data; }
        public void showMobileVerifyCode(MobileVerifyCodeVO data) { code = data; }
        public void showCheckResult(BoolResultVO data) { }
        public void showToast2(CharSequence m) { }
        public Context getContext2() { return RuntimeEnvironment.getApplication(); }
        public void hideLoading() { }
        public void showMessage(CharSequence m) { message = m; }
        public void showLoading() { }
    }

    /**
     * Polls for up to 10 seconds, idling the main looper on each pass so callbacks posted by
     * network replies actually run. Because the condition is checked before the first idle, a
     * condition that is already true returns at once.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void signedCodeRequestGetsACodeAndAReusedKeyIsRefused() {
        Constant.ApiConst.apiBaseUrl = backend.url();
        Screen screen = new Screen();
        VerifyCodeEncryptPresenter presenter = new VerifyCodeEncryptPresenter();
        presenter.attachView(screen);
        // The key is requested for the phone followed by the area code, "13800000001" + "0086".
        // The sign below must use this exact string.
        presenter.verifyCheckKey("13800000001" + "0086");
        await(() -> screen.codeKey != null);
        // The sign must use the same concatenation and code key as the request above. A different
        // order or key gives a sign the server cannot recompute, and no code comes back.
        String sign = EncryptUtils.encryptSign("13800000001" + "0086", screen.codeKey.getCodeKey(), WellatraCashier.aesKey());
        presenter.submitCheckCode("13800000001", "0086", sign, 5);
        await(() -> screen.code != null);
        JsonObject sent = backend.store.map("smsCodes").getAsJsonObject(screen.code.msgId);
        assertEquals("13800000001", sent.get("phone").getAsString());
        assertEquals(5, sent.get("type").getAsInt());
        // A null message shows that the successful request did not also report an error.
        assertNull(screen.message);

        // The same code key is used again. It was spent by the first request, so the presenter
        // reports the refusal through showMessage.
        presenter.submitCheckCode("13800000001", "0086", sign, 5);
        await(() -> screen.message != null);
        assertEquals("图形校验失败，请重试", screen.message.toString());
    }
}
