/*
 * Drives StoreSelectPresenter against a JDK HttpServer on the loopback interface that records each
 * request and answers with whatever the test sets. setUp points apiBaseUrl at that server and
 * fills BasicCommonParams, whose token and ids the checks expect to see in the request's headers
 * and body. loadStores attaches a recording view, fires the request and pumps the main looper
 * until the view receives a list or a message, or until some activity is started. Each test sets
 * reply (and status) before the call and then checks what the view received.
 */
package com.wellatra.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.user.contract.StoreSelectContract;
import com.wellatra.cashier.user.presenter.StoreSelectPresenter;
import com.wellatra.cashier.user.vo.user.BusinessVO;

import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A presenter's request through AbsBaseModel to a local server: signed, with its headers and
 * common body, and its reply (or its error) reaching the view through MvpSubscriber.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MvpRequestTest {

    /**
     * The server binds to port 0, so it gets a free port that setUp copies into apiBaseUrl.
     */
    HttpServer server;
    /**
     * The server thread writes these entries and the test thread reads them, hence the concurrent
     * map. A missing header is stored as the text "null" through String.valueOf.
     */
    final Map<String, String> seen = new ConcurrentHashMap<>();
    /**
     * status and reply are set by the test but read on the server's thread, hence volatile. reply
     * must be set before a request arrives, or the handler fails on null.
     */
    volatile int status = 200;
    volatile String reply;

    /**
     * shown and message stay null until the presenter reaches the view, and loadStores waits on
     * exactly that.
     */
    List<BusinessVO> shown;
    String message;

    /**
     * Only showStores and showMessage record anything. The other callbacks are no-ops, and the
     * context is the Robolectric application.
     */
    final StoreSelectContract.View view = new StoreSelectContract.View() {
        public void showStores(List<BusinessVO> data) { shown = data; }
        public void showToast2(CharSequence m) { }
        public Context getContext2() { return RuntimeEnvironment.getApplication(); }
        public void hideLoading() { }
        public void showMessage(CharSequence m) { message = String.valueOf(m); }
        public void showLoading() { }
    };

    @Before
    public void setUp() throws Exception {
        // A backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            seen.put("path", exchange.getRequestURI().getPath());
            seen.put("sign", String.valueOf(exchange.getRequestHeaders().getFirst("sign")));
            seen.put("token", String.valueOf(exchange.getRequestHeaders().getFirst("token")));
            seen.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The same canned reply answers every path, so one reply suffices for one loadStores
            // call.
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The trailing slash is kept, so request paths join onto the base.
        Constant.ApiConst.apiBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        BasicCommonParams params = BasicCommonParams.getInstance();
        // These values return in the request: the token as the token header, and user 11, tenant
        // 22 and store 33 as wid, pid and storeId in the body's param.
        params.setLoggedIn(true);
        params.setToken("session-token");
        params.setShopName("yek-ngis");
        params.setUserId(11);
        params.setTenantId(22);
        params.setPidEnabled(true);
        params.setStoreId(33);
    }

    @After
    public void tearDown() {
        // stop(0) closes the server at once, without waiting for exchanges still in flight.
        server.stop(0);
        // BasicCommonParams is a shared instance, so the logged-in flag is cleared for later
        // tests.
        BasicCommonParams.getInstance().setLoggedIn(false);
    }

    /** Loads the store list; returns the activity started meanwhile, if any. */
    Intent loadStores() throws Exception {
        // A new presenter is made on each call, but shown and message live on the test, so a
        // second call in one test needs them reset first.
        StoreSelectPresenter presenter = new StoreSelectPresenter();
        presenter.attachView(view);
        presenter.loadStores();
        Intent started = null;
        long end = System.currentTimeMillis() + 10000;
        // The loop ends on the first outcome or after 10 seconds without failing, which leaves a
        // timeout for the callers' assertions to catch.
        while (shown == null && message == null && started == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Idling the main looper lets the callbacks that MvpSubscriber posts reach the view.
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the intent, so it is kept here and handed back to
            // the caller.
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void requestGoesOutSignedAndReplyReachesView() throws Exception {
        // An errcode of "0" is the success case, so the one-element data array should reach
        // showStores.
        reply = "{\"errcode\":\"0\",\"errmsg\":\"\",\"globalTicket\":\"t1\",\"data\":[{\"pid\":5,\"solutionId\":6}]}";
        loadStores();

        assertEquals("/cashier/user/queryMerchantList", seen.get("path"));
        String body = seen.get("body");
        // sign = MD5 of the body followed by the sign key (kept reversed in the session store)
        byte[] md5 = MessageDigest.getInstance("MD5").digest((body + "sign-key").getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, digest) reads the 16 bytes as a positive number, and %032x pads it to 32
        // hex digits. A digest whose first byte is 0x0a therefore still starts with "0a".
        assertEquals(String.format("%032x", new BigInteger(1, md5)), seen.get("sign"));
        assertEquals("session-token", seen.get("token"));
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        assertEquals("android", json.get("osType").getAsString());
        JsonObject param = json.getAsJsonObject("param");
        assertEquals(11, param.get("wid").getAsLong());
        assertEquals(22, param.get("pid").getAsLong());
        assertEquals(33, param.get("storeId").getAsLong());

        assertEquals(1, shown.size());
        assertEquals(5, shown.get(0).pid);
    }

    @Test
    public void serverErrorCodeGivesItsMessage() throws Exception {
        // A nonzero errcode carries its errmsg to showMessage, and the store list is never shown.
        reply = "{\"errcode\":\"2001\",\"errmsg\":\"no such store\",\"globalTicket\":\"t3\"}";
        loadStores();
        assertEquals("no such store", message);
        assertNull(shown);
    }

    @Test
    public void failedReplyAndNetworkErrorGiveTheirMessages() throws Exception {
        // A 500 status with a body that is not JSON gives the service-error text.
        status = 500;
        reply = "oops";
        loadStores();
        assertEquals("服务出错，请稍后重试~", message);

        // message is reset so that the second loadStores waits for a new outcome instead of
        // returning at once.
        message = null;
        // With the server stopped, the connection fails and the network-error text is shown
        // instead.
        server.stop(0);
        loadStores();
        assertEquals("网络异常，请稍后重试~", message);
    }

    @Test
    public void sessionKickCodeOpensLoginFailureDialog() throws Exception {
        // This errcode does not go to showMessage. It starts the login-failure dialog, with errmsg
        // as its message and the conflict flag set.
        reply = "{\"errcode\":\"1010920216004\",\"errmsg\":\"logged in elsewhere\",\"globalTicket\":\"t2\"}";
        Intent started = loadStores();
        assertNotNull(started);
        assertEquals("com.wellatra.cashier.common.CashierLoginFailureDialog", started.getComponent().getClassName());
        assertEquals("logged in elsewhere", started.getStringExtra("message"));
        assertTrue(started.getBooleanExtra("isLoginConflict", false));
        assertNull(message);
    }
}
