/*
 * Registers handlers that answer receipt printing, customer-display configuration and
 * material-image requests from the shared Store. receipt picks its source record from receiptType
 * and the key in printReceiptInfoVo, fails when that record is missing, and builds head, body and
 * footer text with center and row, padded to 32 or 48 columns where any char at or above 0x80
 * counts as two. The display config of a store is created on its first query with scenes 1 and 2,
 * and the update operation then replaces only the open and free entries that the request sends as
 * objects. Image groups and images are filtered to the merchant's pid, and each uploaded image is
 * appended to "materialImgs" with an id from nextId.
 */
package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellatra.stubs.backend.Backend.Fail;
import com.wellatra.stubs.backend.Backend.Req;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Settings: receipts to print, customer display config, material images.
 * A receipt is built from what it is for: a handover record ("shiftRecords", receipt type 5), an
 * order ("orders", types 1 and 2, by orderNo), a recharge ("rechargeOrders", type 3, by orderNo), an
 * opened card ("memberCards", type 4, by traceId, its card code) or, with nothing given, a test page
 * of the type.
 * Lines are laid out for the paper (receiptFormat 58: 32 columns, 80: 48). The customer display
 * config is kept per store in the map "screenConfigs"; the images in the list "materialImgs",
 * their groups in "materialGroups".
 */
class SettingsHandler implements Backend.Area {
    static final String[] TYPES = {"", "购物小票", "消费小票", "充值小票", "开卡小票", "交班小票"};

