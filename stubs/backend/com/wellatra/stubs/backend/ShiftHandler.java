package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellatra.stubs.backend.Backend.Fail;
import com.wellatra.stubs.backend.Backend.Req;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shift handover: start work, shift data, exchange, records.
 * An open shift lives in the map "workShifts" (wid to {wid, storeId, workStart}); a handed-over
 * one in the list "shiftRecords" (the app's ShiftDetailsVO plus wid, storeId, workStart, end).
 * A shift's figures are the paid orders of its store that its cashier took (list "orders", see
 * SettlementHandler; an order's "operatorId") paid since the shift began: receipts by payment
 * name, cash (product code 888) apart, and refunds (an order's refundAmount). The records of
 * all cashiers are asked for with accountWid 0 (or none).
 */
class ShiftHandler implements Backend.Area {
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void register(Backend b) {
        Store s = b.store;
        b.on("XYCashierSoftware.shift.startWork", r -> {
            JsonObject shift = open(s, r);
            return UserHandler.obj("result", shift != null);
        });
        b.on("XYCashierSoftware.shift.queryExchangeWorkData", r -> figures(s, r, open(s, r), new Date().getTime()));
        b.on("XYCashierSoftware.shift.exchangeWork", r -> {
            JsonObject u = r.user();
            JsonObject shift = open(s, r);
            JsonObject rec = figures(s, r, shift, new Date().getTime());
            long id = s.nextId("shift");
            rec.addProperty("recordId", id);
            rec.addProperty("remark", r.str("remark"));
            rec.addProperty("wid", u.get("wid").getAsLong());
            rec.addProperty("storeId", shift.get("storeId").getAsString());
            rec.addProperty("end", new Date().getTime());
            s.list("shiftRecords").add(rec);
            s.map("workShifts").remove(u.get("wid").getAsString());
            JsonObject vo = UserHandler.obj("recordId", id);
            vo.addProperty("isSuccess", true);
            return vo;
        });
        b.on("XYCashierSoftware.shift.queryShiftRecordByPage", r -> {
            JsonObject q = r.obj("queryParameter");
            long from = periodStart(q.has("dateType") ? q.get("dateType").getAsInt() : 0);
            long to = q.has("dateType") && q.get("dateType").getAsInt() == 1 ? from + DAY : Long.MAX_VALUE;
            String wid = q.has("accountWid") && !q.get("accountWid").isJsonNull() && q.get("accountWid").getAsLong() != 0 ? q.get("accountWid").getAsString() : null;
            String store = BillingHandler.storeOf(r);
            JsonArray rows = new JsonArray();
            JsonArray all = s.list("shiftRecords");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject rec = all.get(i).getAsJsonObject();
                long end = rec.get("end").getAsLong();
                if (end < from || end >= to || (wid != null && !wid.equals(rec.get("wid").getAsString()))
                        || (store != null && !store.equals(rec.get("storeId").getAsString()))) {
                    continue;
                }
                JsonObject row = Store.pick(rec, "recordId", "cashierName", "paymentAmount", "officeTime");
                rows.add(row);
            }
            return Store.page(rows, r.num("pageIndex", 1), r.num("pageSize", 30));
        });
        b.on("XYCashierSoftware.shift.queryExchangeDetail", r -> {
            JsonObject rec = s.find("shiftRecords", "recordId", r.need("recordId"));
            if (rec == null) {
                throw new Fail("交班记录不存在");
            }
            return rec;
        });
        b.on("XYCashierSoftware.base.queryAccountRoleList", r -> {
            JsonObject m = UserHandler.merchant(r);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("users")) {
                JsonObject u = e.getAsJsonObject();
                for (JsonElement pid : u.getAsJsonArray("pids")) {
                    if (pid.getAsString().equals(m.get("pid").getAsString())) {
                        JsonObject c = UserHandler.obj("loginWid", u.get("wid").getAsLong());
                        c.addProperty("accountName", u.get("nickName").getAsString());
                        c.addProperty("loginName", u.get("phone").getAsString());
                        list.add(c);
                    }
                }
            }
            JsonObject page = Store.page(list, r.num("pageIndex", 1), r.num("pageSize", 30));
            page.addProperty("pageNum", r.num("pageIndex", 1));
            return page;
        });
    }

    static final long DAY = 24L * 3600 * 1000;

    /** Start of the period of a records filter: 0 today, 1 yesterday, 2 the last 7 days, 3 the last 30. */
    static long periodStart(int dateType) {
        long today;
        try {
            today = new SimpleDateFormat("yyyy-MM-dd").parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        switch (dateType) {
            case 1: return today - DAY;
            case 2: return today - 6 * DAY;
            case 3: return today - 29 * DAY;
            default: return today;
        }
    }

    /** The cashier's open shift in the session's store, begun now when there is none. */
    static JsonObject open(Store s, Req r) throws Fail {
        JsonObject u = r.user();
        String store = BillingHandler.storeOf(r);
        if (store == null) {
            throw new Fail("请先选择门店");
        }
        JsonObject shifts = s.map("workShifts");
        JsonObject shift = shifts.has(u.get("wid").getAsString()) ? shifts.getAsJsonObject(u.get("wid").getAsString()) : null;
        if (shift == null) {
            shift = UserHandler.obj("wid", u.get("wid").getAsLong());
            shift.addProperty("storeId", store);
            shift.addProperty("workStart", new Date().getTime());
            shifts.add(u.get("wid").getAsString(), shift);
        }
        return shift;
    }

    /** The ShiftDetailsVO of a shift from its start until end. */
    static JsonObject figures(Store s, Req r, JsonObject shift, long end) throws Fail {
        JsonObject u = r.user();
        long start = shift.get("workStart").getAsLong();
        String store = shift.get("storeId").getAsString();
        BigDecimal cash = BigDecimal.ZERO, paid = BigDecimal.ZERO, refunded = BigDecimal.ZERO;
        long count = 0;
        int refunds = 0;
        Map<String, BigDecimal> byChannel = new LinkedHashMap<>();
        Map<String, BigDecimal> refundByChannel = new LinkedHashMap<>();
        Map<String, Long> codes = new LinkedHashMap<>();
        for (JsonElement e : s.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("tradeStatus") || o.get("tradeStatus").getAsInt() != 1 || !o.has("paymentTime")
                    || !store.equals(o.has("storeId") && !o.get("storeId").isJsonNull() ? o.get("storeId").getAsString() : store)
                    || !o.has("operatorId") || !u.get("wid").getAsString().equals(o.get("operatorId").getAsString())) {
                continue;
            }
            long at;
            try {
                at = new SimpleDateFormat(TIME).parse(o.get("paymentTime").getAsString()).getTime();
            } catch (ParseException ex) {
                continue;
            }
            if (at < start - 999 || at > end) {
                continue;
            }
            BigDecimal amount = o.get("paymentAmount").getAsBigDecimal();
            String channel = o.has("paymentName") ? o.get("paymentName").getAsString() : "其他";
            long code = o.has("productCode") ? o.get("productCode").getAsLong() : 0;
            count++;
            paid = paid.add(amount);
            if (code == SettlementHandler.CASH) {
                cash = cash.add(amount);
            }
            byChannel.merge(channel, amount, BigDecimal::add);
            codes.put(channel, code);
            if (o.has("refundAmount") && !o.get("refundAmount").isJsonNull()) {
                BigDecimal back = o.get("refundAmount").getAsBigDecimal();
                refunds++;
                refunded = refunded.add(back);
                refundByChannel.merge(channel, back, BigDecimal::add);
                if (code == SettlementHandler.CASH) {
                    cash = cash.subtract(back);
                }
            }
        }
        JsonObject vo = new JsonObject();
        JsonObject m = s.find("merchants", "pid", r.session() != null && r.session().has("pid") ? r.session().get("pid").getAsString() : "");
        JsonObject sub = m == null ? null : Store.find(m.getAsJsonArray("subStores"), "itemId", store);
        vo.addProperty("storeName", sub != null ? sub.get("itemName").getAsString() : m != null ? m.get("merchantName").getAsString() : "");
        vo.addProperty("cashierName", u.get("nickName").getAsString());
        vo.addProperty("cashierPhone", u.get("phone").getAsString());
        vo.addProperty("workTime", new SimpleDateFormat(TIME).format(new Date(start)));
        vo.addProperty("closeTime", new SimpleDateFormat(TIME).format(new Date(end)));
        long minutes = (end - start) / 60000;
        vo.addProperty("officeTime", minutes / 60 + "小时" + minutes % 60 + "分钟");
        vo.addProperty("orderNum", count);
        vo.addProperty("cashAmount", cash);
        vo.addProperty("paymentAmount", paid);
        vo.addProperty("rightsAmount", refunded);
        vo.addProperty("rightsNum", refunds);
        vo.addProperty("writeOffNum", 0);
        vo.addProperty("writeOffAmount", BigDecimal.ZERO);
        JsonArray channels = new JsonArray();
        for (Map.Entry<String, BigDecimal> c : byChannel.entrySet()) {
            JsonObject ch = UserHandler.obj("channelCode", codes.get(c.getKey()));
            ch.addProperty("channelName", c.getKey());
            ch.addProperty("collectionAmount", c.getValue().toPlainString());
            channels.add(ch);
        }
        vo.add("collectionChannelList", channels);
        JsonArray rights = new JsonArray();
        for (Map.Entry<String, BigDecimal> c : refundByChannel.entrySet()) {
            JsonObject ch = UserHandler.obj("channelCode", codes.get(c.getKey()));
            ch.addProperty("channelName", c.getKey());
            ch.addProperty("rightsAmount", c.getValue());
            rights.add(ch);
        }
        vo.add("rightsChannelList", rights);
        return vo;
    }
}
