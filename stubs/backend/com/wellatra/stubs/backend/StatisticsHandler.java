package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellatra.stubs.backend.Backend.Fail;

import java.util.Map;

/**
 * The statistics upload (POST .../wm/post/ with one event map or a JSON array of them; GET with
 * the event as query): events are kept in the store's list "statistics".
 */
class StatisticsHandler implements Backend.Area {
    @Override
    public void register(Backend b) {
        b.on("wm/post", r -> {
            JsonArray events = r.body.has("items") ? r.body.getAsJsonArray("items") : new JsonArray();
            if (!r.body.has("items")) {
                JsonObject one = r.body.deepCopy();
                for (Map.Entry<String, String> q : r.query.entrySet()) {
                    one.addProperty(q.getKey(), q.getValue());
                }
                events.add(one);
            }
            for (JsonElement e : events) {
                if (!e.isJsonObject() || e.getAsJsonObject().size() == 0) {
                    throw new Fail("400", "an event must be a non-empty map");
                }
            }
            b.store.list("statistics").addAll(events);
            JsonObject vo = UserHandler.obj("received", events.size());
            vo.addProperty("total", b.store.list("statistics").size());
            return vo;
        });
    }
}
