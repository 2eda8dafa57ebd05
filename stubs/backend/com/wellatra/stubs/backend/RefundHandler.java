/*
 * Registers refund endpoints over the store's "orders" and "rights" lists and hands the
 * whole-order discount endpoints to WholeOrderHandler. An order line is addressed by the item id
 * orderNo*100+index+1, which index reverses. A line's refundable amount comes from paid, which
 * splits the payment by line value, rounding down, with the last line taking the rest: 9.00 over
 * lines worth 4 and 6 gives 3.60 and 5.40. apply creates rights orders that are settled at once as
 * done or failed. toOffline and again settle failed ones again. putBack adds returned units to the
 * SKU's per-store stock, once per rights order.
 */
package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellatra.stubs.backend.Backend.Fail;
import com.wellatra.stubs.backend.Backend.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Refunds: the order as the refund desk sees it, the refund page (amounts from the stored order),
 * applying a refund, the refund records (rights orders), refund again or offline, the returned
 * single products and putting them back in stock; the whole-order discount's manager
 * authorisation is in WholeOrderHandler (registered from here).
 * A paid sale order of the list "orders" (SettlementHandler) has lines "commodity" {skuId, buyNum,
 * salePrice, goodsTitle, skuAttrInfoStr}; line i has the item id orderNo * 100 + i + 1 and is
 * refunded once, whole (all its units), for at most its paid amount. Each refunded line becomes
 * one rights order in the list "rights": {id, orderNo, itemId, skuId, num, rightsType (1 refund
 * and return to stock, 2 refund only), rightsStatus (5 refunding, 6 done, 9 failed), applyAmount,
 * refundAmount, refundPaymentType (1 original channel, 2 offline), refundPaymentMethodId/Name,
 * refundCustomPayMethodId/Name, operatorId/Name/Phone, storeId, createTime, stocked, failReason}.
 * A refund through the original channel fails (status 9) while the merchant's
 * "refundChannelOpen" is false.
 */
class RefundHandler implements Backend.Area {
    static final String P = "XYCashierSoftware.refund.";

    @Override
    public void register(Backend b) {
        Store s = b.store;
        b.on(P + "queryOrderDetailToRights", r -> orderDetail(s, order(s, r.need("orderNo"))));
        b.on(P + "getPaymentSceneAbility", r -> abilities(s, r));
        b.on(P + "createCashierRightsPage", r -> rightsPage(s, r));
        b.on(P + "applyeRights", r -> apply(s, r));
        b.on(P + "searchRightsOrderList", r -> records(s, r));
        b.on(P + "getRightsOrderDetail", r -> detail(s, rights(s, r.need("id"))));
        b.on(P + "changeToRefundOffline", r -> toOffline(s, r));
        b.on(P + "rightsRefundAgain", r -> again(s, r));
        b.on(P + "queryReturnSingleProductListForApp", r -> singleProducts(s, r));
        b.on(P + "batchCreateInventoryOrder", r -> putBack(s, r));
        new WholeOrderHandler().register(b);
    }

    static JsonObject order(Store s, String orderNo) throws Fail {
        JsonObject o = s.find("orders", "orderNo", orderNo);
        if (o == null) {
            throw new Fail("订单不存在");
        }
        if (o.get("tradeStatus").getAsInt() != 1) {
            throw new Fail("订单未支付，不能退款");
        }
        return o;
    }

    static JsonObject rights(Store s, String id) throws Fail {
        JsonObject o = s.find("rights", "id", id);
        if (o == null) {
            throw new Fail("售后单不存在");
        }
        return o;
    }

    static JsonArray lines(JsonObject order) {
        return order.has("commodity") ? order.getAsJsonArray("commodity") : new JsonArray();
    }

    static long itemId(JsonObject order, int index) {
        return order.get("orderNo").getAsLong() * 100 + index + 1;
    }

