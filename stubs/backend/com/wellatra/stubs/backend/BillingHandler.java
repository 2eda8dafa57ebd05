/*
 * Answers the cashier app's billing calls from the seed's goods, members and promotions.
 * searchGoods and skuDetail read the goods list; a SKU's stock is the request store's own count
 * when the SKU has one, else the sum over all stores. confirmOrder prices a cart and consumeOrder
 * prices a spent amount, and each saves its reply in confirmOrders under a fresh key. A later
 * confirm that sends that key back takes over the authorizationStatus recorded there.
 */
package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

/**
 * Billing: goods, classifies, confirm and commit orders, payment methods, cashier/order/pay.
 * The area registers its operations here (b.on(name, op)); names no area registered are answered
 * with errcode 404 "unknown operation" by the dispatcher.
 */
class BillingHandler implements Backend.Area {
    @Override
    public void register(Backend b) {
        // Billing: goods search, classifies, SKU detail, confirm order, consume order.
        b.on("XYCashierSoftware.billing.searchGoodsForApp", r -> searchGoods(b.store, r));
        b.on("XYCashierSoftware.billing.queryClassifyInfoList", r -> b.store.list("classifies").deepCopy());
        b.on("XYCashierSoftware.billing.newQuerySkuDetailInfoForApp", r -> skuDetail(b.store, r));
        b.on("XYCashierSoftware.billing.initCashierConfirmOrder", r -> confirmOrder(b.store, r));
        b.on("XYCashierSoftware.consume.updateOrInitConsumeConfirmOrder", r -> consumeOrder(b.store, r));
    }

    // ---- Billing: goods, SKU, confirm, consume ------------------------------------------

    /** Id of the one spec attribute ("规格") every seed goods has; its values are the skus. */
    static final long SPEC_ATTR = 1;

    /** The store of the request: param storeId, else the session's. */
    static String storeOf(Backend.Req r) {
        String s = r.str("storeId");
        if (s == null && r.session() != null && r.session().has("storeId")) {
            s = r.session().get("storeId").getAsString();
        }
        return s;
    }

    static long stockOf(JsonObject sku, String storeId) {
        JsonObject stock = sku.has("stock") ? sku.getAsJsonObject("stock") : new JsonObject();
        if (storeId != null && stock.has(storeId)) {
            return stock.get(storeId).getAsLong();
        }
        long sum = 0;
        for (Map.Entry<String, JsonElement> e : stock.entrySet()) {
            sum += e.getValue().getAsLong();
        }
        return sum;
    }

