package com.wellatra.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.comm.log.SwitchHostActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.Constant;
import com.wellatra.base.common.Host;
import com.wellatra.common.utils.CommonUtils;
import com.wellatra.stubs.backend.Backend;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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
 * the JVM's http proxy set to the stand-in. The login goes to the URL the app's Host picked, with
 * the body LoginModel builds (AbsBaseModel.buildBodyFromParams; the password AES-encrypted with the
 * deployment key, system property wellatra.aes.key).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BackendLoginTest {
    static Backend backend;

    @BeforeClass
    public static void start() throws Exception {
        if (System.getProperty("wellatra.aes.key") == null && System.getenv("WELLATRA_AES_KEY") == null) {
            System.setProperty("wellatra.aes.key", "stand-in-test-k1");
        }
        backend = Backend.fromSeed().start(0).asProxy();
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    @Before
    public void pointAppAtStandIn() {
        CommonUtils.setDebugEnabled(true);
        SwitchHostActivity.setBuildType(RuntimeEnvironment.getApplication(), "dev");
        Host.initHost();
    }

    static JsonObject post(String path, String token, JsonObject param) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("osType", "android");
        body.addProperty("appVersion", "1.0.0");
        body.add("param", param);
        Request.Builder req = new Request.Builder().url(Constant.ApiConst.apiBaseUrl + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()));
        if (token != null) {
            req.header("token", token);
        }
        return JsonParser.parseString(new OkHttpClient().newCall(req.build()).execute().body().string()).getAsJsonObject();
    }

    static JsonObject login(String phone, String password) throws Exception {
        String key = System.getProperty("wellatra.aes.key", System.getenv("WELLATRA_AES_KEY"));
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        JsonObject p = new JsonObject();
        p.addProperty("phone", phone);
        p.addProperty("countryCode", "0086");
        p.addProperty("password", Base64.getEncoder().encodeToString(c.doFinal(password.getBytes(StandardCharsets.UTF_8))));
        return post("cashier/user/login", null, p);
    }

    @Test
    public void loginWithSeedUserOpensASessionForItsMerchants() throws Exception {
        JsonObject reply = login("13800000002", "cashier123");
        assertEquals("0", reply.get("errcode").getAsString());
        JsonObject user = reply.getAsJsonObject("data");
        assertEquals(20002, user.get("wid").getAsLong());
        JsonObject stores = post("cashier/user/queryMerchantList", user.get("token").getAsString(), new JsonObject());
        assertEquals(10001, stores.getAsJsonArray("data").get(0).getAsJsonObject().get("pid").getAsLong());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        JsonObject reply = login("13800000002", "manager123");
        assertFalse("0".equals(reply.get("errcode").getAsString()));
        assertTrue(reply.get("data").isJsonNull());
    }
}
