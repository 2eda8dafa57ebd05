/*
 * Registers customer operations on the shared Backend; each handler reads request fields, reads or
 * changes JSON lists and maps in the shared Store, and returns a JSON object or throws Fail with a
 * message. State carries across calls, so order matters: a code saved by sendIdentifyCode is
 * consumed once by verifyCustomerCode, which also creates a non-member record for an unknown
 * phone; bindCard adds a member card and, once activated, makes the customer a member. A recharge
 * order made by commitDirectTradeConfirmOrder is marked paid only once by payOrder, which adds the
 * amount to the balance only when no card template is attached, so repeating payOrder never
 * credits twice.
 */
package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellatra.stubs.backend.Backend.Fail;
import com.wellatra.stubs.backend.Backend.Req;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Customers: members, points, balance, coupons, status checks, guiders, face-figure limit and upload,
 * identity cards, member cards (open membership) and recharge.
 * The area registers its operations here (b.on(name, op)); names no area registered are answered
 * with errcode 404 "unknown operation" by the dispatcher.
 * Store lists used: "members" (seed), "guiders", "cardTemplates" (membershipCardTemplateId,
 * cardTemplateName, offlineCardWay, needActivate), "rechargeRules" and "recogEquipments" (seed, optional),
 * and the area's own "identityCards", "memberCards", "rechargeOrders", "smsCodes",
 * "equipmentSessions", "figures" (faces the face camera uploaded).
 */
class CustomerHandler implements Backend.Area {
    static final String P = "XYCashierSoftware.";

