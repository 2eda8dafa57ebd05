/*
 * Registers three promotion endpoints that work on the seed data in Store. The first lists the
 * calling merchant's activities that are running now. The second returns one activity's details
 * with its price ranges. The third checks a cashier's picks for each group against stock and
 * totals their activity and sale prices. find resolves activityId and refuses another merchant's
 * activity. Fixed-type (1301) activities sum every item times its buyNum; other types add each
 * group's lowest and highest prices times mustBuyNum. Nothing here changes the store.
 */
package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellatra.stubs.backend.Backend.Fail;
import com.wellatra.stubs.backend.Backend.Req;

import java.math.BigDecimal;

/**
 * Promotions: special activities, their details and calculations.
 * The suits are the seed's list "promotions": {activityId, pid, name, subActivityType (1301 fixed,
 * 1302 mix), startDate, endDate, discountDesc, groups[{groupId, groupName, isMustBuy, mustBuyNum,
 * goods[{goodsId, skuId (0: the cashier picks the spec), buyNum, activityPrice}]}]}; goods, SKUs,
 * sale prices and stock come from the seed's "goods".
 */
class PromotionHandler implements Backend.Area {
    @Override
    public void register(Backend b) {
        Store s = b.store;
        b.on("XYCashierSoftware.promotion.queryMajorSpecialActivityList", r -> {
            String pid = UserHandler.merchant(r).get("pid").getAsString();
            long now = System.currentTimeMillis();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("promotions")) {
                JsonObject a = e.getAsJsonObject();
                if (!a.get("pid").getAsString().equals(pid) || a.get("endDate").getAsLong() < now || a.get("startDate").getAsLong() > now) {
                    continue;
                }
                JsonObject vo = Store.pick(a, "activityId", "subActivityType", "name");
                vo.addProperty("endTime", a.get("endDate").getAsLong());
                JsonArray goods = new JsonArray();
                for (JsonElement g : a.getAsJsonArray("groups")) {
                    for (JsonElement item : g.getAsJsonObject().getAsJsonArray("goods")) {
                        JsonObject seed = s.find("goods", "goodsId", item.getAsJsonObject().get("goodsId").getAsString());
                        JsonObject row = Store.pick(seed, "goodsId", "title");
                        row.add("imgUrl", seed.get("defaultImageUrl"));
                        goods.add(row);
                    }
                }
                vo.addProperty("goodsCount", goods.size());
                vo.add("goodsList", goods);
                list.add(vo);
            }
            return Store.page(list, r.num("pageNum", 1), r.num("pageSize", 30));
        });
        b.on("XYCashierSoftware.promotion.querySpecialInfo", r -> details(s, r, find(s, r)));
        b.on("XYCashierSoftware.promotion.interactCal", r -> {
            JsonObject a = find(s, r);
            String store = BillingHandler.storeOf(r);
            BigDecimal price = BigDecimal.ZERO, sale = BigDecimal.ZERO;
            int total = 0;
            JsonArray groups = new JsonArray();
            for (JsonElement ge : r.arr("groupInfoList")) {
                if (Store.find(a.getAsJsonArray("groups"), "groupId", ge.getAsJsonObject().get("groupId").getAsString()) == null) {
                    throw new Fail("分组不存在");
                }
            }
            // every group of the activity, each with what was picked of it (none for a group not sent)
            for (JsonElement ae : a.getAsJsonArray("groups")) {
                JsonObject group = ae.getAsJsonObject();
                JsonObject req = Store.find(r.arr("groupInfoList"), "groupId", group.get("groupId").getAsString());
                req = req != null ? req : new JsonObject();
                int count = 0;
                for (JsonElement ie : req.has("goodsInfoList") ? req.getAsJsonArray("goodsInfoList") : new JsonArray()) {
                    JsonObject pick = ie.getAsJsonObject();
                    JsonObject item = Store.find(group.getAsJsonArray("goods"), "goodsId", pick.get("goodsId").getAsString());
                    JsonObject[] goods = new JsonObject[1];
                    JsonObject sku = BillingHandler.findSku(s, pick.get("skuId").getAsLong(), goods);
                    if (item == null || sku == null || goods[0].get("goodsId").getAsLong() != item.get("goodsId").getAsLong()) {
                        throw new Fail("商品不在该活动中");
                    }
                    int n = pick.get("buyCount").getAsInt();
                    if (n > BillingHandler.stockOf(sku, store)) {
                        throw new Fail(goods[0].get("title").getAsString() + "库存不足");
                    }
                    count += n;
                    price = price.add(item.get("activityPrice").getAsBigDecimal().multiply(BigDecimal.valueOf(n)));
                    sale = sale.add(sku.get("salePrice").getAsBigDecimal().multiply(BigDecimal.valueOf(n)));
                }
                total += count;
                JsonObject g = Store.pick(group, "groupId", "groupName", "isMustBuy", "mustBuyNum");
                g.addProperty("isSatisfy", count >= group.get("mustBuyNum").getAsInt() ? 1 : 0);
                groups.add(g);
            }
            JsonObject vo = UserHandler.obj("price", price);
            vo.addProperty("salePrice", sale);
            vo.addProperty("totalBuyCount", total);
            vo.add("groupInfoList", groups);
            return vo;
        });
    }

    static JsonObject find(Store s, Req r) throws Fail {
        JsonObject a = s.find("promotions", "activityId", r.need("activityId"));
        if (a == null || !a.get("pid").getAsString().equals(UserHandler.merchant(r).get("pid").getAsString())) {
            throw new Fail("活动不存在");
        }
        return a;
    }

    /** The app's PromotionAtyDetailsVO; an ended activity comes back with errorCode/errorMsg only. */
    static JsonObject details(Store s, Req r, JsonObject a) {
        JsonObject vo = Store.pick(a, "activityId", "name", "startDate", "endDate", "discountDesc", "activityType", "subActivityType");
        if (a.get("endDate").getAsLong() < System.currentTimeMillis()) {
            vo.addProperty("errorCode", 1);
            vo.addProperty("errorMsg", "活动已结束");
            return vo;
        }
        String store = BillingHandler.storeOf(r);
        BigDecimal low = BigDecimal.ZERO, high = BigDecimal.ZERO, lowSale = BigDecimal.ZERO, highSale = BigDecimal.ZERO;
        JsonArray groups = new JsonArray();
        for (JsonElement ge : a.getAsJsonArray("groups")) {
            JsonObject group = ge.getAsJsonObject();
            JsonObject g = Store.pick(group, "groupId", "groupName", "isMustBuy", "mustBuyNum");
            g.addProperty("activityId", a.get("activityId").getAsLong());
            g.addProperty("pid", a.get("pid").getAsString());
            g.addProperty("isSatisfy", 0);
            BigDecimal gLow = null, gHigh = null, gLowSale = null, gHighSale = null;
            JsonArray goods = new JsonArray();
            for (JsonElement ie : group.getAsJsonArray("goods")) {
                JsonObject item = ie.getAsJsonObject();
                JsonObject seed = s.find("goods", "goodsId", item.get("goodsId").getAsString());
                JsonArray skus = seed.getAsJsonArray("skus");
                long skuId = item.get("skuId").getAsLong();
                BigDecimal act = item.get("activityPrice").getAsBigDecimal();
                BigDecimal minSale = null, maxSale = null;
                long stock = 0;
                for (JsonElement k : skus) {
                    JsonObject sku = k.getAsJsonObject();
                    if (skuId != 0 && sku.get("skuId").getAsLong() != skuId) {
                        continue;
                    }
                    BigDecimal p = sku.get("salePrice").getAsBigDecimal();
                    minSale = minSale == null || p.compareTo(minSale) < 0 ? p : minSale;
                    maxSale = maxSale == null || p.compareTo(maxSale) > 0 ? p : maxSale;
                    stock += BillingHandler.stockOf(sku, store);
                }
                JsonObject row = Store.pick(seed, "goodsId", "title");
                row.add("imgUrl", seed.get("defaultImageUrl"));
                row.addProperty("goodsNum", item.get("buyNum").getAsInt());
                row.addProperty("isMultiSpec", skuId == 0);
                row.addProperty("remainingCount", stock);
                row.addProperty("lowPrice", act);
                row.addProperty("highPrice", act);
                row.addProperty("lowSalePrice", minSale);
                row.addProperty("highSalePrice", maxSale);
                row.addProperty("isAllowOversold", 0);
                if (skuId != 0) {
                    JsonObject sku = Store.find(skus, "skuId", String.valueOf(skuId));
                    row.addProperty("skuId", skuId);
                    row.addProperty("skuName", sku.get("specs").getAsString());
                    JsonObject single = UserHandler.obj("activityPrice", act);
                    single.addProperty("skuId", skuId);
                    single.addProperty("inventory", stock);
                    row.add("singleSpecsku", single);
                }
                goods.add(row);
                int n = Math.max(1, item.get("buyNum").getAsInt());
                gLow = gLow == null || act.compareTo(gLow) < 0 ? act : gLow;
                gHigh = gHigh == null || act.compareTo(gHigh) > 0 ? act : gHigh;
                gLowSale = gLowSale == null || minSale.compareTo(gLowSale) < 0 ? minSale : gLowSale;
                gHighSale = gHighSale == null || maxSale.compareTo(gHighSale) > 0 ? maxSale : gHighSale;
                if (a.get("subActivityType").getAsInt() == 1301) {
                    low = low.add(act.multiply(BigDecimal.valueOf(n)));
                    high = high.add(act.multiply(BigDecimal.valueOf(n)));
                    lowSale = lowSale.add(minSale.multiply(BigDecimal.valueOf(n)));
                    highSale = highSale.add(maxSale.multiply(BigDecimal.valueOf(n)));
                }
            }
            if (a.get("subActivityType").getAsInt() != 1301 && gLow != null) {
                BigDecimal n = BigDecimal.valueOf(group.get("mustBuyNum").getAsInt());
                low = low.add(gLow.multiply(n));
                high = high.add(gHigh.multiply(n));
                lowSale = lowSale.add(gLowSale.multiply(n));
                highSale = highSale.add(gHighSale.multiply(n));
            }
            g.add("goodsList", goods);
            groups.add(g);
        }
        vo.add("groupInfoList", groups);
        vo.addProperty("lowPrice", low);
        vo.addProperty("highPrice", high);
        vo.addProperty("lowSalePrice", lowSale);
        vo.addProperty("highSalePrice", highSale);
        vo.addProperty("mostSave", highSale.subtract(low));
        return vo;
    }
}