    static JsonObject findSku(Store store, long skuId, JsonObject[] goodsOut) {
        for (JsonElement g : store.list("goods")) {
            for (JsonElement k : g.getAsJsonObject().getAsJsonArray("skus")) {
                if (k.getAsJsonObject().get("skuId").getAsLong() == skuId) {
                    goodsOut[0] = g.getAsJsonObject();
                    return k.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static boolean inClassify(Store store, JsonObject goods, long classifyId) {
        for (JsonElement c : goods.getAsJsonArray("classifyIds")) {
            if (c.getAsLong() == classifyId) {
                return true;
            }
        }
        return false;
    }

    /** One page of goods matching queryParameter {search, searchType, goodsClassifyId, goodsBizTypeList}. */
    static Object searchGoods(Store store, Backend.Req r) {
        JsonObject q = r.obj("queryParameter");
        String search = q.has("search") && !q.get("search").isJsonNull() ? q.get("search").getAsString().trim() : "";
        String type = q.has("searchType") && !q.get("searchType").isJsonNull() ? q.get("searchType").getAsString() : "0";
        Long classifyId = q.has("goodsClassifyId") && !q.get("goodsClassifyId").isJsonNull() ? q.get("goodsClassifyId").getAsLong() : null;
        JsonArray bizTypes = q.has("goodsBizTypeList") && q.get("goodsBizTypeList").isJsonArray() ? q.getAsJsonArray("goodsBizTypeList") : null;
        String storeId = storeOf(r);
        JsonArray hits = new JsonArray();
        for (JsonElement e : store.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (bizTypes != null && !bizTypes.contains(g.get("goodsBizType"))) {
                continue;
            }
            if (classifyId != null && !inClassify(store, g, classifyId)) {
                continue;
            }
            if (!search.isEmpty() && !matches(g, search, type)) {
                continue;
            }
            BigDecimal minPrice = null;
            BigDecimal minSale = null;
            long stock = 0;
            for (JsonElement k : g.getAsJsonArray("skus")) {
                JsonObject sku = k.getAsJsonObject();
                BigDecimal p = sku.get("price").getAsBigDecimal();
                BigDecimal sp = sku.get("salePrice").getAsBigDecimal();
                minPrice = minPrice == null || p.compareTo(minPrice) < 0 ? p : minPrice;
                minSale = minSale == null || sp.compareTo(minSale) < 0 ? sp : minSale;
                stock += stockOf(sku, storeId);
            }
            JsonObject vo = Store.pick(g, "goodsId", "title", "defaultImageUrl", "goodsBizType", "subGoodsType");
            vo.addProperty("minPrice", minPrice);
            vo.addProperty("minSalePrice", minSale);
            vo.addProperty("minFrontPrice", minSale);
            vo.addProperty("avaliableStockNum", stock);
            hits.add(vo);
        }
        return Store.page(hits, r.num("pageIndex", 1), r.num("pageSize", 20));
    }

    /** searchType 0 title, 1 merchant code, 3 SKU barcode, 4 SPU code (the goods id). */
    static boolean matches(JsonObject g, String search, String type) {
        switch (type) {
            case "3":
            case "1":
                String field = "3".equals(type) ? "barcode" : "code";
                for (JsonElement k : g.getAsJsonArray("skus")) {
                    JsonElement v = k.getAsJsonObject().get(field);
                    if (v != null && !v.isJsonNull() && search.equals(v.getAsString())) {
                        return true;
                    }
                }
                return false;
            case "4":
                return search.equals(g.get("goodsId").getAsString());
            default:
                return g.get("title").getAsString().contains(search);
        }
    }

    /** The goods with its skus as the app's OpenBillDataVO: {isCanAdd, errorMsg, goodsInfo}. */
    static Object skuDetail(Store store, Backend.Req r) throws Backend.Fail {
        JsonObject g = store.find("goods", "goodsId", r.need("goodsId"));
        if (g == null) {
            throw new Backend.Fail("商品不存在");
        }
        String storeId = storeOf(r);
        String barcode = r.str("skuBarCode");
        JsonObject info = Store.pick(g, "goodsId", "title", "defaultImageUrl", "goodsBizType", "subGoodsType");
        JsonArray skuList = new JsonArray();
        JsonArray matched = new JsonArray();
        JsonArray values = new JsonArray();
        BigDecimal min = null;
        BigDecimal max = null;
        long stock = 0;
        for (JsonElement k : g.getAsJsonArray("skus")) {
            JsonObject sku = k.getAsJsonObject();
            long skuStock = stockOf(sku, storeId);
            BigDecimal sale = sku.get("salePrice").getAsBigDecimal();
            min = min == null || sale.compareTo(min) < 0 ? sale : min;
            max = max == null || sale.compareTo(max) > 0 ? sale : max;
            stock += skuStock;
            JsonObject v = new JsonObject();
            v.addProperty("goodsId", g.get("goodsId").getAsLong());
            v.addProperty("skuId", sku.get("skuId").getAsLong());
            v.addProperty("skuName", sku.get("specs").getAsString());
            v.addProperty("goodsBizType", g.get("goodsBizType").getAsInt());
            v.addProperty("salePrice", sale);
            v.addProperty("frontPrice", sale);
            v.addProperty("originalPrice", sku.get("price").getAsBigDecimal());
            v.addProperty("availableStockNum", skuStock);
            v.addProperty("availableGoodsLimitNum", skuStock);
            v.addProperty("inStock", skuStock > 0);
            v.addProperty("isEnable", true);
            JsonObject map = new JsonObject();
            map.addProperty(String.valueOf(SPEC_ATTR), sku.get("skuId").getAsLong());
            v.add("skuInfoMap", map);
            skuList.add(v);
            if (barcode != null && !barcode.isEmpty() && sku.has("barcode") && barcode.equals(sku.get("barcode").getAsString())) {
                matched.add(v.deepCopy());
            }
            JsonObject value = new JsonObject();
            value.addProperty("parentAttrId", SPEC_ATTR);
            value.addProperty("key", sku.get("skuId").getAsLong());
            value.addProperty("value", sku.get("specs").getAsString());
            values.add(value);
        }
        JsonObject attr = new JsonObject();
        attr.addProperty("attributeId", SPEC_ATTR);
        attr.addProperty("name", "规格");
        attr.add("attrValueList", values);
        JsonArray attrs = new JsonArray();
        attrs.add(attr);
        info.addProperty("isMultiSku", skuList.size() > 1 ? 1 : 0);
        info.addProperty("isCanSell", 1);
        info.addProperty("isPutAway", 1);
        info.addProperty("minSalePrice", min);
        info.addProperty("maxSalePrice", max);
        info.addProperty("minFrontPrice", min);
        info.addProperty("maxFrontPrice", max);
        info.addProperty("availableStockNum", stock);
        info.add("skuList", skuList);
        info.add("barCodeMatchedList", matched);
        info.addProperty("barCodeSingleMatched", matched.size() == 1);
        info.add("selectedGoodsAttrInfoList", attrs);
        JsonObject data = new JsonObject();
        data.addProperty("isCanAdd", true);
        data.add("goodsInfo", info);
        return data;
    }

    /**
     * Confirms the cart of the request (goodsList {goodsId, skuId, buyNum, itemId, skuKey}): each line
     * priced from the store (a suit line at its activity's price), amounts summed; a line over its
     * stock is marked invalid. A new line (itemId -1) gets an itemId of its own, or, when a plain line
     * of its sku is already in the cart, adds its count to that one. The result is kept under
     * confirmOrders[confirmOrderKey] for the commit.
     */
    static Object confirmOrder(Store store, Backend.Req r) throws Backend.Fail {
        String storeId = storeOf(r);
        JsonArray commodity = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        long total = 0;
        boolean oversea = false;
        JsonArray lines = r.arr("goodsList").deepCopy();
        for (java.util.Iterator<JsonElement> it = lines.iterator(); it.hasNext(); ) {
            JsonObject line = it.next().getAsJsonObject();
            if (line.has("itemId") && line.get("itemId").getAsInt() != -1) {
                continue;
            }
            JsonObject same = suit(line) ? null : plainLine(lines, line.get("skuId").getAsLong());
            if (same != null) {
                same.addProperty("buyNum", same.get("buyNum").getAsInt() + line.get("buyNum").getAsInt());
                it.remove();
            } else {
                line.addProperty("itemId", store.nextId("itemId"));
            }
        }
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject[] goods = new JsonObject[1];
            JsonObject sku = findSku(store, line.get("skuId").getAsLong(), goods);
            if (sku == null) {
                throw new Backend.Fail("商品规格不存在: " + line.get("skuId").getAsString());
            }
            int num = line.get("buyNum").getAsInt();
            oversea |= CustomerHandler.bool(goods[0], "isOversea");
            long stock = stockOf(sku, storeId);
            BigDecimal sale = suit(line) && suitPrice(store, line) != null ? suitPrice(store, line) : sku.get("salePrice").getAsBigDecimal();
            JsonObject vo = new JsonObject();
            vo.addProperty("goodsId", goods[0].get("goodsId").getAsLong());
            vo.addProperty("skuId", sku.get("skuId").getAsLong());
            vo.addProperty("goodsBizType", goods[0].get("goodsBizType").getAsInt());
            vo.addProperty("buyNum", num);
            vo.addProperty("goodsTitle", goods[0].get("title").getAsString());
            vo.addProperty("skuAttrInfoStr", sku.get("specs").getAsString());
            vo.addProperty("skuImage", goods[0].get("defaultImageUrl").getAsString());
            vo.addProperty("salePrice", sale);
            vo.addProperty("originSalePrice", sku.get("price").getAsBigDecimal());
            vo.addProperty("availableStockNum", stock);
            vo.addProperty("availableGoodsLimitNum", stock);
            vo.addProperty("itemId", line.get("itemId").getAsInt());
            if (line.has("skuKey") && !line.get("skuKey").isJsonNull()) {
                vo.add("skuKey", line.get("skuKey"));
                // a suit line names its activity, which the next confirm sends back as its advanced one
                vo.add("baseActivityType", line.get("advancedActivityType"));
                vo.add("baseActivityId", line.get("advancedActivityId"));
            }
            boolean valid = num <= stock;
            vo.addProperty("isValid", valid ? 1 : 0);
            if (valid) {
                amount = amount.add(sale.multiply(BigDecimal.valueOf(num)));
                total += num;
            } else {
                vo.addProperty("invalidReason", "库存不足");
            }
            commodity.add(vo);
        }
        String key = "CO" + store.nextId("confirmOrder");
        JsonObject data = new JsonObject();
        data.addProperty("confirmOrderKey", key);
        data.addProperty("tradeTrackId", "TT" + key);
        data.addProperty("bizLineType", r.num("bizLineType", 7));
        data.add("commodity", commodity);
        data.add("giftList", new JsonArray());
        data.addProperty("goodsTotalNum", total);
        data.addProperty("orderAmount", amount.setScale(2, RoundingMode.HALF_UP));
        data.addProperty("discountAmount", BigDecimal.ZERO);
        JsonObject discountInfo = new JsonObject();
        discountInfo.addProperty("totalDiscountAmount", BigDecimal.ZERO);
        JsonObject payment = new JsonObject();
        payment.addProperty("totalDiscountAmount", BigDecimal.ZERO);
        payment.add("discountInfo", discountInfo);
        data.add("paymentInfo", payment);
        JsonObject merchant = new JsonObject();
        merchant.addProperty("overSellMode", 0);
        // A store manager's grant (WholeOrderHandler) stands on the confirm it was given for and
        // is carried to the next confirm of that cart; a cart without one is not authorised (0).
        JsonObject previous = r.str("confirmOrderKey") != null && store.map("confirmOrders").has(r.str("confirmOrderKey"))
                ? store.map("confirmOrders").getAsJsonObject(r.str("confirmOrderKey")) : null;
        merchant.addProperty("authorizationStatus", previous != null && previous.has("merchantInfo")
                && previous.getAsJsonObject("merchantInfo").has("authorizationStatus")
                ? previous.getAsJsonObject("merchantInfo").get("authorizationStatus").getAsInt() : 0);
        data.add("merchantInfo", merchant);
        data.add("confirmOrderBizInfo", UserHandler.obj("hasOverseaGoods", oversea));
        addBuyer(store, r, data);
        store.map("confirmOrders").add(key, data.deepCopy());
        return data;
    }

    /** Whether a request line is a line of a suit (it carries the suit's skuKey). */
    static boolean suit(JsonObject line) {
        return line.has("skuKey") && !line.get("skuKey").isJsonNull() && !line.get("skuKey").getAsString().isEmpty();
    }

    /** The price of a suit line's goods in its activity (advancedActivityId of the seed's "promotions"); null if none. */
    static BigDecimal suitPrice(Store store, JsonObject line) {
        JsonElement id = line.get("advancedActivityId");
        JsonObject promo = id == null || id.isJsonNull() ? null : store.find("promotions", "activityId", id.getAsString());
        for (JsonElement g : promo == null ? new JsonArray() : promo.getAsJsonArray("groups")) {
            for (JsonElement item : g.getAsJsonObject().getAsJsonArray("goods")) {
                JsonObject i = item.getAsJsonObject();
                long skuId = i.get("skuId").getAsLong();
                if (i.get("goodsId").getAsLong() == line.get("goodsId").getAsLong() && (skuId == 0 || skuId == line.get("skuId").getAsLong())) {
                    return i.get("activityPrice").getAsBigDecimal();
                }
            }
        }
        return null;
    }

    /** The plain line of the sku that has an itemId already; null if none. */
    static JsonObject plainLine(JsonArray lines, long skuId) {
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            if (!suit(line) && line.get("skuId").getAsLong() == skuId && line.has("itemId") && line.get("itemId").getAsInt() != -1) {
                return line;
            }
        }
        return null;
    }

    /** The member of ecBizWid as buyerInfo; an unknown member is refused. */
    static void addBuyer(Store store, Backend.Req r, JsonObject data) throws Backend.Fail {
        String wid = r.str("ecBizWid");
        if (wid == null) {
            return;
        }
        JsonObject m = store.find("members", "wid", wid);
        if (m == null) {
            throw new Backend.Fail("客户不存在");
        }
        data.add("buyerInfo", Store.pick(m, "wid", "nickname", "mobileNo", "headurl", "isMembership"));
    }

    /** A consume order: the cost amount (and the part kept out of promotions) as the order amount. */
    static Object consumeOrder(Store store, Backend.Req r) throws Backend.Fail {
        JsonObject d = r.obj("consumeBizInfo").has("consumeDiscountInfo")
                ? r.obj("consumeBizInfo").getAsJsonObject("consumeDiscountInfo") : new JsonObject();
        BigDecimal cost = d.has("costAmount") && !d.get("costAmount").isJsonNull() ? d.get("costAmount").getAsBigDecimal() : BigDecimal.ZERO;
        BigDecimal part = d.has("partNotParticipateAmount") && !d.get("partNotParticipateAmount").isJsonNull()
                ? d.get("partNotParticipateAmount").getAsBigDecimal() : null;
        if (cost.signum() < 0 || (part != null && part.compareTo(cost) > 0)) {
            throw new Backend.Fail("消费金额有误");
        }
        String key = "CC" + store.nextId("confirmOrder");
        JsonObject payment = new JsonObject();
        payment.addProperty("costAmount", cost);
        payment.addProperty("partNotParticipateAmount", part);
        payment.addProperty("partNotParticipatePromotion", part != null && part.signum() > 0);
        boolean useMembership = d.has("useMembership") && d.get("useMembership").getAsBoolean();
        payment.addProperty("useMembership", useMembership);
        payment.add("discountInfo", new JsonObject());
        // a member with a discount rate (n for n折) is offered it; used, it takes the part in promotions that much less
        JsonObject member = r.str("ecBizWid") == null ? null : store.find("members", "wid", r.str("ecBizWid"));
        BigDecimal rate = member == null || !member.has("discountRate") ? null : member.get("discountRate").getAsBigDecimal();
        BigDecimal off = rate == null || !useMembership ? BigDecimal.ZERO : cost.subtract(part == null ? BigDecimal.ZERO : part)
                .multiply(BigDecimal.TEN.subtract(rate)).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
        payment.addProperty("enableDisplayMembership", rate != null);
        payment.addProperty("discountAmount", off);
        payment.addProperty("totalDiscountAmount", off);
        if (rate != null) {
            JsonObject membership = new JsonObject();
            membership.addProperty("discountRate", rate);
            membership.add("memberLevelName", member.get("rank"));
            payment.getAsJsonObject("discountInfo").add("membershipDiscountInfo", membership);
            payment.getAsJsonObject("discountInfo").addProperty("membershipDiscountAmount", off);
        }
        JsonObject data = new JsonObject();
        data.addProperty("confirmOrderKey", key);
        data.addProperty("tradeTrackId", "TT" + key);
        data.addProperty("bizLineType", r.num("bizLineType", 3));
        data.addProperty("channelType", r.num("channelType", 11));
        data.addProperty("orderAmount", cost);
        data.add("paymentInfo", payment);
        addBuyer(store, r, data);
        store.map("confirmOrders").add(key, data.deepCopy());
        return data;
    }
}