    @Override
    public void register(Backend b) {
        Store s = b.store;
        b.on(P + "user.checkOpenExternalCustomer", r -> obj("opened", !s.list("recogEquipments").isEmpty()));
        b.on(P + "user.sampleUserInfo", r -> {
            JsonObject m = findMember(s, r.str("searchWid"), r.str("mobileNo"), r.str("membershipCardNo"));
            if (m == null) {
                throw new Fail("未查询到客户");
            }
            return customer(m);
        });
        b.on(P + "user.offlineMemberStatusCheck", r -> {
            JsonObject m = s.find("members", "wid", r.need("customerWid"));
            // errorType: 1 no such customer, 2 not a member (members only may recharge),
            // 3 no phone, 4 frozen; 0 usable.
            int errorType = m == null ? 1 : !bool(m, "isMembership") ? 2
                    : str(m, "mobileNo").isEmpty() ? 3 : bool(m, "isFreeze") ? 4 : 0;
            JsonObject vo = obj("errorType", errorType);
            vo.addProperty("isMember", m != null && bool(m, "isMembership"));
            vo.addProperty("canUse", errorType == 0);
            return vo;
        });
        b.on(P + "user.queryAvailableCouponListRolling", r -> {
            JsonObject m = member(s, r.need("memberWid"));
            long maxId = r.num("maxId", 0);
            long now = System.currentTimeMillis();
            JsonArray list = new JsonArray();
            long last = 0;
            for (JsonElement e : arr(m, "coupons")) {
                JsonObject c = e.getAsJsonObject();
                long id = c.get("couponId").getAsLong();
                if (id <= maxId || c.get("status").getAsInt() != 0 || c.get("validTo").getAsLong() < now || list.size() >= 10) {
                    continue;
                }
                list.add(coupon(c, now));
                last = id;
            }
            JsonObject page = new JsonObject();
            page.addProperty("maxId", last);
            page.addProperty("totalCount", list.size());
            page.add("pageList", list);
            return page;
        });
        b.on(P + "user.guideRelationshipInfo", r -> {
            JsonObject m = member(s, r.need("memberWid"));
            JsonObject g = m.has("guiderWid") ? s.find("guiders", "guiderWid", m.get("guiderWid").getAsString()) : null;
            if (g == null) {
                // no guider: an empty record, which the app shows as blank fields
                return new JsonObject();
            }
            JsonObject vo = obj("customerWid", m.get("wid").getAsLong());
            vo.addProperty("guiderWid", g.get("guiderWid").getAsLong());
            vo.addProperty("guideName", str(g, "guiderName"));
            vo.addProperty("storeId", g.get("storeId").getAsLong());
            vo.addProperty("storeName", str(g, "storeName"));
            vo.addProperty("createTime", m.has("guideBindTime") ? m.get("guideBindTime").getAsLong() : 0);
            vo.addProperty("bindSceneType", 1);
            vo.addProperty("bindSceneTypeDesc", "门店绑定");
            return vo;
        });
        b.on(P + "billing.getCashierGuiderByCustomer", r -> {
            JsonObject m = s.find("members", "wid", r.str("customerWid"));
            JsonObject g = m != null && m.has("guiderWid") ? s.find("guiders", "guiderWid", m.get("guiderWid").getAsString()) : null;
            if (g == null) {
                g = s.find("guiders", "cashierWid", r.str("cashierWid"));
            }
            return g == null ? null : Store.pick(g, "guiderWid", "guiderName", "guiderPhone", "jobNumber", "storeId", "storeName");
        });
        b.on(P + "billing.getGuideOpen", r -> {
            JsonObject vo = obj("guideOpen", s.list("guiders").isEmpty() ? 0 : 1);
            vo.addProperty("pid", r.num("pid", 0));
            return vo;
        });
        b.on(P + "user.queryCustomerFigureLimit", r -> {
            JsonObject m = s.find("members", "wid", r.need("queryWid"));
            JsonObject vo = obj("canGetCustomerFigure", m != null && bool(m, "isMembership") && !m.has("figureUrl"));
            vo.addProperty("queryWid", r.num("queryWid", 0));
            if (m != null) {
                vo.addProperty("nickName", str(m, "nickname"));
                vo.addProperty("phone", str(m, "mobileNo"));
                vo.addProperty("headUrl", str(m, "headurl"));
            }
            return vo;
        });
        // the face camera's upload (its form: doType, cameraId, picBase64, pid, storeId, wid): the
        // member's figure is kept, so the figure limit no longer offers collecting it
        b.on("/register/face/upload", r -> {
            Map<String, String> form = formFields(r);
            JsonObject m = member(s, form.get("wid"));
            byte[] pic = java.util.Base64.getMimeDecoder().decode(form.getOrDefault("picBase64", ""));
            if (pic.length == 0) {
                throw new Fail("400", "no picture");
            }
            JsonObject figure = obj("figureId", s.nextId("figures"));
            figure.addProperty("wid", form.get("wid"));
            figure.addProperty("cameraId", form.get("cameraId"));
            figure.addProperty("size", pic.length);
            s.list("figures").add(figure);
            m.addProperty("figureUrl", "figure/" + figure.get("figureId").getAsLong());
            return figure;
        });
        b.on(P + "navigation.getChannelQRCodeForScan", r -> {
            String code = UUID.randomUUID().toString().replace("-", "");
            s.map("scanCodes").addProperty(code, r.num("storeId", 0));
            JsonObject vo = obj("uniqCode", code);
            vo.addProperty("appletUrl", b.url() + "cashier/qr/applet/" + code);
            vo.addProperty("publicAccountUrl", b.url() + "cashier/qr/public/" + code);
            return vo;
        });
        for (String kind : new String[]{"applet", "public", "card"}) {
            b.on("cashier/qr/" + kind, CustomerHandler::qrImage);
        }
        b.on(P + "user.wakeupEquipment", r -> {
            String sn = r.need("equipmentSN");
            JsonObject session = obj("sessionid", r.need("sessionid"));
            session.addProperty("equipmentSN", sn);
            s.list("equipmentSessions").add(session);
            return obj("wakeUpSuccess", Store.find(s.list("recogEquipments"), "equipmentSN", sn) != null);
        });
        b.on(P + "user.queryExternalUserInfo", r -> {
            JsonObject session = Store.find(s.list("equipmentSessions"), "sessionid", r.need("sessionid"));
            if (session == null || !session.has("customerWid")) {
                throw new Fail("未识别到客户");
            }
            JsonObject vo = obj("type", 1);
            vo.addProperty("customerSno", session.get("customerWid").getAsString());
            vo.addProperty("sessionid", session.get("sessionid").getAsString());
            return vo;
        });
        b.on(P + "user.queryUserIdentifyInfoes", r -> {
            String wid = r.need("customerWid");
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.list("identityCards")) {
                if (e.getAsJsonObject().get("wid").getAsString().equals(wid)) {
                    mine.add(e);
                }
            }
            return Store.page(mine, r.num("pageIndex", 1), r.num("pageSize", 30));
        });
        b.on(P + "user.addUserIdentifyInfo", r -> {
            String number = r.need("idcardNumber").replace(" ", "");
            if (!number.matches("\\d{17}[\\dXx]")) {
                throw new Fail("身份证号格式不正确");
            }
            JsonObject card = obj("id", "IDC" + s.nextId("idcard"));
            card.addProperty("wid", Long.parseLong(r.need("customerWid")));
            card.addProperty("idcardName", r.need("idcardName"));
            card.addProperty("idcardNumber", number);
            card.addProperty("idcardFrontUrl", r.str("idcardFrontUrl"));
            card.addProperty("idcardBackUrl", r.str("idcardBackUrl"));
            card.addProperty("isDefault", s.find("identityCards", "wid", r.str("customerWid")) == null);
            card.addProperty("authenticated", false);
            s.list("identityCards").add(card);
            JsonObject vo = obj("id", card.get("id").getAsString());
            vo.addProperty("result", true);
            vo.addProperty("fee", false);
            return vo;
        });
        registerOpenMember(b, s);
        registerRecharge(b, s);
    }

    /** Open membership: card templates, phone check, SMS code, binding and the member card. */
    void registerOpenMember(Backend b, Store s) {
        b.on(P + "openMemeber.queryCardInfoByOffline", r -> {
            JsonArray cards = new JsonArray();
            for (JsonElement e : s.list("cardTemplates")) {
                JsonObject item = new JsonObject();
                item.add("cardTemplateInfo", template(e.getAsJsonObject()));
                item.addProperty("selected", 0);
                cards.add(item);
            }
            JsonObject vo = new JsonObject();
            vo.add("cardInfoList", cards);
            vo.addProperty("guideFlag", s.list("guiders").isEmpty() ? 0 : 1);
            return vo;
        });
        b.on(P + "openMember.verifyCustomerPhone", r -> {
            JsonObject m = findMember(s, null, r.need("phone"), null);
            JsonObject card = m == null ? null : memberCard(s, m.get("wid").getAsString(), r.str("membershipCardTemplateId"));
            // status: 1 card not received, 2 waiting for activation, 3 received.
            JsonObject vo = obj("status", card == null ? 1 : bool(card, "activated") ? 3 : 2);
            String asked = r.str("customerWid");
            boolean other = m != null && asked != null && !asked.equals(m.get("wid").getAsString());
            vo.addProperty("otherCard", other);
            // checkResult, for a phone bound to another customer: 2 not received, 3 received, 4 waiting.
            vo.addProperty("checkResult", !other ? 0 : card == null ? 2 : bool(card, "activated") ? 3 : 4);
            if (m != null) {
                vo.addProperty("phoneBindWid", m.get("wid").getAsLong());
                vo.addProperty("nickName", str(m, "nickname"));
            }
            return vo;
        });
        b.on(P + "openMember.sendIdentifyCode", r -> {
            String code = String.format("%06d", UserHandler.RANDOM.nextInt(1000000));
            s.map("smsCodes").addProperty(zoned(r.str("regionCode"), r.need("phone")), code);
            return new JsonObject();
        });
        b.on(P + "openMember.verifyCustomerCode", r -> {
            String phone = zoned(r.str("regionCode"), r.need("phone"));
            JsonElement code = s.map("smsCodes").get(phone);
            if (code == null || !code.getAsString().equals(r.str("checkCode"))) {
                throw new Fail("验证码错误");
            }
            s.map("smsCodes").remove(phone);
            JsonObject m = findMember(s, null, phone, null);
            if (m == null) {
                m = obj("wid", s.nextId("member") + 80000);
                m.addProperty("nickname", r.need("phone"));
                m.addProperty("mobileNo", phone);
                m.addProperty("headurl", "");
                m.addProperty("isMembership", false);
                m.addProperty("isFreeze", false);
                m.addProperty("rank", "");
                m.addProperty("currentPoint", 0);
                m.addProperty("currentBalance", 0.0);
                m.add("coupons", new JsonArray());
                s.list("members").add(m);
            }
            JsonObject vo = obj("customerWid", m.get("wid").getAsLong());
            vo.addProperty("nickName", str(m, "nickname"));
            vo.addProperty("memberCardExpired", false);
            return vo;
        });
        b.on(P + "openMember.offlineQuickBindCard", r -> bindCard(s, r.need("customerWid"), r.need("membershipCardTemplateId"), false));
        b.on(P + "openMember.offlineCustomerBindCardV2", r -> {
            JsonObject vo = bindCard(s, r.need("customerWid"), r.need("membershipCardTemplateId"), true);
            // the activation form's extra fields, as filled in
            memberCard(s, r.need("customerWid"), r.need("membershipCardTemplateId")).add("cardGroupList", r.arr("cardGroupList"));
            return vo;
        });
        b.on(P + "openMember.getOfflineMemberCardByOrderNo", r -> {
            JsonObject order = s.find("rechargeOrders", "parentOrderNo", r.need("orderNo"));
            if (order == null || !order.has("membershipCardTemplateId")) {
                throw new Fail("未查询到开卡订单");
            }
            JsonObject m = member(s, order.get("customerWid").getAsString());
            JsonObject t = s.find("cardTemplates", "membershipCardTemplateId", order.get("membershipCardTemplateId").getAsString());
            JsonObject vo = obj("membershipCardTemplateId", order.get("membershipCardTemplateId").getAsLong());
            vo.addProperty("phone", str(m, "mobileNo"));
            vo.add("offlineCardWay", t == null ? null : t.get("offlineCardWay"));
            return vo;
        });
        b.on(P + "openMember.queryOfflineCustomerAndCardInfo", r -> {
            JsonObject m = member(s, r.need("customerWid"));
            JsonObject card = memberCard(s, r.need("customerWid"), r.need("membershipCardTemplateId"));
            JsonObject t = s.find("cardTemplates", "membershipCardTemplateId", r.need("membershipCardTemplateId"));
            if (card == null || t == null) {
                throw new Fail("该客户未领取此会员卡");
            }
            JsonObject vo = new JsonObject();
            vo.add("cardTemplateInfo", template(t));
            JsonObject user = obj("wid", m.get("wid").getAsLong());
            user.addProperty("nickName", str(m, "nickname"));
            user.addProperty("phone", str(m, "mobileNo"));
            user.addProperty("cardNo", str(card, "cardCode"));
            user.addProperty("cardStatus", bool(card, "activated") ? 1 : 0);
            JsonObject paid = null;
            for (JsonElement e : s.list("rechargeOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (bool(o, "paid") && o.get("customerWid").getAsString().equals(r.need("customerWid"))
                        && str(o, "membershipCardTemplateId").equals(r.need("membershipCardTemplateId"))) {
                    paid = o;
                }
            }
            user.addProperty("payAmount", paid == null ? BigDecimal.ZERO : new BigDecimal(paid.get("amount").getAsString()));
            user.addProperty("payOrRecharge", t.has("offlineCardWay") && t.getAsJsonObject("offlineCardWay").has("payOrRecharge")
                    ? t.getAsJsonObject("offlineCardWay").get("payOrRecharge").getAsInt() : 0);
            if (paid != null) {
                user.addProperty("orderNo", paid.get("orderNo").getAsLong());
            }
            vo.add("userInfo", user);
            JsonObject qr = obj("channel", 1);
            qr.addProperty("qrcodeUrl", b.url() + "cashier/qr/card/" + str(card, "cardCode"));
            vo.add("qrCodeInfo", qr);
            vo.addProperty("traceId", str(card, "cardCode"));
            return vo;
        });
    }

    /** Recharge: the confirm order, committing and paying it from the settlement, the finished order. */
    void registerRecharge(Backend b, Store s) {
        b.on(P + "recharge.updateOrInitRechargeConfirmOrder", r -> {
            JsonObject m = member(s, r.need("ecBizWid"));
            JsonObject rules = s.map("rechargeRules");
            JsonObject biz = new JsonObject();
            biz.addProperty("isOpenCustomAmount", !rules.has("customAmount") || rules.get("customAmount").getAsBoolean());
            biz.addProperty("minRechargeBalance", rules.has("min") ? rules.get("min").getAsBigDecimal() : BigDecimal.ONE);
            biz.addProperty("maxRechargeBalance", rules.has("max") ? rules.get("max").getAsBigDecimal() : new BigDecimal(50000));
            biz.addProperty("currentBalance", m.get("currentBalance").getAsBigDecimal());
            JsonArray fixed = new JsonArray();
            for (JsonElement e : rules.has("fixed") ? rules.getAsJsonArray("fixed") : new JsonArray()) {
                fixed.add(obj("fixedAmount", e.getAsBigDecimal()));
            }
            biz.add("fixedAmountList", fixed);
            JsonObject vo = obj("bizLineType", 2);
            vo.add("confirmOrderBizInfo", biz);
            JsonObject buyer = Store.pick(m, "wid", "nickname", "isMembership");
            buyer.addProperty("headImage", str(m, "headurl"));
            buyer.addProperty("memberLevelName", str(m, "rank"));
            vo.add("buyerInfo", buyer);
            vo.addProperty("confirmOrderKey", r.str("confirmOrderKey") != null ? r.str("confirmOrderKey") : UUID.randomUUID().toString());
            vo.addProperty("tradeTrackId", UUID.randomUUID().toString());
            return vo;
        });
        b.on(P + "recharge.commitDirectTradeConfirmOrder", r -> {
            JsonObject m = member(s, r.obj("buyerInfo").get("wid").getAsString());
            long no = s.nextId("order");
            JsonObject order = obj("parentOrderNo", no);
            order.addProperty("orderNo", no);
            order.addProperty("customerWid", m.get("wid").getAsLong());
            order.addProperty("amount", r.need("orderAmount"));
            order.addProperty("paid", false);
            JsonObject open = r.obj("rechargeInfo").has("openCardRequestVo")
                    ? r.obj("rechargeInfo").getAsJsonObject("openCardRequestVo") : null;
            if (open != null && open.has("memberCardTemplateId")) {
                order.addProperty("membershipCardTemplateId", open.get("memberCardTemplateId").getAsLong());
            }
            order.addProperty("guideName", r.obj("guideInfo").has("guideName") ? r.obj("guideInfo").get("guideName").getAsString() : "");
            s.list("rechargeOrders").add(order);
            JsonObject vo = obj("ecBizWid", m.get("wid").getAsLong());
            vo.addProperty("tradeTrackId", UUID.randomUUID().toString());
            JsonObject info = obj("parentOrderNo", no);
            info.addProperty("orderType", order.has("membershipCardTemplateId") ? 2 : 1);
            vo.add("orderInfo", info);
            JsonObject pay = obj("paymentAmount", new BigDecimal(r.need("orderAmount")));
            pay.addProperty("storeId", r.num("storeId", 0));
            vo.add("paymentInfo", pay);
            vo.addProperty("isJumpToOrderFinishPage", false);
            return vo;
        });
        b.on(P + "recharge.payOrder", r -> {
            String no = r.str("parentOrderNo") != null ? r.str("parentOrderNo") : r.need("orderNo");
            JsonObject order = s.find("rechargeOrders", "parentOrderNo", no);
            if (order == null) {
                throw new Fail("订单不存在");
            }
            if (!bool(order, "paid")) {
                order.addProperty("paid", true);
                order.addProperty("payTime", System.currentTimeMillis());
                if (!order.has("membershipCardTemplateId")) {
                    JsonObject m = member(s, order.get("customerWid").getAsString());
                    m.addProperty("currentBalance", m.get("currentBalance").getAsBigDecimal()
                            .add(new BigDecimal(order.get("amount").getAsString())));
                }
            }
            JsonObject vo = obj("paymentStatus", "SUCCESS");
            vo.addProperty("tradeId", "T" + no);
            vo.addProperty("parentOrderNo", Long.parseLong(no));
            vo.addProperty("tradeStatus", 1);
            return vo;
        });
        b.on(P + "recharge.getOrderFinishInfo", r -> {
            JsonObject order = s.find("rechargeOrders", "parentOrderNo", r.need("parentOrderNo"));
            if (order == null) {
                throw new Fail("订单不存在");
            }
            JsonObject vo = new JsonObject();
            JsonObject info = obj("orderNo", order.get("orderNo").getAsLong());
            info.addProperty("orderStatus", bool(order, "paid") ? 1 : 0);
            vo.add("orderInfo", info);
            JsonObject pay = obj("paymentAmout", new BigDecimal(order.get("amount").getAsString()));
            pay.addProperty("paymentStatus", bool(order, "paid") ? 1 : 0);
            pay.addProperty("paymentTime", order.has("payTime")
                    ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(order.get("payTime").getAsLong())) : "");
            vo.add("paymentInfo", pay);
            vo.add("guideOrderInfo", obj("guideName", str(order, "guideName")));
            return vo;
        });
    }

    /** The picture of a code the URLs above name (cashier/qr/kind/code): its bits as black and white modules. */
    static byte[] qrImage(Req r) throws Fail {
        String code = r.name.substring(r.name.lastIndexOf('/') + 1);
        int side = 16, cell = 8;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(side * cell, side * cell, java.awt.image.BufferedImage.TYPE_INT_RGB);
        byte[] bits = code.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        for (int i = 0; i < side * side; i++) {
            boolean dark = bits.length > 0 && (bits[(i / 8) % bits.length] >> (i % 8) & 1) == 1;
            for (int y = 0; y < cell; y++) {
                for (int x = 0; x < cell; x++) {
                    img.setRGB(i % side * cell + x, i / side * cell + y, dark ? 0x000000 : 0xFFFFFF);
                }
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new Fail("500", e.getMessage());
        }
        return out.toByteArray();
    }

    static String zoned(String zone, String phone) {
        return phone.contains("-") ? phone : (zone == null || zone.isEmpty() ? "0086" : zone) + "-" + phone;
    }

    static JsonObject template(JsonObject t) {
        return Store.pick(t, "membershipCardTemplateId", "cardTemplateName", "offlineCardWay", "cardGroupList");
    }

    static JsonObject bindCard(Store s, String wid, String templateId, boolean activate) throws Fail {
        JsonObject m = member(s, wid);
        JsonObject t = s.find("cardTemplates", "membershipCardTemplateId", templateId);
        if (t == null) {
            throw new Fail("会员卡不存在");
        }
        JsonObject card = memberCard(s, wid, templateId);
        if (card == null) {
            card = obj("customerWid", m.get("wid").getAsLong());
            card.addProperty("membershipCardTemplateId", Long.parseLong(templateId));
            card.addProperty("cardCode", "MC" + s.nextId("card"));
            card.addProperty("cardName", str(t, "cardTemplateName"));
            s.list("memberCards").add(card);
        }
        boolean needsActivation = bool(t, "needActivate") && !activate;
        card.addProperty("activated", !needsActivation);
        if (!needsActivation) {
            m.addProperty("isMembership", true);
            m.addProperty("rank", str(t, "cardTemplateName"));
        }
        JsonObject vo = obj("result", needsActivation ? 0 : 1);
        vo.addProperty("cardCode", card.get("cardCode").getAsString());
        return vo;
    }

    static JsonObject memberCard(Store s, String wid, String templateId) {
        for (JsonElement e : s.list("memberCards")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("customerWid").getAsString().equals(wid)
                    && (templateId == null || c.get("membershipCardTemplateId").getAsString().equals(templateId))) {
                return c;
            }
        }
        return null;
    }

    /** By wid, else by phone ("0086-139..." or the bare number), else by member card code. */
    static JsonObject findMember(Store s, String wid, String phone, String cardNo) {
        if (wid != null && !wid.isEmpty()) {
            return s.find("members", "wid", wid);
        }
        if (phone != null && !phone.isEmpty()) {
            for (JsonElement e : s.list("members")) {
                String mobile = str(e.getAsJsonObject(), "mobileNo");
                if (mobile.equals(phone) || mobile.endsWith("-" + phone.substring(phone.lastIndexOf('-') + 1))) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
        if (cardNo != null && !cardNo.isEmpty()) {
            JsonObject card = s.find("memberCards", "cardCode", cardNo);
            return card == null ? null : s.find("members", "wid", card.get("customerWid").getAsString());
        }
        return null;
    }

    static JsonObject member(Store s, String wid) throws Fail {
        JsonObject m = s.find("members", "wid", wid);
        if (m == null) {
            throw new Fail("该客户不存在");
        }
        return m;
    }

    static JsonObject customer(JsonObject m) {
        JsonObject vo = Store.pick(m, "wid", "nickname", "mobileNo", "headurl", "isMembership", "isFreeze", "rank",
                "currentPoint", "currentBalance", "isValidPointAndBalance");
        vo.addProperty("bindGuide", m.has("guiderWid"));
        return vo;
    }

    static JsonObject coupon(JsonObject c, long now) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        long from = c.get("validFrom").getAsLong(), to = c.get("validTo").getAsLong();
        boolean cash = c.get("couponType").getAsInt() == 1;
        // type as the app reads it: 0 cash, 1 discount
        JsonObject vo = obj("type", cash ? 0 : 1);
        vo.addProperty("subCouponType", cash ? 3 : 2);
        vo.addProperty("validateDate", day.format(new Date(from)) + "-" + day.format(new Date(to)));
        vo.addProperty("applyScope", "全场通用");
        vo.addProperty("acceptGoodsType", 1);
        vo.addProperty("selectStoreType", 1);
        vo.addProperty("startDate", from);
        vo.addProperty("expireDate", to);
        if (cash) {
            vo.addProperty("cashTicketAmt", c.get("amount").getAsBigDecimal());
            vo.addProperty("cashTicketCondition", c.get("threshold").getAsBigDecimal());
            vo.addProperty("cashTicketConditionDesc", "满" + c.get("threshold").getAsBigDecimal().stripTrailingZeros().toPlainString() + "可用");
        } else {
            vo.addProperty("discount", c.get("discount").getAsBigDecimal());
        }
        vo.addProperty("available", from <= now && now <= to);
        vo.addProperty("title", str(c, "name"));
        vo.addProperty("code", str(c, "code"));
        return vo;
    }

    static boolean bool(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).getAsBoolean();
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static JsonArray arr(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    /** The text fields of a multipart form body. */
    static Map<String, String> formFields(Req r) throws Fail {
        String type = r.contentType();
        int at = type.indexOf("boundary=");
        if (at < 0) {
            throw new Fail("400", "multipart body expected");
        }
        String body = new String(r.raw, StandardCharsets.UTF_8), boundary = "--" + type.substring(at + 9).replace("\"", "");
        Map<String, String> fields = new HashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n"), name = part.indexOf("name=\"");
            if (head > 0 && name > 0 && name < head) {
                fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(head + 4, part.length() - 2));
            }
        }
        return fields;
    }

    static JsonObject obj(String k, Object v) {
        JsonObject o = new JsonObject();
        o.add(k, Store.GSON.toJsonTree(v));
        return o;
    }
}
