package com.wellatra.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The stand-in's data: the seed's JSON tree, changed in place by the operations, plus the
 * sessions (token to wid) and id counters. Lists are top-level arrays of the seed ("users",
 * "merchants", "goods", "members", ...); an area adds its own lists through list(name).
 */
public class Store {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final JsonObject db;
    public final JsonObject sessions = new JsonObject();

    public Store(JsonObject db) {
        this.db = db;
    }

    public static Store load(Path seed) throws IOException {
        return new Store(JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** A top-level list, made empty when the seed has none. */
    public JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** A top-level object, made empty when the seed has none. */
    public JsonObject map(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonObject());
        }
        return db.getAsJsonObject(name);
    }

    /** The first item of a list (or of a JsonArray) whose field, as text, equals value; null if none. */
    public JsonObject find(String list, String field, String value) {
        return find(list(list), field, value);
    }

    public static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (value != null && f != null && !f.isJsonNull() && value.equals(f.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A new id from the named counter, starting after the seed's "ids" value for it (or 1000). */
    public long nextId(String counter) {
        JsonObject ids = map("ids");
        long id = (ids.has(counter) ? ids.get(counter).getAsLong() : 1000) + 1;
        ids.addProperty(counter, id);
        return id;
    }

    /** One page (1-based) as {totalCount, pageList}, the shape of the app's BaseListVO. */
    public static JsonObject page(JsonArray all, long pageIndex, long pageSize) {
        JsonArray page = new JsonArray();
        long from = Math.max(0, (pageIndex - 1) * pageSize);
        for (long i = from; i < all.size() && i < from + pageSize; i++) {
            page.add(all.get((int) i));
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("totalCount", all.size());
        vo.add("pageList", page);
        return vo;
    }

    /** A copy of an object with only the named fields. */
    public static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                o.add(f, from.get(f).deepCopy());
            }
        }
        return o;
    }
}