    /** The paid amount of a line: its share of the order's payment (the last line takes the rest). */
    static BigDecimal paid(JsonObject order, int index) {
        JsonArray lines = lines(order);
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : lines) {
            total = total.add(lineAmount(e.getAsJsonObject()));
        }
        BigDecimal pay = order.get("paymentAmount").getAsBigDecimal();
        if (total.signum() == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal rest = pay;
        for (int i = 0; i < lines.size(); i++) {
            BigDecimal share = i == lines.size() - 1 ? rest
                    : pay.multiply(lineAmount(lines.get(i).getAsJsonObject())).divide(total, 2, RoundingMode.DOWN);
            if (i == index) {
                return share;
            }
            rest = rest.subtract(share);
        }
        return BigDecimal.ZERO;
    }

    static BigDecimal lineAmount(JsonObject line) {
        return line.get("salePrice").getAsBigDecimal().multiply(BigDecimal.valueOf(line.get("buyNum").getAsLong()));
    }

    /** The rights order of an order line that is not failed, else null. */
    static JsonObject rightsOf(Store s, long itemId) {
        for (JsonElement e : s.list("rights")) {
            JsonObject ro = e.getAsJsonObject();
            if (ro.get("itemId").getAsLong() == itemId) {
                return ro;
            }
        }
        return null;
    }

    static int index(JsonObject order, long itemId) throws Fail {
        int i = (int) (itemId - order.get("orderNo").getAsLong() * 100 - 1);
        if (i < 0 || i >= lines(order).size()) {
            throw new Fail("订单商品不存在: " + itemId);
        }
        return i;
    }

    static boolean offline(JsonObject order) {
        int code = order.has("productCode") ? order.get("productCode").getAsInt() : 0;
        return code != SettlementHandler.SCAN;
    }

