package com.wellatra.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellatra.stubs.backend.Backend;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stand-in server answers the login as LoginModel sends it (the body of
 * AbsBaseModel.buildBodyFromParams, the password AES-encrypted with the deployment key), reached
 * the way the app reaches it: a plain-http URL through the JVM proxy set to the stand-in.
 */
public class BackendLoginTest {
    static Backend backend;
    static OkHttpClient client;

    @BeforeClass
    public static void start() throws Exception {
        if (System.getProperty("wellatra.aes.key") == null) {
            System.setProperty("wellatra.aes.key", "stand-in-test-k1");
        }
        backend = Backend.fromSeed().start(0);
        client = new OkHttpClient.Builder()
                .proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", backend.port()))).build();
    }

    @AfterClass
    public static void stop() {
        backend.stop();
    }

    static JsonObject post(String path, String token, JsonObject param) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("osType", "android");
        body.addProperty("appVersion", "1.0.0");
        body.add("param", param);
        Request.Builder req = new Request.Builder().url("http://cashier.stand-in/cashierapp/" + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()));
        if (token != null) {
            req.header("token", token);
        }
        return JsonParser.parseString(client.newCall(req.build()).execute().body().string()).getAsJsonObject();
    }

    static JsonObject login(String phone, String password) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(System.getProperty("wellatra.aes.key").getBytes(StandardCharsets.UTF_8), "AES"));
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

    @Test
    public void workbenchKeysAreTheUsersAndAClosedStoreIsRefused() throws Exception {
        String token = login("13800000002", "cashier123").getAsJsonObject("data").get("token").getAsString();
        JsonObject p = new JsonObject();
        p.addProperty("pid", 10001);
        p.addProperty("storeId", 30003);
        assertFalse("0".equals(post("cashier/user/getWorkbenchAuthKey", token, p).get("errcode").getAsString()));
        p.addProperty("storeId", 30001);
        String keys = post("cashier/user/getWorkbenchAuthKey", token, p).getAsJsonObject("data").get("keys").getAsString();
        assertTrue(keys.contains("cashierApp#work#all"));
        assertFalse(keys.contains("work.shift#all"));
    }
}
