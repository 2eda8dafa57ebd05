/*
 * Checks the data path of a store manager's SMS authorisation for a whole-order discount. Each
 * test starts a backend, registers session t-whole for wid 20002 at store 30001 and stores cart
 * CO77. The View records the presenter's replies in got, and both of its error callbacks throw, so
 * any error path fails the test. The test requests a code, reads it from the backend's store, then
 * submits a wrong code and the right one.
 */
package com.wellatra.cashier.wholeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.wholeorder.contract.VerifyCodeDlgContract;
import com.wellatra.cashier.wholeorder.presenter.VerifyCodeDlgPresenter;
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO;
import com.wellatra.stubs.backend.Backend;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The store manager's SMS authorisation of a whole-order discount (VerifyCodeDlgFragment's data
 * path) against the stand-in backend: a code sent to the manager, a wrong code refused, the right
 * one authorises the cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ManagerSmsAuthTest {
    Backend backend;
    /**
     * got[1] receives the sent-code reply and got[2] the verify result. Both are written by
     * callbacks that run when await idles the main looper.
     */
    final Object[] got = new Object[3];

    @Before
    public void signedInWithACart() throws Exception {
        backend = Backend.fromSeed().start(0);
        Constant.ApiConst.apiBaseUrl = backend.url();
        JsonObject session = new JsonObject();
        session.addProperty("wid", 20002);
        session.addProperty("pid", 10001);
        session.addProperty("storeId", 30001);
        backend.store.sessions.add("t-whole", session);
        BasicCommonParams.getInstance().setToken("t-whole");
        BasicCommonParams.getInstance().setLoggedIn(true);
        BasicCommonParams.getInstance().setStoreId(30001);
        JsonObject cart = new JsonObject();
        cart.add("merchantInfo", new JsonObject());
        // The cart starts with an empty merchantInfo object, so the authorisation status written
        // later can be read back from it.
        backend.store.map("confirmOrders").add("CO77", cart);
    }

    @After
    public void stop() {
        backend.stop();
    }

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

    class View implements VerifyCodeDlgContract.View {
        public void showToast2(CharSequence m) {
        }

        public Context getContext2() {
            return RuntimeEnvironment.getApplication();
        }

        public void hideLoading() {
        }

        public void showLoading() {
        }

        public void showMessage(CharSequence m) {
            // An error message is not an expected outcome here, so it fails the test with the
            // message text.
            throw new AssertionError(String.valueOf(m));
        }

        public void onCodeSent(MobileVerifyCodeVO vo) { got[1] = vo; }
        public void onVerifyResult(BoolSuccessVO vo) { got[2] = vo; }
        public void showErrorTips(CharSequence m) { throw new AssertionError(String.valueOf(m)); }
    }

    @Test
    public void theManagersSmsCodeAuthorisesTheCart() {
        View view = new View();
        VerifyCodeDlgPresenter sms = new VerifyCodeDlgPresenter();
        sms.attachView(view);
        sms.requestMobileVerifyCode("13800000001", "0086", 3);
        await(() -> got[1] != null);
        String msgId = ((MobileVerifyCodeVO) got[1]).msgId;
        String code = backend.store.map("smsCodes").getAsJsonObject(msgId).get("code").getAsString();
        // Prefixing "x" always makes the code wrong. The refusal arrives as a result with success
        // false, not through an error callback.
        sms.submitVerifyCode(msgId, "x" + code, "13800000001", "0086", "CO77", "TTCO77");
        await(() -> got[2] != null);
        assertFalse(((BoolSuccessVO) got[2]).isSuccess());
        // Cleared so that the next await waits for the new reply instead of seeing the old one.
        got[2] = null;
        sms.submitVerifyCode(msgId, code, "13800000001", "0086", "CO77", "TTCO77");
        await(() -> got[2] != null);
        assertTrue(((BoolSuccessVO) got[2]).isSuccess());
        // A successful authorisation sets authorizationStatus to 1 in CO77's merchantInfo.
        assertEquals(1, backend.store.map("confirmOrders").getAsJsonObject("CO77").getAsJsonObject("merchantInfo")
                .get("authorizationStatus").getAsInt());
    }
}
