package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The address picker's area table (seed "areas": areaCode, areaName, parentCode; provinces sit
 * under code 1) and country list (seed "countries"). Data of both is an object the app parses
 * from the reply's data string.
 */
class AreaHandler implements Backend.Area {

    @Override
    public void register(Backend b) {
        Store s = b.store;
        b.on("App.Area.AreaListByParentId", r -> {
            String parent = r.need("areaCode");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("areas")) {
                JsonObject a = e.getAsJsonObject();
                if (parent.equals(a.get("parentCode").getAsString())) {
                    list.add(Store.pick(a, "areaCode", "areaName"));
                }
            }
            JsonObject data = new JsonObject();
            data.add("areaInfoList", list);
            return data;
        });
        b.on("App.Area.CountryList", r -> {
            JsonObject data = new JsonObject();
            data.add("countryInfoList", s.list("countries").deepCopy());
            return data;
        });
    }
}