    @Override
    public void register(Backend b) {
        Store s = b.store;
        b.on("XYCashierSoftware.settings.printReceipt", r -> receipt(s, r));
        b.on("XYCashierSoftware.presentation.querySecondaryScreenConfig", r -> screenConfig(s, r));
        b.on("XYCashierSoftware.presentation.updateOrCreateSSConfig", r -> {
            JsonObject config = screenConfig(s, r);
            for (String k : new String[]{"secondaryScreenOpenConfig", "secondaryScreenFreeConfig"}) {
                if (r.param.has(k) && r.param.get(k).isJsonObject()) {
                    config.add(k, r.obj(k).deepCopy());
                }
            }
            JsonObject vo = UserHandler.obj("success", true);
            vo.addProperty("isSuccess", true);
            return vo;
        });
        b.on("XYCashierSoftware.material.getImgGroupsByPidAndCid", r -> {
            // the app puts its own "全部图片" entry (id 0) first
            JsonArray groups = new JsonArray();
            String pid = pid(r);
            for (JsonElement e : s.list("materialGroups")) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                if (g.has("pid") && !g.get("pid").getAsString().equals(pid)) {
                    continue;
                }
                g.addProperty("imgNum", images(s, r, g.get("id").getAsString()).size());
                groups.add(g);
            }
            return Store.page(groups, 1, groups.size() + 1);
        });
        b.on("XYCashierSoftware.material.queryImgsByPid", r -> {
            String group = r.str("groupId");
            return Store.page(images(s, r, group == null || group.equals("0") ? null : group), r.num("pageIndex", 1), r.num("pageSize", 30));
        });
        b.on("XYCashierSoftware.material.imgUpload", r -> {
            JsonArray results = new JsonArray();
            String pid = pid(r);
            for (JsonElement e : r.arr("imgs")) {
                JsonObject up = e.getAsJsonObject();
                String url = up.has("url") ? up.get("url").getAsString() : up.has("fileUrl") ? up.get("fileUrl").getAsString() : null;
                if (url == null) {
                    throw new Fail("400", "missing url");
                }
                JsonObject img = UserHandler.obj("id", s.nextId("materialImg"));
                img.addProperty("pid", Long.parseLong(pid));
                img.addProperty("groupId", r.num("groupId", 0));
                img.addProperty("key", up.has("key") ? up.get("key").getAsString() : url);
                img.addProperty("url", url);
                s.list("materialImgs").add(img);
                JsonObject res = UserHandler.obj("result", true);
                res.addProperty("imgId", img.get("id").getAsLong());
                results.add(res);
            }
            return Store.page(results, 1, results.size() + 1);
        });
    }

    static String pid(Req r) throws Fail {
        return UserHandler.merchant(r).get("pid").getAsString();
    }

    static JsonArray images(Store s, Req r, String group) throws Fail {
        String pid = pid(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("materialImgs")) {
            JsonObject img = e.getAsJsonObject();
            if (img.get("pid").getAsString().equals(pid) && (group == null || img.get("groupId").getAsString().equals(group))) {
                out.add(img);
            }
        }
        return out;
    }

    /** The store's config, made on first use: text and QR codes both while billing and idle. */
    static JsonObject screenConfig(Store s, Req r) throws Fail {
        String store = BillingHandler.storeOf(r);
        if (store == null) {
            throw new Fail("请先选择门店");
        }
        JsonObject configs = s.map("screenConfigs");
        if (!configs.has(store)) {
            JsonObject c = new JsonObject();
            int scene = 1;
            for (String k : new String[]{"secondaryScreenOpenConfig", "secondaryScreenFreeConfig"}) {
                JsonObject item = UserHandler.obj("displayWay", 0);
                item.addProperty("displayScene", scene++);
                JsonObject qr = UserHandler.obj("isHaveApplet", 1);
                qr.addProperty("isHaveMember", 1);
                qr.addProperty("isHavePublicAccount", 1);
                qr.addProperty("text", UserHandler.merchant(r).get("merchantName").getAsString());
                item.add("promotionQRCodeConfig", qr);
                item.add("carouselPicture", UserHandler.obj("pictureList", new JsonArray()));
                c.add(k, item);
            }
            configs.add(store, c);
        }
        return configs.getAsJsonObject(store);
    }

    static JsonObject receipt(Store s, Req r) throws Fail {
        int type = (int) r.num("receiptType", 1);
        int cols = r.num("receiptFormat", 80) == 58 ? 32 : 48;
        JsonObject info = r.obj("printReceiptInfoVo");
        String line = "-".repeat(cols) + "\n";
        StringBuilder head = new StringBuilder(), body = new StringBuilder(), foot = new StringBuilder();
        JsonObject vo = UserHandler.obj("receiptType", type);
        String title = type > 0 && type < TYPES.length ? TYPES[type] : "小票";
        if (type == 5 && info.has("recordId")) {
            JsonObject rec = s.find("shiftRecords", "recordId", info.get("recordId").getAsString());
            if (rec == null) {
                throw new Fail("交班记录不存在");
            }
            head.append(center(title, cols)).append(rec.get("storeName").getAsString()).append('\n').append(line);
            body.append(row("收银员", rec.get("cashierName").getAsString(), cols))
                    .append(row("上班时间", rec.get("workTime").getAsString(), cols))
                    .append(row("交班时间", rec.get("closeTime").getAsString(), cols))
                    .append(line)
                    .append(row("总笔数", rec.get("orderNum").getAsString(), cols))
                    .append(row("总收款", rec.get("paymentAmount").getAsString(), cols))
                    .append(row("现金实收", rec.get("cashAmount").getAsString(), cols));
            for (JsonElement c : rec.getAsJsonArray("collectionChannelList")) {
                body.append(row("  " + c.getAsJsonObject().get("channelName").getAsString(),
                        c.getAsJsonObject().get("collectionAmount").getAsString(), cols));
            }
            body.append(row("退款金额", rec.get("rightsAmount").getAsString(), cols))
                    .append(row("退款笔数", rec.get("rightsNum").getAsString(), cols));
            String remark = rec.has("remark") && !rec.get("remark").isJsonNull() ? rec.get("remark").getAsString() : "";
            if (!remark.isEmpty()) {
                body.append(line).append("备注：").append(remark).append('\n');
            }
            foot.append(line).append("打印时间：").append(now()).append("\n\n");
        } else if (type == 3 && info.has("orderNo") && !info.get("orderNo").isJsonNull()) {
            JsonObject o = s.find("rechargeOrders", "parentOrderNo", info.get("orderNo").getAsString());
            if (o == null) {
                throw new Fail("订单不存在");
            }
            JsonObject m = s.find("members", "wid", o.get("customerWid").getAsString());
            head.append(center(title, cols)).append(line).append("订单号：").append(o.get("orderNo").getAsString()).append('\n');
            body.append(line).append(row("会员", m.get("nickname").getAsString(), cols))
                    .append(row("充值金额", o.get("amount").getAsString(), cols))
                    .append(row("当前余额", m.get("currentBalance").getAsString(), cols));
            foot.append(line).append("支付时间：").append(o.has("payTime")
                    ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.get("payTime").getAsLong())) : now()).append("\n\n");
            vo.addProperty("orderNo", o.get("orderNo").getAsString());
        } else if (type == 4 && info.has("traceId") && !info.get("traceId").isJsonNull()) {
            JsonObject card = s.find("memberCards", "cardCode", info.get("traceId").getAsString());
            if (card == null) {
                throw new Fail("小票数据不存在");
            }
            JsonObject m = s.find("members", "wid", card.get("customerWid").getAsString());
            head.append(center(title, cols)).append(line);
            body.append(row("会员卡", card.get("cardName").getAsString(), cols))
                    .append(row("卡号", card.get("cardCode").getAsString(), cols))
                    .append(row("手机号", m.get("mobileNo").getAsString(), cols));
            // the paid open-card order of this card, if it was paid for
            for (JsonElement e : s.list("rechargeOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("paid") && o.get("paid").getAsBoolean() && o.has("membershipCardTemplateId")
                        && o.get("customerWid").getAsString().equals(card.get("customerWid").getAsString())
                        && o.get("membershipCardTemplateId").getAsString().equals(card.get("membershipCardTemplateId").getAsString())) {
                    body.append(row("订单号", o.get("orderNo").getAsString(), cols)).append(row("付费金额", o.get("amount").getAsString(), cols));
                }
            }
            foot.append(line).append("打印时间：").append(now()).append("\n\n");
        } else if (info.has("orderNo") && !info.get("orderNo").isJsonNull()) {
            JsonObject o = s.find("orders", "orderNo", info.get("orderNo").getAsString());
            if (o == null) {
                throw new Fail("订单不存在");
            }
            head.append(center(title, cols)).append(line).append("订单号：").append(o.get("orderNo").getAsString()).append('\n');
            body.append(line);
            // the order's lines as the commit keeps them: commodity [{goodsTitle, buyNum, salePrice}]
            if (o.has("commodity") && o.get("commodity").isJsonArray()) {
                for (JsonElement g : o.getAsJsonArray("commodity")) {
                    JsonObject goods = g.getAsJsonObject();
                    String name = goods.has("goodsTitle") ? goods.get("goodsTitle").getAsString() : "商品";
                    String num = goods.has("buyNum") ? "x" + goods.get("buyNum").getAsString() : "";
                    body.append(row(name + num, goods.has("salePrice") ? goods.get("salePrice").getAsString() : "", cols));
                }
            }
            body.append(row("实付", o.get("paymentAmount").getAsString(), cols));
            if (o.has("paymentName")) {
                body.append(row("支付方式", o.get("paymentName").getAsString(), cols));
            }
            foot.append(line).append("支付时间：").append(o.has("paymentTime") ? o.get("paymentTime").getAsString() : now()).append("\n\n");
            vo.addProperty("orderNo", o.get("orderNo").getAsString());
        } else if (r.num("printRemark", 0) == 0) {
            head.append(center("打印测试", cols)).append(line);
            body.append(row("小票类型", title, cols)).append(row("纸张", r.num("receiptFormat", 80) + "mm", cols));
            foot.append(line).append(now()).append("\n\n");
        } else {
            throw new Fail("小票数据不存在");
        }
        vo.addProperty("receiptPrintHead", head.toString());
        vo.addProperty("receiptPrintBody", body.toString());
        vo.addProperty("receiptPrintFooter", foot.toString());
        return vo;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Width in printer columns: a CJK character takes two. */
    static int width(String t) {
        int w = 0;
        for (char c : t.toCharArray()) {
            w += c < 0x80 ? 1 : 2;
        }
        return w;
    }

    static String center(String t, int cols) {
        return " ".repeat(Math.max(0, (cols - width(t)) / 2)) + t + "\n";
    }

    static String row(String left, String right, int cols) {
        return left + " ".repeat(Math.max(1, cols - width(left) - width(right))) + right + "\n";
    }
}