    static long time(JsonObject order) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(order.get("paymentTime").getAsString()).getTime();
        } catch (ParseException | RuntimeException e) {
            return System.currentTimeMillis();
        }
    }

    static JsonArray rightsTypes() {
        JsonArray types = new JsonArray();
        String[][] all = {{"退货退款", "1"}, {"仅退款", "2"}};
        for (String[] t : all) {
            JsonObject o = new JsonObject();
            o.addProperty("lable", t[0]);
            o.addProperty("value", t[1]);
            types.add(o);
        }
        return types;
    }

    /** The order as CashierNotesDetailVO, each line with its refund state. */
    static JsonObject orderDetail(Store s, JsonObject order) {
        JsonObject vo = new JsonObject();
        vo.addProperty("orderNo", order.get("orderNo").getAsString());
        vo.addProperty("orderType", 1);
        vo.addProperty("orderTypeName", "普通订单");
        vo.addProperty("orderStatus", 3);
        vo.addProperty("orderStatusName", "已完成");
        vo.addProperty("createTime", time(order));
        vo.addProperty("paymentAmount", order.get("paymentAmount").getAsBigDecimal());
        vo.addProperty("comment", order.has("comment") && !order.get("comment").isJsonNull() ? order.get("comment").getAsString() : null);
        JsonObject merchant = s.list("merchants").size() > 0 ? s.list("merchants").get(0).getAsJsonObject() : new JsonObject();
        JsonObject store = store(merchant, order);
        vo.addProperty("storeTitle", store.has("itemName") ? store.get("itemName").getAsString() : null);
        JsonObject mi = new JsonObject();
        mi.addProperty("storeId", order.get("storeId").getAsLong());
        mi.add("storeTitle", vo.get("storeTitle"));
        mi.add("merchantTitle", merchant.get("merchantName"));
        vo.add("merchantInfo", mi);
        JsonObject member = s.find("members", "wid", order.get("ecBizWid").getAsString());
        JsonObject buyer = new JsonObject();
        buyer.addProperty("wid", order.get("ecBizWid").getAsLong());
        buyer.add("userNickname", member == null ? null : member.get("nickname"));
        vo.add("buyerInfo", buyer);
        JsonObject pay = new JsonObject();
        pay.addProperty("paymentType", offline(order) ? 2 : 1);
        pay.addProperty("paymentTypeName", offline(order) ? "线下支付" : "线上支付");
        pay.addProperty("paymentMethodName", order.has("paymentName") ? order.get("paymentName").getAsString() : "");
        pay.addProperty("paymentStatus", 1);
        vo.add("paymentInfo", pay);
        JsonArray items = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        JsonArray lines = lines(order);
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            JsonObject it = new JsonObject();
            long id = itemId(order, i);
            it.addProperty("id", id);
            it.addProperty("goodsTitle", line.get("goodsTitle").getAsString());
            it.addProperty("skuName", line.has("skuAttrInfoStr") ? line.get("skuAttrInfoStr").getAsString() : "");
            it.addProperty("skuBarCode", barcode(s, line.get("skuId").getAsLong()));
            it.addProperty("price", line.get("salePrice").getAsBigDecimal());
            it.addProperty("skuNum", line.get("buyNum").getAsInt());
            it.addProperty("maxPrice", paid(order, i));
            JsonObject ro = rightsOf(s, id);
            if (ro != null) {
                it.addProperty("rightsOrderId", ro.get("id").getAsLong());
                it.addProperty("rightsStatus", ro.get("rightsStatus").getAsInt() == 6 ? 2 : 1);
                it.addProperty("rightsStatusName", statusName(ro.get("rightsStatus").getAsInt()));
                it.addProperty("rightsType", ro.get("rightsType").getAsInt());
            }
            it.add("rightsTypeList", rightsTypes());
            items.add(it);
            total = total.add(lineAmount(line));
        }
        vo.addProperty("totalAmount", total);
        vo.add("itemList", items);
        return vo;
    }

    static JsonObject store(JsonObject merchant, JsonObject order) {
        if (merchant.has("subStores")) {
            JsonObject sub = Store.find(merchant.getAsJsonArray("subStores"), "itemId", order.get("storeId").getAsString());
            if (sub != null) {
                return sub;
            }
        }
        return new JsonObject();
    }

    static String barcode(Store s, long skuId) {
        for (JsonElement g : s.list("goods")) {
            for (JsonElement k : g.getAsJsonObject().getAsJsonArray("skus")) {
                if (k.getAsJsonObject().get("skuId").getAsLong() == skuId) {
                    return k.getAsJsonObject().get("barcode").getAsString();
                }
            }
        }
        return "";
    }

    static JsonObject goods(Store s, long skuId) {
        for (JsonElement g : s.list("goods")) {
            for (JsonElement k : g.getAsJsonObject().getAsJsonArray("skus")) {
                if (k.getAsJsonObject().get("skuId").getAsLong() == skuId) {
                    JsonObject both = new JsonObject();
                    both.add("goods", g);
                    both.add("sku", k);
                    return both;
                }
            }
        }
        return null;
    }

    static String statusName(int status) {
        return status == 6 ? "退款成功" : status == 9 ? "退款失败" : "退款中";
    }

    /** The offline refund channels: the store's payment methods paid at the counter (cash, scan). */
    static Object abilities(Store s, Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("paymentMethods")) {
            JsonObject m = e.getAsJsonObject();
            int type = m.get("paymentType").getAsInt();
            if (type > 2) {
                continue;
            }
            JsonObject a = new JsonObject();
            a.addProperty("paymentMethodId", m.get("paymentMethodId").getAsInt());
            a.addProperty("paymentMethodName", m.get("paymentMethodDes").getAsString());
            a.addProperty("paymentType", (int) r.num("paymentType", 2));
            a.addProperty("paymentTypeName", "线下");
            a.addProperty("paymentAbilityId", m.get("paymentMethodId").getAsInt());
            a.addProperty("paymentAbilityName", m.get("paymentMethodSelfName").getAsString());
            a.addProperty("isShow", 1);
            list.add(a);
        }
        JsonObject vo = new JsonObject();
        vo.add("paymentSceneAbilityResponseVO", list);
        return vo;
    }

    /** Requested lines (orderItemList {itemId, applyAmount}) of the order: each checked and priced. */
    static Object rightsPage(Store s, Req r) throws Fail {
        JsonObject order = order(s, r.need("orderNo"));
        JsonArray goods = new JsonArray();
        BigDecimal max = BigDecimal.ZERO, refund = BigDecimal.ZERO;
        boolean all = true;
        JsonArray lines = lines(order);
        for (int i = 0; i < lines.size(); i++) {
            if (rightsOf(s, itemId(order, i)) == null) {
                all = false;
                max = max.add(paid(order, i));
            }
        }
        for (JsonElement e : r.arr("orderItemList")) {
            JsonObject req = e.getAsJsonObject();
            long id = req.get("itemId").getAsLong();
            int i = index(order, id);
            JsonObject line = lines.get(i).getAsJsonObject();
            boolean done = rightsOf(s, id) != null;
            BigDecimal lineMax = paid(order, i);
            BigDecimal apply = req.has("applyAmount") && !req.get("applyAmount").isJsonNull()
                    ? req.get("applyAmount").getAsBigDecimal().min(lineMax) : lineMax;
            JsonObject g = new JsonObject();
            g.addProperty("orderItemId", id);
            g.addProperty("alreadyRights", done);
            g.addProperty("goodsTitle", line.get("goodsTitle").getAsString());
            g.addProperty("skuNum", line.get("buyNum").getAsInt());
            g.addProperty("price", line.get("salePrice").getAsBigDecimal());
            g.addProperty("maxPrice", lineMax);
            g.addProperty("applyAmount", apply);
            g.addProperty("amountEditable", 1);
            g.add("rightsTypeList", rightsTypes());
            goods.add(g);
            if (!done) {
                refund = refund.add(apply);
            }
        }
        JsonObject vo = new JsonObject();
        vo.add("goodsList", goods);
        vo.addProperty("amountEditable", 1);
        vo.addProperty("totalMaxPrice", max);
        vo.addProperty("totalRefundAmount", refund);
        vo.addProperty("totalRefundBalanceAmount", BigDecimal.ZERO);
        vo.addProperty("totalRefundPoints", 0);
        vo.addProperty("totalRefundPointsAmount", BigDecimal.ZERO);
        vo.addProperty("totalRefundStorageAmount", BigDecimal.ZERO);
        vo.addProperty("hasBeenAllRights", all);
        return vo;
    }

    /**
     * Applies the refund of the requested lines: rightsErrorFlag 0 when every line of the order is
     * already refunded, 1 when a requested line was refunded meanwhile or asks more than its paid
     * amount (the app recalculates), else 2 and one rights order per line.
     */
    static Object apply(Store s, Req r) throws Fail {
        JsonObject order = order(s, r.need("orderNo"));
        JsonArray req = r.arr("orderItemList");
        if (req.size() == 0) {
            throw new Fail("请选择退款商品");
        }
        JsonObject vo = new JsonObject();
        boolean all = true;
        for (int i = 0; i < lines(order).size(); i++) {
            all &= rightsOf(s, itemId(order, i)) != null;
        }
        if (all) {
            vo.addProperty("rightsErrorFlag", 0);
            return vo;
        }
        JsonArray stale = new JsonArray();
        for (JsonElement e : req) {
            JsonObject it = e.getAsJsonObject();
            long id = it.get("itemId").getAsLong();
            BigDecimal apply = it.has("applyAmount") && !it.get("applyAmount").isJsonNull() ? it.get("applyAmount").getAsBigDecimal() : null;
            if (rightsOf(s, id) != null || apply == null || apply.signum() < 0 || apply.compareTo(paid(order, index(order, id))) > 0) {
                stale.add(id);
            }
        }
        if (stale.size() > 0) {
            vo.addProperty("rightsErrorFlag", 1);
            vo.add("rightsIdList", new JsonArray());
            return vo;
        }
        boolean off = offline(order);
        boolean channelOpen = !(s.list("merchants").size() > 0 && s.list("merchants").get(0).getAsJsonObject().has("refundChannelOpen")
                && !s.list("merchants").get(0).getAsJsonObject().get("refundChannelOpen").getAsBoolean());
        JsonArray ids = new JsonArray();
        for (JsonElement e : req) {
            JsonObject it = e.getAsJsonObject();
            long id = it.get("itemId").getAsLong();
            JsonObject line = lines(order).get(index(order, id)).getAsJsonObject();
            JsonObject ro = new JsonObject();
            long rid = s.nextId("rights");
            ro.addProperty("id", rid);
            ro.addProperty("orderNo", order.get("orderNo").getAsString());
            ro.addProperty("itemId", id);
            ro.addProperty("skuId", line.get("skuId").getAsLong());
            ro.addProperty("num", line.get("buyNum").getAsInt());
            ro.addProperty("rightsType", it.has("rightsType") && !it.get("rightsType").isJsonNull() ? it.get("rightsType").getAsInt()
                    : r.num("rightsType", 1));
            ro.addProperty("applyAmount", it.get("applyAmount").getAsBigDecimal());
            ro.addProperty("refundPaymentType", off ? 2 : 1);
            ro.add("refundPaymentMethodId", r.param.get("refundPaymentMethodId"));
            ro.addProperty("refundPaymentMethodName", off ? r.str("refundPaymentMethodName") : "原路退回");
            ro.add("refundCustomPayMethodId", r.param.get("refundCustomPayMethodId"));
            ro.addProperty("refundCustomPayMethodName", r.str("refundCustomPayMethodName"));
            ro.add("operatorId", r.param.get("operatorId"));
            ro.addProperty("operatorName", r.str("operatorName"));
            ro.addProperty("operatorPhone", r.str("operatorPhoneNo"));
            ro.addProperty("storeId", order.get("storeId").getAsLong());
            ro.addProperty("rightsReason", r.str("rightsReason"));
            ro.addProperty("rightsCauseType", r.num("rightsCauseType", 5));
            ro.addProperty("createTime", System.currentTimeMillis());
            ro.addProperty("stocked", false);
            settle(ro, off || channelOpen);
            s.list("rights").add(ro);
            ids.add(rid);
        }
        vo.addProperty("rightsErrorFlag", 2);
        vo.add("rightsIdList", ids);
        return vo;
    }

    static void settle(JsonObject ro, boolean ok) {
        ro.addProperty("rightsStatus", ok ? 6 : 9);
        ro.addProperty("refundAmount", ok ? ro.get("applyAmount").getAsBigDecimal() : BigDecimal.ZERO);
        ro.addProperty("failReason", ok ? null : "原支付渠道退款失败");
    }

    static JsonObject record(JsonObject ro) {
        JsonObject vo = Store.pick(ro, "id", "orderNo", "rightsStatus", "rightsType", "applyAmount", "refundAmount", "createTime");
        vo.addProperty("rightsStatusName", statusName(ro.get("rightsStatus").getAsInt()));
        vo.addProperty("rightsTypeName", ro.get("rightsType").getAsInt() == 1 ? "退货退款" : "仅退款");
        return vo;
    }

    /** Records of the store, newest first, filtered by date type (0 today … 3 30 days), type and status. */
    static Object records(Store s, Req r) {
        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        from.set(Calendar.MILLISECOND, 0);
        int dateType = (int) r.num("dateType", 0);
        long to = Long.MAX_VALUE;
        if (dateType == 1) {
            to = from.getTimeInMillis();
            from.add(Calendar.DAY_OF_MONTH, -1);
        } else if (dateType == 2) {
            from.add(Calendar.DAY_OF_MONTH, -6);
        } else if (dateType == 3) {
            from.add(Calendar.DAY_OF_MONTH, -29);
        }
        JsonArray statuses = r.arr("rightsStatusList");
        String type = r.str("rightsType");
        String storeId = BillingHandler.storeOf(r);
        JsonArray all = new JsonArray();
        JsonArray list = s.list("rights");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject ro = list.get(i).getAsJsonObject();
            long t = ro.get("createTime").getAsLong();
            if (t < from.getTimeInMillis() || t >= to
                    || storeId != null && !storeId.equals(ro.get("storeId").getAsString())
                    || type != null && !type.equals(ro.get("rightsType").getAsString())
                    || statuses.size() > 0 && !statuses.contains(ro.get("rightsStatus"))) {
                continue;
            }
            all.add(record(ro));
        }
        return Store.page(all, r.num("pageNum", 1), r.num("pageSize", 20));
    }

    static Object detail(Store s, JsonObject ro) throws Fail {
        JsonObject d = record(ro);
        d.addProperty("actualRightsStatus", ro.get("rightsStatus").getAsInt());
        d.addProperty("storeId", ro.get("storeId").getAsLong());
        d.addProperty("amountReturnFailReason", ro.has("failReason") && !ro.get("failReason").isJsonNull() ? ro.get("failReason").getAsString() : null);
        d.add("rightsReason", ro.get("rightsReason"));
        d.addProperty("refundMethod", ro.get("refundPaymentType").getAsInt() == 2 ? 1 : 0);
        JsonObject order = s.find("orders", "orderNo", ro.get("orderNo").getAsString());
        JsonObject oi = new JsonObject();
        oi.addProperty("orderNo", ro.get("orderNo").getAsString());
        d.add("orderInfo", oi);
        if (order != null) {
            JsonObject member = s.find("members", "wid", order.get("ecBizWid").getAsString());
            d.add("userNickname", member == null ? null : member.get("nickname"));
            d.addProperty("paymentAmount", order.get("paymentAmount").getAsBigDecimal());
            d.addProperty("paymentType", offline(order) ? 2 : 1);
            JsonObject merchant = s.list("merchants").size() > 0 ? s.list("merchants").get(0).getAsJsonObject() : new JsonObject();
            JsonObject store = store(merchant, order);
            d.add("processStoreTitle", store.get("itemName"));
            d.add("storeTitle", store.get("itemName"));
        }
        JsonObject both = goods(s, ro.get("skuId").getAsLong());
        JsonObject g = new JsonObject();
        if (both != null) {
            g.add("goodsTitle", both.getAsJsonObject("goods").get("title"));
            g.add("skuName", both.getAsJsonObject("sku").get("specs"));
            g.add("price", both.getAsJsonObject("sku").get("salePrice"));
            g.add("imageUrl", both.getAsJsonObject("goods").get("defaultImageUrl"));
        }
        g.addProperty("skuNum", ro.get("num").getAsInt());
        d.add("goods", g);
        JsonObject op = new JsonObject();
        op.add("operatorName", ro.get("operatorName"));
        op.add("operatorPhone", ro.get("operatorPhone"));
        d.add("operatorInfo", op);
        JsonObject pay = new JsonObject();
        pay.addProperty("refundPaymentType", ro.get("refundPaymentType").getAsInt());
        pay.add("refundPaymentMethodName", ro.get("refundPaymentMethodName"));
        pay.add("refundCustomPayMethodName", ro.get("refundCustomPayMethodName"));
        d.add("refundPaymentInfo", pay);
        JsonObject vo = new JsonObject();
        vo.add("rightsInfo", d);
        return vo;
    }

    static JsonObject failed(Store s, Req r) throws Fail {
        JsonObject ro = rights(s, r.need("rightsId"));
        if (ro.get("rightsStatus").getAsInt() != 9) {
            throw new Fail("该售后单不是退款失败状态");
        }
        return ro;
    }

    static JsonObject ok(boolean ok) {
        JsonObject vo = new JsonObject();
        vo.addProperty("success", ok);
        vo.addProperty("isSuccess", ok);
        return vo;
    }

    /** A failed refund paid back at the counter instead: the chosen offline channel, done. */
    static Object toOffline(Store s, Req r) throws Fail {
        JsonObject ro = failed(s, r);
        ro.addProperty("refundPaymentType", (int) r.num("refundPaymentType", 2));
        ro.add("refundPaymentMethodId", r.param.get("refundPaymentMethodId"));
        ro.add("refundCustomPayMethodId", r.param.get("refundCustomPayMethodId"));
        ro.addProperty("refundCustomPayMethodName", r.str("refundCustomPayMethodName"));
        JsonObject m = s.find("paymentMethods", "paymentMethodId", r.need("refundPaymentMethodId"));
        ro.addProperty("refundPaymentMethodName", r.str("refundCustomPayMethodName") != null ? r.str("refundCustomPayMethodName")
                : m != null ? m.get("paymentMethodDes").getAsString() : "线下");
        settle(ro, true);
        return ok(true);
    }

    /** A failed refund sent again through the original channel: done only while the channel is open. */
    static Object again(Store s, Req r) throws Fail {
        JsonObject ro = failed(s, r);
        JsonObject merchant = s.list("merchants").size() > 0 ? s.list("merchants").get(0).getAsJsonObject() : new JsonObject();
        boolean open = !merchant.has("refundChannelOpen") || merchant.get("refundChannelOpen").getAsBoolean();
        settle(ro, open);
        return ok(open);
    }

    /** The returned goods (rights type 1) of the given rights orders, as single products to stock. */
    static Object singleProducts(Store s, Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : r.arr("referIdList")) {
            JsonObject ro = s.find("rights", "id", e.getAsString());
            if (ro == null || ro.get("rightsType").getAsInt() != 1) {
                continue;
            }
            JsonObject both = goods(s, ro.get("skuId").getAsLong());
            JsonObject p = new JsonObject();
            p.addProperty("referId", ro.get("id").getAsLong());
            p.addProperty("singleProductId", ro.get("skuId").getAsLong());
            p.addProperty("singleProductCode", barcode(s, ro.get("skuId").getAsLong()));
            p.addProperty("singleProductNum", ro.get("num").getAsInt());
            p.addProperty("singleProductStatus", both == null ? 1 : 0);
            p.addProperty("isStocked", ro.get("stocked").getAsBoolean());
            if (both != null) {
                p.add("singleProductTitle", both.getAsJsonObject("goods").get("title"));
                p.add("imageUrl", both.getAsJsonObject("goods").get("defaultImageUrl"));
            }
            list.add(p);
        }
        JsonObject vo = new JsonObject();
        vo.add("singleProductInfoForOrderVoList", list);
        return vo;
    }

    /**
     * Puts returned goods back in stock (batchCreateInventoryOrderVo [{referId,
     * batchCreateInventoryOrderItemVo [{singleProductId, stockChangeNum}]}]): each rights order once,
     * at most its returned number; a refused one is listed in failReferIdList.
     */
    static Object putBack(Store s, Req r) {
        JsonArray failed = new JsonArray();
        for (JsonElement e : r.arr("batchCreateInventoryOrderVo")) {
            JsonObject order = e.getAsJsonObject();
            JsonObject ro = order.has("referId") ? s.find("rights", "id", order.get("referId").getAsString()) : null;
            if (ro == null || ro.get("rightsType").getAsInt() != 1 || ro.get("stocked").getAsBoolean()) {
                failed.add(order.get("referId"));
                continue;
            }
            long num = 0;
            for (JsonElement i : order.has("batchCreateInventoryOrderItemVo") ? order.getAsJsonArray("batchCreateInventoryOrderItemVo") : new JsonArray()) {
                JsonObject item = i.getAsJsonObject();
                if (item.get("singleProductId").getAsLong() == ro.get("skuId").getAsLong()) {
                    num += item.get("stockChangeNum").getAsLong();
                }
            }
            JsonObject both = goods(s, ro.get("skuId").getAsLong());
            if (both == null || num < 0 || num > ro.get("num").getAsLong()) {
                failed.add(ro.get("id"));
                continue;
            }
            JsonObject stock = both.getAsJsonObject("sku").getAsJsonObject("stock");
            String store = ro.get("storeId").getAsString();
            stock.addProperty(store, (stock.has(store) ? stock.get(store).getAsLong() : 0) + num);
            ro.addProperty("stocked", true);
            ro.addProperty("stockedNum", num);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("result", failed.size() == 0);
        vo.add("failReferIdList", failed);
        return vo;
    }
}
