package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Order notes (sales records): the stored orders of the list "orders" (SettlementHandler) as the
 * notes list, one order's detail and, for virtual orders, the coupon codes they delivered.
 * The order status of a note comes from the stored order: tradeStatus 0 → 0 (unpaid), 2 → 4
 * (cancelled); a paid order is 3 (done), or 1 (to deliver) while it has a pickup package not yet
 * written off (VerifyHandler sets "pickedUp"). The operator is the order's "operatorId".
 * dateType: 0 today, 1 yesterday, 2 last 7 days, 3 last 30 days (by createTime, else paymentTime;
 * with timeType 2 by the write-off time). deliveryTypes: 3 pickup orders, 4 counter sales.
 */
class NotesHandler implements Backend.Area {
    static final String P = "XYCashierSoftware.notes.";

    @Override
    public void register(Backend b) {
        Store s = b.store;
        b.on(P + "queryOrderList", r -> list(s, r));
        b.on(P + "queryOrderDetail", r -> detail(s, order(s, r.need("orderNo"))));
        b.on(P + "queryDeliveryOrderDetail", r -> delivery(order(s, r.need("orderNo"))));
    }

    static JsonObject order(Store s, String orderNo) throws Backend.Fail {
        JsonObject o = s.find("orders", "orderNo", orderNo);
        if (o == null) {
            throw new Backend.Fail("订单不存在");
        }
        return o;
    }

    static int status(JsonObject o) {
        int trade = o.get("tradeStatus").getAsInt();
        if (trade == 0) {
            return 0;
        }
        if (trade == 2) {
            return 4;
        }
        boolean pickup = o.has("selfPickupCode") && !(o.has("pickedUp") && o.get("pickedUp").getAsBoolean());
        return pickup ? 1 : 3;
    }

    static String statusName(int status) {
        return new String[]{"待付款", "待发货", "已发货", "已完成", "已取消"}[status];
    }

    static int orderType(JsonObject o) {
        return o.has("orderType") ? o.get("orderType").getAsInt() : 1;
    }

    static long time(JsonObject o) {
        if (o.has("createTime")) {
            return o.get("createTime").getAsLong();
        }
        if (o.has("paymentTime") && !o.get("paymentTime").isJsonNull()) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.get("paymentTime").getAsString()).getTime();
            } catch (ParseException e) {
                return 0;
            }
        }
        return 0;
    }

    /** Whether the time falls in the dateType's range, ending now. */
    static boolean inRange(long t, long dateType) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long today = c.getTimeInMillis();
        long day = 24L * 3600 * 1000;
        if (dateType == 1) {
            return t >= today - day && t < today;
        }
        long from = dateType == 2 ? today - 6 * day : dateType == 3 ? today - 29 * day : today;
        return t >= from;
    }

    static boolean contains(JsonArray values, long v) {
        for (JsonElement e : values) {
            if (e.getAsLong() == v) {
                return true;
            }
        }
        return false;
    }

    /** The notes page: newest first, filtered by date, order statuses and operator (searchType 15). */
    static JsonObject list(Store s, Backend.Req r) {
        JsonObject q = r.obj("queryParameter");
        long dateType = q.has("dateType") ? q.get("dateType").getAsLong() : 0;
        JsonArray statuses = q.has("orderStatuses") ? q.getAsJsonArray("orderStatuses") : new JsonArray();
        JsonArray types = q.has("orderTypes") ? q.getAsJsonArray("orderTypes") : new JsonArray();
        JsonArray deliveries = q.has("deliveryTypes") ? q.getAsJsonArray("deliveryTypes") : new JsonArray();
        boolean byDelivery = q.has("timeType") && q.get("timeType").getAsInt() == 2;
        String keyword = q.has("keyword") && q.has("searchType") && q.get("searchType").getAsInt() == 15
                ? q.get("keyword").getAsString().replaceAll("\\.0$", "") : null;
        JsonArray all = new JsonArray();
        JsonArray orders = s.list("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            int st = status(o);
            long at = byDelivery ? (o.has("chargeOffDate") ? o.get("chargeOffDate").getAsLong() : -1) : time(o);
            if (at < 0 || !inRange(at, dateType) || statuses.size() > 0 && !contains(statuses, st)
                    || types.size() > 0 && !contains(types, orderType(o))
                    || deliveries.size() > 0 && !contains(deliveries, o.has("selfPickupCode") ? 3 : 4)) {
                continue;
            }
            if (keyword != null && !(o.has("operatorId") && keyword.equals(o.get("operatorId").getAsString()))) {
                continue;
            }
            JsonObject vo = new JsonObject();
            vo.addProperty("orderNo", o.get("orderNo").getAsLong());
            vo.addProperty("orderStatus", st);
            vo.addProperty("orderStatusName", statusName(st));
            vo.addProperty("paymentAmount", o.get("paymentAmount").getAsBigDecimal());
            vo.addProperty("createTime", time(o));
            if (o.has("chargeOffDate")) {
                vo.add("confirmReceivedTime", o.get("chargeOffDate"));
            }
            all.add(vo);
        }
        JsonObject page = Store.page(all, r.num("pageIndex", 1), r.num("pageSize", 30));
        page.addProperty("pageNum", r.num("pageIndex", 1));
        page.addProperty("pageSize", r.num("pageSize", 30));
        return page;
    }

    /** One order as the notes detail: the refund desk's view of it, with the order's own status. */
    static JsonObject detail(Store s, JsonObject o) {
        JsonObject vo = RefundHandler.orderDetail(s, o);
        int st = status(o);
        vo.addProperty("orderType", orderType(o));
        vo.addProperty("orderStatus", st);
        vo.addProperty("orderStatusName", statusName(st));
        vo.addProperty("createTime", time(o));
        if (o.has("operatorId")) {
            vo.getAsJsonObject("merchantInfo").addProperty("operatorId", o.get("operatorId").getAsLong());
        }
        if (st != 0) {
            vo.getAsJsonObject("paymentInfo").addProperty("paymentStatus", st == 4 ? 0 : 1);
        } else {
            vo.getAsJsonObject("paymentInfo").addProperty("paymentStatus", 0);
        }
        JsonArray ops = new JsonArray();
        if (st == 1 || st == 2 || st == 3) {
            JsonObject refund = new JsonObject();
            refund.addProperty("operationType", 19);
            refund.addProperty("name", "退款");
            ops.add(refund);
        }
        vo.add("operationList", ops);
        if (o.has("virtualCoupons")) {
            JsonObject delivery = new JsonObject();
            delivery.addProperty("deliveryType", 5);
            delivery.addProperty("deliveryTypeName", "无需物流");
            vo.add("deliveryDetail", delivery);
        }
        return vo;
    }

    /** The delivery of an order: its virtual coupons ("virtualCoupons") as one coupon item (itemType 3). */
    static JsonObject delivery(JsonObject o) {
        JsonObject vo = new JsonObject();
        JsonArray items = new JsonArray();
        if (o.has("virtualCoupons")) {
            JsonObject it = new JsonObject();
            it.addProperty("itemId", o.get("orderNo").getAsLong() * 100 + 1);
            it.addProperty("orderItemId", 1);
            it.addProperty("itemType", 3);
            it.addProperty("itemDetail", o.get("virtualCoupons").toString());
            items.add(it);
        }
        vo.add("deliveryItems", items);
        return vo;
    }
}
