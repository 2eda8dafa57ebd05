package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Write-offs: pickup packages and coupons, each written off once.
 * A pickup package is a stored order of the list "orders" (SettlementHandler) that has a
 * "selfPickupCode" (and, for a batch, a "batchCode" starting HB); writing it off sets "pickedUp",
 * "chargeOffDate" and "chargeOffUser"; an unpaid one is collected (tradeStatus 1) by the same
 * write-off. A coupon is one of a member's "coupons" (seed: status 0 unused; couponType 1 amount,
 * 2 discount, which the app reads as type 0 代金券, 1 折扣券; received when valid); consuming it
 * sets status 1 and adds a log {code, couponName, couponType, wid, consumeDate, operatorWid,
 * operatorName} to the list "couponConsumeLogs".
 */
class VerifyHandler implements Backend.Area {
    static final String P = "XYCashierSoftware.";

    @Override
    public void register(Backend b) {
        Store s = b.store;
        b.on(P + "verify.querySelfPickupOrderDetail", r -> pkg(s, find(s, "selfPickupCode", r.need("selfPickupCode"))));
        b.on(P + "verify.querySelfPickupOrderDetailByBatchCode", r -> pkg(s, find(s, "batchCode", r.need("batchCode"))));
        b.on(P + "verify.batchChargeOff", r -> chargeOff(s, r));
        b.on(P + "verify.queryPackageInfo", r -> packages(NotesHandler.order(s, r.need("orderNo"))));
        b.on(P + "user.checkConsumeCouponByCode", r -> coupon(s, r.need("code"), true));
        b.on(P + "user.consumeCouponForOffline", r -> consume(s, r));
        b.on(P + "user.queryCouponConsumeLog", r -> logs(s, r));
        b.on(P + "user.getCouponLogByCode", r -> coupon(s, r.need("code"), false));
    }

    static JsonObject find(Store s, String field, String code) throws Backend.Fail {
        JsonObject o = s.find("orders", field, code);
        if (o == null) {
            throw new Backend.Fail("提货码不存在");
        }
        return o;
    }

    static boolean pickedUp(JsonObject o) {
        return o.has("pickedUp") && o.get("pickedUp").getAsBoolean();
    }

    /** The package of an order: its lines as goods, status 1 to pick up or 2 picked up. */
    static JsonObject pkg(Store s, JsonObject o) {
        JsonObject vo = NotesHandler.detail(s, o);
        long orderNo = o.get("orderNo").getAsLong();
        vo.addProperty("selfPickupCode", o.get("selfPickupCode").getAsString());
        vo.addProperty("selfPickupOrderId", orderNo);
        JsonArray ids = new JsonArray();
        ids.add(orderNo);
        vo.add("selfPickupOrderIdList", ids);
        vo.addProperty("orderCreateTime", NotesHandler.time(o));
        vo.addProperty("selfPickupOrderStatus", pickedUp(o) ? 2 : 1);
        vo.addProperty("selfPickupOrderStatusName", pickedUp(o) ? "已提货" : "待提货");
        vo.addProperty("enableHandle", pickedUp(o) ? 0 : 1);
        JsonArray goods = new JsonArray();
        JsonArray lines = RefundHandler.lines(o);
        for (int i = 0; i < lines.size(); i++) {
            JsonObject it = vo.getAsJsonArray("itemList").get(i).getAsJsonObject();
            long skuId = lines.get(i).getAsJsonObject().get("skuId").getAsLong();
            JsonObject g = new JsonObject();
            g.add("orderItemId", it.get("id"));
            g.addProperty("skuId", skuId);
            JsonObject owner = RefundHandler.goods(s, skuId);
            g.addProperty("goodsId", owner == null ? 0 : owner.getAsJsonObject("goods").get("goodsId").getAsLong());
            g.add("goodsTitle", it.get("goodsTitle"));
            g.add("skuName", it.get("skuName"));
            g.add("price", it.get("price"));
            g.add("skuNum", it.get("skuNum"));
            g.addProperty("rightsStatus", it.has("rightsStatus") ? it.get("rightsStatus").getAsInt() : 0);
            goods.add(g);
        }
        vo.add("selfPickupGoodsList", goods);
        vo.addProperty("channelTypeName", o.has("operatorId") ? "收银台" : "线上商城");
        vo.getAsJsonObject("merchantInfo").add("processStoreTitle", vo.get("storeTitle"));
        return vo;
    }

    static JsonObject ok() {
        JsonObject vo = new JsonObject();
        vo.addProperty("success", true);
        return vo;
    }

    static JsonObject chargeOff(Store s, Backend.Req r) throws Backend.Fail {
        JsonArray list = r.arr("orderList");
        if (list.size() == 0) {
            throw new Backend.Fail("400", "missing orderList");
        }
        JsonObject user = r.user();
        for (JsonElement e : list) {
            JsonObject o = NotesHandler.order(s, e.getAsJsonObject().get("orderNo").getAsString());
            if (!o.has("selfPickupCode")) {
                throw new Backend.Fail("该订单不是自提订单");
            }
            if (pickedUp(o)) {
                throw new Backend.Fail("该订单已核销");
            }
            if (o.get("tradeStatus").getAsInt() == 2) {
                throw new Backend.Fail("订单已取消，不能核销");
            }
        }
        for (JsonElement e : list) {
            JsonObject o = NotesHandler.order(s, e.getAsJsonObject().get("orderNo").getAsString());
            if (o.get("tradeStatus").getAsInt() == 0) {
                o.addProperty("tradeStatus", 1);
            }
            o.addProperty("pickedUp", true);
            o.addProperty("chargeOffDate", System.currentTimeMillis());
            o.add("chargeOffUser", user.get("nickName"));
        }
        return ok();
    }

