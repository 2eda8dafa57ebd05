package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellatra.stubs.backend.Backend.Fail;
import com.wellatra.stubs.backend.Backend.Req;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Accounts: phone zones, SMS codes, login by password or code, merchants and their sub-stores,
 * the workbench permission keys, the cashier's account, profile changes, logout, app versions.
 * The app sends passwords AES-encrypted (AES/ECB/PKCS5, Base64) with the deployment key that both
 * sides read from system property wellatra.aes.key (default: environment WELLATRA_AES_KEY).
 */
class UserHandler implements Backend.Area {
    static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Backend b) {
        Store s = b.store;
        b.on("cashier/user/getAllZones", r -> s.list("zones"));
        b.on("cashier/exceedAuthority/getCodeKey", r -> {
            String codeKey = UUID.randomUUID().toString().replace("-", "");
            s.map("codeKeys").addProperty(r.need("key"), codeKey);
            return obj("codeKey", codeKey);
        });
        b.on("cashier/user/getPhoneCode", r -> {
            String phone = r.need("phone"), zone = r.need("regionCode");
            JsonElement codeKey = s.map("codeKeys").remove(phone + zone);
            if (codeKey == null || !encryptSign(phone + zone, codeKey.getAsString()).equals(r.str("checkCode"))) {
                throw new Fail("图形校验失败，请重试");
            }
            return sendCode(s, phone, zone, (int) r.num("type", 0));
        });
        b.on("cashier/user/getMobileCode", r -> sendCode(s, r.need("phone"), zone(r), (int) r.num("type", 0)));
        b.on("cashier/user/verifyCode", r -> obj("result", checkCode(s, r, false) != null));
        b.on("cashier/user/login", r -> {
            JsonObject u = findUser(s, r.need("phone"), zone(r));
            if (u == null || !u.get("password").getAsString().equals(aesDecrypt(r.need("password")))) {
                throw new Fail("账号或密码错误");
            }
            return login(s, u);
        });
        b.on("cashier/user/loginByPhoneCode", r -> {
            JsonObject u = findUser(s, r.need("phone"), zone(r));
            if (u == null || checkCode(s, r, true) == null) {
                throw new Fail("验证码错误或已失效");
            }
            return login(s, u);
        });
        b.on("cashier/user/queryMerchantList", r -> {
            JsonObject u = r.user();
            JsonArray list = new JsonArray();
            for (JsonElement pid : u.getAsJsonArray("pids")) {
                JsonObject m = Store.pick(s.find("merchants", "pid", pid.getAsString()), "pid", "solutionId", "logo",
                        "merchantName", "packId", "type", "typeDescription", "startTime", "endTime", "bizSign");
                m.addProperty("wid", u.get("wid").getAsLong());
                m.addProperty("isEffective", m.get("endTime").getAsLong() > System.currentTimeMillis());
                list.add(m);
            }
            return list;
        });
        b.on("XYCashierSoftware.base.querySceneListWithPage", r -> {
            JsonObject m = merchant(r);
            long sceneType = r.obj("queryParameter").has("onlyNeedSceneType")
                    ? r.obj("queryParameter").get("onlyNeedSceneType").getAsLong() : 2;
            JsonArray items = new JsonArray();
            for (JsonElement e : m.getAsJsonArray("subStores")) {
                if (e.getAsJsonObject().get("sceneType").getAsLong() == sceneType) {
                    items.add(e);
                }
            }
            JsonObject page = Store.page(items, r.num("pageIndex", 1), r.num("pageSize", 30));
            JsonObject group = obj("sceneType", sceneType);
            group.addProperty("sceneTypeName", items.size() > 0 ? items.get(0).getAsJsonObject().get("sceneTypeName").getAsString() : "");
            group.add("sceneItems", page.remove("pageList"));
            JsonArray groups = new JsonArray();
            groups.add(group);
            page.add("pageList", groups);
            return page;
        });
        b.on("cashier/user/getWorkbenchAuthKey", r -> {
            JsonObject u = r.user(), m = merchant(r);
            JsonObject sub = Store.find(m.getAsJsonArray("subStores"), "itemId", r.need("storeId"));
            if (sub == null || sub.get("status").getAsInt() == 0) {
                throw new Fail("该门店已停用或不存在");
            }
            JsonObject session = r.session();
            if (session != null) {
                session.addProperty("pid", m.get("pid").getAsLong());
                session.addProperty("storeId", sub.get("itemId").getAsLong());
            }
            StringBuilder keys = new StringBuilder();
            for (JsonElement k : u.getAsJsonArray("permissions")) {
                keys.append(keys.length() > 0 ? ";" : "").append(k.getAsString());
            }
            return obj("keys", keys.toString());
        });
        b.on("XYCashierSoftware.base.getSampleMerchantAccount", r -> {
            JsonObject u = r.user(), role = s.find("roles", "id", u.get("roleId").getAsString());
            JsonObject vo = obj("loginWid", u.get("wid").getAsLong());
            vo.addProperty("roleId", role.get("id").getAsLong());
            vo.addProperty("roleName", role.get("name").getAsString());
            vo.addProperty("loginName", u.get("phone").getAsString());
            vo.addProperty("accountName", u.get("nickName").getAsString());
            JsonArray roles = new JsonArray();
            roles.add(role.deepCopy());
            vo.add("merchantRoleList", roles);
            return vo;
        });
        b.on("XYCashierSoftware.base.getSimpleMerchantSettingInfo", r -> Store.pick(merchant(r), "currencySetting"));
        b.on("cashier/user/updateUserInfo", r -> {
            r.user().addProperty("nickName", r.need("nickName"));
            return obj("result", true);
        });
        b.on("cashier/user/modifyPhone", r -> {
            JsonObject u = r.user();
            if (!u.get("password").getAsString().equals(aesDecrypt(r.need("password")))) {
                throw new Fail("密码错误");
            }
            JsonObject code = checkCode(s, r, true);
            if (code == null || !r.need("newPhone").equals(code.get("phone").getAsString())) {
                throw new Fail("验证码错误或已失效");
            }
            if (findUser(s, r.need("newPhone"), zone(r)) != null) {
                throw new Fail("该手机号已被使用");
            }
            u.addProperty("phone", r.need("newPhone"));
            u.addProperty("countryCode", zone(r));
            return obj("result", true);
        });
        b.on("cashier/user/accountLogout", r -> {
            JsonObject u = r.user();
            if (checkCode(s, r, true) == null) {
                throw new Fail("验证码错误或已失效");
            }
            s.list("users").remove(u);
            logout(s, u);
            return obj("result", true);
        });
        b.on("cashier/user/logout", r -> {
            logout(s, r.user());
            return obj("result", true);
        });
        b.on("cashier/version/getNewestVersion", r -> {
            JsonObject newest = null;
            for (JsonElement e : s.list("versions")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("bizSign").getAsString().equals(r.str("bizSign") == null ? "XYMainApp" : r.str("bizSign"))
                        && (newest == null || compareVersions(v.get("version").getAsString(), newest.get("version").getAsString()) > 0)) {
                    newest = v;
                }
            }
            String mine = r.body.has("appVersion") ? r.body.get("appVersion").getAsString() : "0";
            boolean hasNew = newest != null && compareVersions(newest.get("version").getAsString(), mine) > 0;
            JsonObject vo = hasNew ? Store.pick(newest, "version", "description", "url", "phone", "isForceUp") : new JsonObject();
            vo.addProperty("hasNew", hasNew ? 1 : 0);
            return vo;
        });
        b.on("cashier/version/getSecretVersion", r -> {
            JsonArray all = s.list("secretVersions");
            return all.size() == 0 ? null : all.get(all.size() - 1);
        });
        b.on("cashier/version/querySecretVerList", r -> {
            JsonObject vo = new JsonObject();
            vo.add("secretVerList", s.list("secretVersions"));
            return vo;
        });
        b.on("resources", r -> page(s, r.name));
    }

    /**
     * The agreement pages the app opens (resources/service.html, resources/secret_children.html,
     * a privacy version's url, resources/secret.html the newest), as HTML written for the stand-in.
     */
    static String page(Store s, String name) throws Fail {
        String title, text;
        if (name.equals("resources/service.html")) {
            title = "服务协议";
            text = "商家为收银员开通账号；收银员用该账号在所选门店收款、退款、核销和交班，账号与密码由本人保管。";
        } else if (name.equals("resources/secret_children.html")) {
            title = "儿童个人信息保护规则";
            text = "收银台不面向儿童使用；会员资料中的儿童信息仅在监护人同意后由门店录入，并只用于会员服务。";
        } else {
            JsonObject v = null;
            for (JsonElement e : s.list("secretVersions")) {
                if (name.equals("resources/secret.html") || e.getAsJsonObject().get("url").getAsString().endsWith("/" + name)) {
                    v = e.getAsJsonObject();
                }
            }
            if (v == null) {
                throw new Fail("404", "no page " + name);
            }
            title = v.get("versionTitle").getAsString();
            text = v.get("description").getAsString() + "，更新时间 " + v.get("updateTime").getAsString() + "。";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
    }

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, Store.GSON.toJsonTree(value));
        return o;
    }

    static String zone(Req r) {
        String z = r.str("countryCode") != null ? r.str("countryCode") : r.str("regionCode");
        return z == null || z.isEmpty() ? "0086" : z;
    }

    static JsonObject findUser(Store s, String phone, String zone) {
        for (JsonElement e : s.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("phone").getAsString().equals(phone) && u.get("countryCode").getAsString().equals(zone)) {
                return u;
            }
        }
        return null;
    }

    /** The merchant of param pid (else of the session) that the logged-in user belongs to. */
    static JsonObject merchant(Req r) throws Fail {
        JsonObject session = r.session();
        String pid = r.str("pid") == null && session != null && session.has("pid") ? session.get("pid").getAsString() : r.need("pid");
        for (JsonElement p : r.user().getAsJsonArray("pids")) {
            if (p.getAsString().equals(pid)) {
                return r.backend.store.find("merchants", "pid", pid);
            }
        }
        throw new Fail("无权访问该商家");
    }

    /** A new session for the user; the reply is the app's UserVO. */
    static JsonObject login(Store s, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.sessions.add(token, obj("wid", u.get("wid").getAsLong()));
        JsonObject vo = Store.pick(u, "wid", "nickName", "headImg", "username", "mail", "phone", "countryCode");
        vo.addProperty("token", token);
        vo.addProperty("storeNickName", u.get("nickName").getAsString());
        return vo;
    }

    static void logout(Store s, JsonObject u) {
        for (String token : s.sessions.keySet().toArray(new String[0])) {
            if (s.sessions.getAsJsonObject(token).get("wid").equals(u.get("wid"))) {
                s.sessions.remove(token);
            }
        }
    }

    /**
     * Types as the app uses them: 5 login, 6 check the old phone, 2 bind a new phone, 4 log the
     * account off. Type 2 wants a phone no one uses; the others a registered one.
     */
    static JsonObject sendCode(Store s, String phone, String zone, int type) throws Fail {
        if ((findUser(s, phone, zone) == null) == (type != 2)) {
            throw new Fail(type == 2 ? "该手机号已被使用" : "该手机号未注册");
        }
        String msgId = String.valueOf(s.nextId("msg"));
        JsonObject code = obj("phone", phone);
        code.addProperty("zone", zone);
        code.addProperty("type", type);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        s.map("smsCodes").add(msgId, code);
        System.out.println("stand-in SMS to " + zone + " " + phone + ": " + code.get("code").getAsString());
        return obj("msgId", msgId);
    }

    /** The sent code that param msgId, verifyCode and phone (or newPhone) name; used up when use is set. */
    static JsonObject checkCode(Store s, Req r, boolean use) throws Fail {
        JsonElement e = s.map("smsCodes").get(r.need("msgId"));
        String phone = r.str("newPhone") != null ? r.str("newPhone") : r.need("phone");
        if (e == null || !e.getAsJsonObject().get("code").getAsString().equals(r.str("verifyCode"))
                || !e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
            return null;
        }
        if (use) {
            s.map("smsCodes").remove(r.need("msgId"));
        }
        return e.getAsJsonObject();
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0,
                    i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The deployment's AES key, shared with the app. */
    static String aesKey() throws Fail {
        String key = System.getProperty("wellatra.aes.key", System.getenv("WELLATRA_AES_KEY"));
        if (key == null || key.isEmpty()) {
            throw new Fail("500", "no AES key set: system property wellatra.aes.key or WELLATRA_AES_KEY");
        }
        return key;
    }

    static String aes(int mode, byte[] data) throws Fail {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(aesKey().getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] out = c.doFinal(data);
            return mode == Cipher.ENCRYPT_MODE ? Base64.getEncoder().encodeToString(out) : new String(out, StandardCharsets.UTF_8);
        } catch (Fail f) {
            throw f;
        } catch (Exception e) {
            throw new Fail("密文无法解开");
        }
    }

    static String aesDecrypt(String base64) throws Fail {
        return aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(base64));
    }

    static String sorted(String s) {
        char[] c = s.toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    static String md5(String s) throws Fail {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes())) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new Fail("500", e.toString());
        }
    }

    /** The sign the app computes over (phone and zone, codeKey) before it asks for an SMS code. */
    static String encryptSign(String phone, String codeKey) throws Fail {
        int enc = Cipher.ENCRYPT_MODE;
        String authkey = aes(enc, sorted(phone + codeKey).getBytes(StandardCharsets.UTF_8));
        String appSign = authkey + aes(enc, phone.getBytes(StandardCharsets.UTF_8)) + aes(enc, codeKey.getBytes(StandardCharsets.UTF_8));
        authkey = sorted(aes(enc, sorted(appSign).getBytes(StandardCharsets.UTF_8)));
        authkey = md5(sorted(md5(authkey + phone)) + codeKey);
        return authkey.replaceAll("0", "").replaceAll("9", "h").replaceAll("e", "k");
    }
}
