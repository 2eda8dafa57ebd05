package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellatra.stubs.backend.Backend.Fail;
import com.wellatra.stubs.backend.Backend.Req;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Message centre: push registration of a store's devices (cashier/setting/initialize, exitMsg), the
 * message channels and their paged messages with read state per cashier, announcement HTML, the
 * notification settings per message type, do-not-disturb, and the push self test. Channels, types
 * and messages come from the seed ("msgChannels", "msgTypes", "messages"); devices, read marks and
 * settings are kept in the store ("msgDevices", "msgUserSettings", "msgDnd", "msgOutbox").
 * The names were chosen by the app's message ApiInterface.
 */
class MessageHandler implements Backend.Area {

    @Override
    public void register(Backend b) {
        Store s = b.store;
        b.on("cashier/setting/initialize", r -> {
            String gid = r.need("gid");
            JsonArray devices = s.list("msgDevices");
            JsonObject d = Store.find(devices, "gid", gid);
            if (d == null) {
                d = new JsonObject();
                devices.add(d);
            }
            d.addProperty("gid", gid);
            d.addProperty("wid", wid(r));
            d.addProperty("solutionId", r.str("solutionId"));
            d.addProperty("gtcId", r.str("gtcId"));
            d.addProperty("pushId", r.str("pushId"));
            d.addProperty("pushType", r.num("pushType", -1));
            d.addProperty("msgPermission", r.num("msgPermission", 0));
            return result("result", true);
        });
        b.on("cashier/setting/exitMsg", r -> {
            String gid = r.str("gid"), exitWid = r.need("exitWid");
            JsonArray devices = s.list("msgDevices");
            boolean removed = false;
            for (int i = devices.size() - 1; i >= 0; i--) {
                JsonObject d = devices.get(i).getAsJsonObject();
                if (exitWid.equals(text(d, "wid")) && (gid == null || gid.equals(text(d, "gid")))) {
                    devices.remove(i);
                    removed = true;
                }
            }
            return result("result", removed);
        });
        b.on("cashier/message/getChannelList", r -> {
            String wid = wid(r), store = r.str("storeId");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("msgChannels")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                List<JsonObject> msgs = messages(s, store, text(item, "channelValue"));
                int unread = 0;
                for (JsonObject m : msgs) {
                    if (!isRead(m, wid)) {
                        unread++;
                    }
                }
                item.addProperty("unReadCount", unread);
                if (!msgs.isEmpty()) {
                    item.addProperty("title", text(msgs.get(0).getAsJsonObject("msgBody"), "title"));
                    item.addProperty("time", msgs.get(0).get("createTime").getAsLong());
                }
                list.add(item);
            }
            return result("channelList", list);
        });
        b.on("cashier/message/getMessageList", r -> {
            JsonArray all = new JsonArray();
            for (JsonObject m : messages(s, r.str("storeId"), r.need("channel"))) {
                all.add(Store.pick(m, "id", "channelId", "createTime", "msgBody"));
            }
            return Store.page(all, r.num("pageNum", 1), r.num("pageSize", 10));
        });
        b.on("cashier/message/updateReadStatus", r -> {
            // clientId "channel": messageId names a channel, all of whose messages are marked read.
            String id = r.need("messageId"), wid = wid(r);
            boolean channel = "channel".equals(r.str("clientId"));
            int marked = 0;
            for (JsonElement e : s.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (id.equals(text(m, channel ? "channelId" : "id")) && !isRead(m, wid)) {
                    m.getAsJsonArray("readBy").add(wid);
                    marked++;
                }
            }
            return result("result", marked > 0);
        });
        b.on("cashier/message/convertHtml", r -> {
            String content = r.need("content");
            String html = content.trim().startsWith("<") ? content
                    : "<p>" + content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    .replace("\n", "<br/>") + "</p>";
            return result("msg", "<html><head><meta charset=\"utf-8\"/></head><body>" + html + "</body></html>");
        });
        b.on("cashier/setting/getSettings", r -> {
            String wid = wid(r);
            JsonArray settings = new JsonArray();
            long id = 1;
            for (JsonElement e : s.list("msgTypes")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject v = Store.pick(t, "messageType", "messageTypeName", "openStatus");
                JsonElement own = s.map("msgUserSettings").get(wid + "/" + text(t, "messageType"));
                if (own != null) {
                    v.add("openStatus", own);
                }
                v.addProperty("id", id++);
                v.addProperty("wid", Long.parseLong(wid));
                v.addProperty("storeId", r.num("storeId", 0));
                settings.add(v);
            }
            return result("settings", settings);
        });
        b.on("cashier/setting/updateSetting", r -> {
            String type = r.need("messageType");
            long status = r.num("openStatus", 0);
            if (s.find("msgTypes", "messageType", type) == null) {
                throw new Fail("未知的消息类型：" + type);
            }
            if (status < -1 || status > 1) {
                throw new Fail("400", "openStatus must be -1, 0 or 1");
            }
            s.map("msgUserSettings").addProperty(wid(r) + "/" + type, status);
            return result("updateSuccess", true);
        });
        b.on("cashier/setting/getDnd", r -> dnd(s, wid(r), r.num("storeId", 0)));
        b.on("cashier/setting/updateDnd", r -> {
            JsonObject d = new JsonObject();
            d.addProperty("openStatus", r.num("openStatus", 0));
            d.addProperty("startTime", r.num("startTime", 0));
            d.addProperty("endTime", r.num("endTime", 0));
            s.map("msgDnd").add(wid(r), d);
            return result("result", true);
        });
        b.on("cashier/setting/getPushChannel", r -> {
            String maker = String.valueOf(r.str("deviceChannel")).toLowerCase(Locale.ROOT);
            String title = maker.contains("huawei") ? "华为推送" : maker.contains("xiaomi") ? "小米推送"
                    : maker.contains("meizu") ? "魅族推送" : maker.contains("oppo") ? "OPPO推送"
                    : maker.contains("vivo") ? "vivo推送" : "个推";
            JsonObject v = new JsonObject();
            v.addProperty("deviceChannel", r.str("deviceChannel"));
            v.addProperty("pushTitle", title);
            v.addProperty("result", true);
            return v;
        });
        b.on("cashier/setting/checkPushId", r -> {
            JsonObject d = Store.find(s.list("msgDevices"), "gid", r.need("gid"));
            return result("result", d != null && r.need("pushId").equals(text(d, "pushId")));
        });
        b.on("cashier/setting/pushTest", r -> {
            // The test message is queued for each registered device of the given cashiers.
            JsonObject wids = r.obj("wids");
            int queued = 0;
            for (JsonElement e : s.list("msgDevices")) {
                JsonObject d = e.getAsJsonObject();
                if (wids.has(text(d, "wid"))) {
                    JsonObject push = new JsonObject();
                    push.addProperty("gid", text(d, "gid"));
                    push.addProperty("msgType", r.need("messageType"));
                    push.addProperty("content", r.str("message"));
                    s.list("msgOutbox").add(push);
                    queued++;
                }
            }
            JsonObject v = new JsonObject();
            v.addProperty("pushResult", queued > 0);
            v.addProperty("resultMessage", queued > 0 ? "已发送" : "设备未注册推送");
            return v;
        });
    }

    /** The cashier: the session's wid, else the request's. */
    static String wid(Req r) throws Fail {
        JsonObject session = r.session();
        return session != null ? session.get("wid").getAsString() : r.need("wid");
    }

    /** A store's messages of one channel, newest first. */
    static List<JsonObject> messages(Store s, String storeId, String channel) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (channel.equals(text(m, "channelId")) && (storeId == null || storeId.equals(text(m, "storeId")))) {
                out.add(m);
            }
        }
        out.sort(Comparator.comparingLong((JsonObject m) -> m.get("createTime").getAsLong()).reversed());
        return out;
    }

    static boolean isRead(JsonObject m, String wid) {
        for (JsonElement w : m.getAsJsonArray("readBy")) {
            if (wid.equals(w.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The cashier's do-not-disturb setting (off until set), with its times as text "HH:mm-HH:mm". */
    static JsonObject dnd(Store s, String wid, long storeId) {
        JsonElement own = s.map("msgDnd").get(wid);
        JsonObject d = own != null ? own.getAsJsonObject().deepCopy() : new JsonObject();
        if (own == null) {
            d.addProperty("openStatus", 0);
            d.addProperty("startTime", 0L);
            d.addProperty("endTime", 0L);
        }
        DateTimeFormatter hm = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault());
        d.addProperty("wid", Long.parseLong(wid));
        d.addProperty("storeId", storeId);
        d.addProperty("displayText", d.get("openStatus").getAsInt() == 1
                ? hm.format(Instant.ofEpochMilli(d.get("startTime").getAsLong())) + "-"
                + hm.format(Instant.ofEpochMilli(d.get("endTime").getAsLong())) : "未开启");
        return d;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject result(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, Store.GSON.toJsonTree(value));
        return o;
    }
}