    /** The packages of an order: one, its pickup package. */
    static JsonObject packages(JsonObject o) {
        JsonObject vo = new JsonObject();
        vo.addProperty("orderNo", o.get("orderNo").getAsLong());
        JsonArray list = new JsonArray();
        if (o.has("selfPickupCode")) {
            vo.addProperty("deliveryType", 3);
            vo.addProperty("deliveryTypeName", "到店自提");
            JsonObject p = new JsonObject();
            p.addProperty("id", o.get("orderNo").getAsLong());
            p.addProperty("packageName", "包裹1");
            p.addProperty("deliveryNo", o.get("selfPickupCode").getAsString());
            p.addProperty("logisticsStatus", pickedUp(o) ? 2 : 1);
            if (pickedUp(o)) {
                p.add("chargeOffDate", o.get("chargeOffDate"));
                p.add("chargeOffUserName", o.get("chargeOffUser"));
            }
            list.add(p);
        }
        vo.add("logisticsOrderList", list);
        return vo;
    }

    /** A member's coupon by code, with its owner. */
    static JsonObject[] findCoupon(Store s, String code) throws Backend.Fail {
        for (JsonElement m : s.list("members")) {
            JsonObject member = m.getAsJsonObject();
            if (member.has("coupons")) {
                JsonObject c = Store.find(member.getAsJsonArray("coupons"), "code", code);
                if (c != null) {
                    return new JsonObject[]{member, c};
                }
            }
        }
        throw new Backend.Fail("券码不存在");
    }

    /** The coupon for the write-off desk (check) or for the records (with its consume log). */
    static JsonObject coupon(Store s, String code, boolean check) throws Backend.Fail {
        JsonObject[] mc = findCoupon(s, code);
        JsonObject c = mc[1];
        JsonObject log = Store.find(s.list("couponConsumeLogs"), "code", code);
        if (!check && log == null) {
            throw new Backend.Fail("没有该券的核销记录");
        }
        JsonObject vo = new JsonObject();
        vo.add("wid", mc[0].get("wid"));
        vo.add("userNickName", mc[0].get("nickname"));
        vo.add("cardTemplateId", c.get("couponId"));
        vo.add("code", c.get("code"));
        vo.add("name", c.get("name"));
        vo.addProperty("type", c.get("couponType").getAsInt() - 1);
        vo.add("cashTicketAmt", c.get("amount"));
        vo.add("cashTicketCondition", c.get("threshold"));
        vo.add("discount", c.get("discount"));
        vo.add("startDate", c.get("validFrom"));
        vo.add("publishTime", c.get("validFrom"));
        vo.add("expDate", c.get("validTo"));
        vo.add("status", c.get("status"));
        if (c.get("status").getAsInt() != 0) {
            vo.addProperty("unableUseReason", "券已使用");
        } else if (c.get("validTo").getAsLong() < System.currentTimeMillis()) {
            vo.addProperty("unableUseReason", "券已过期");
        }
        if (log != null) {
            vo.add("consumeDate", log.get("consumeDate"));
            vo.add("operatorName", log.get("operatorName"));
        }
        return vo;
    }

    static JsonObject consume(Store s, Backend.Req r) throws Backend.Fail {
        JsonObject vo = coupon(s, r.need("code"), true);
        if (vo.has("unableUseReason")) {
            throw new Backend.Fail(vo.get("unableUseReason").getAsString());
        }
        JsonObject user = r.user();
        JsonObject[] mc = findCoupon(s, r.need("code"));
        mc[1].addProperty("status", 1);
        JsonObject log = new JsonObject();
        log.add("code", mc[1].get("code"));
        log.add("couponName", mc[1].get("name"));
        log.add("couponType", vo.get("type"));
        log.add("wid", mc[0].get("wid"));
        log.addProperty("consumeDate", System.currentTimeMillis());
        log.add("operatorWid", user.get("wid"));
        log.add("operatorName", user.get("nickName"));
        s.list("couponConsumeLogs").add(log);
        return ok();
    }

    /** The consume logs, newest first, filtered by date and operator (searchType 15 keyword). */
    static JsonObject logs(Store s, Backend.Req r) {
        JsonObject q = r.obj("queryParameter");
        long dateType = q.has("dateType") ? q.get("dateType").getAsLong() : 0;
        String keyword = q.has("keyword") && !q.get("keyword").isJsonNull() ? q.get("keyword").getAsString().replaceAll("\\.0$", "") : null;
        JsonArray all = new JsonArray();
        JsonArray logs = s.list("couponConsumeLogs");
        for (int i = logs.size() - 1; i >= 0; i--) {
            JsonObject log = logs.get(i).getAsJsonObject();
            if (!NotesHandler.inRange(log.get("consumeDate").getAsLong(), dateType)
                    || keyword != null && !keyword.isEmpty() && !keyword.equals(log.get("operatorWid").getAsString())) {
                continue;
            }
            all.add(Store.pick(log, "code", "couponName", "couponType", "consumeDate"));
        }
        long page = r.num("pageIndex", r.num("pageNum", 1));
        JsonObject vo = Store.page(all, page, r.num("pageSize", 30));
        vo.addProperty("pageNum", page);
        vo.addProperty("pageSize", r.num("pageSize", 30));
        return vo;
    }
}
