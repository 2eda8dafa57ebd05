/*
 * Registers the settlement operations and wraps the two confirm operations another area registered
 * before, so each confirm reply gets its gifts, coupon and gift-card combination and a new amount
 * due. The due amount is reduced in a fixed order, each step working on what the previous ones
 * left: activity reductions, then coupons and coupon codes, then exchange and stored value cards,
 * then points (100 to a yuan) and balance. The resulting paymentInfo is copied into the kept
 * confirm in "confirmOrders", which commit reads to create an unpaid order, remove the confirm and
 * deduct the member's points and balance. A commit with nothing due settles the order at once.
 * pay, status, payInfo, cancel and finishInfo then act on that order through tradeStatus 0, 1 or
 * 2. The wrappers and forSaleOrders only affect operations that were registered earlier, and
 * queryPaymentAbilityList is added only when no earlier area registered it.
 */
package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Billing, settlement side: activity discounts of the cart, coupons by code, payment modes,
 * commit (an order from a confirmed cart), pay (cashier/order/pay: cash, scanned code, custom),
 * payment status, pay-again methods and the finish info of a paid order.
 * Orders live in the list "orders": {parentOrderNo, orderNo, tradeId, tradeTrackId, confirmOrderKey,
 * bizLineType, orderType, ecBizWid, paymentAmount, tradeStatus (0 unpaid, 1 paid, 2 cancelled),
 * productCode, paymentName, paymentTime, useCashAmount, changeCash}.
 * Payment modes (queryPaymentAbilityList) are registered only when no area did so before;
 * notes.cancelOrder and recharge.getOrderFinishInfo answer the sale orders here and hand any other
 * order to the area that registered them first. Registered last (Backend's area list).
 */
class SettlementHandler implements Backend.Area {

    /** Product codes of the payment modes: scan (3001, 1005), cash (888), custom (301). */
    static final int SCAN = 3001;
    static final int CASH = 888;
    static final int CUSTOM = 301;

    @Override
    public void register(Backend b) {
        Store s = b.store;
        b.on("XYCashierSoftware.billing.getConfirmOrderDiscountCombination", r -> discounts(s, r));
        b.on("XYCashierSoftware.billing.appQueryPromotionGoodsWithPage", r -> activityGoods(s, r));
        b.on("XYCashierSoftware.billing.queryOfflineActivityGoodsList", r -> activityGoods(s, r));
        b.on("XYCashierSoftware.billing.getPieceOrderActivityInfo", r -> pieceOrderInfo(s, r));
        b.on("XYCashierSoftware.user.queryValidCouponByCode", r -> coupon(s, r, false));
        b.on("XYCashierSoftware.user.queryValidCouponCodeByCode", r -> coupon(s, r, true));
        b.on("XYCashierSoftware.billing.commitOrder", r -> commit(s, r));
        b.on("cashier/order/pay", r -> pay(s, r));
        b.on("XYCashierSoftware.billing.getPaymentStatusInfo", r -> status(s, r));
        b.on("XYCashierSoftware.billing.queryPaymentMethodList", r -> payInfo(s, r));
        // the picture of the customer's confirmation code (the commit's qrCodeUrlList)
        b.on("cashier/qr/auth", CustomerHandler::qrImage);
        onIfAbsent(b, "XYCashierSoftware.billing.queryPaymentAbilityList", r -> modes(s));
        withDiscountCombination(b, s, "XYCashierSoftware.billing.initCashierConfirmOrder");
        withDiscountCombination(b, s, "XYCashierSoftware.consume.updateOrInitConsumeConfirmOrder");
        forSaleOrders(b, "XYCashierSoftware.notes.cancelOrder", "orderNo", r -> cancel(s, r));
        forSaleOrders(b, "XYCashierSoftware.recharge.getOrderFinishInfo", "parentOrderNo", r -> finishInfo(s, r));
    }

    static void onIfAbsent(Backend b, String name, Backend.Op op) {
        if (!b.ops.containsKey(name)) {
            b.on(name, op);
        }
    }

    /**
     * Adds the discount combination of the cart (the buyer's coupons, usable or not for the order
     * amount) to the paymentInfo of a confirm reply of the billing area.
     */
    static void withDiscountCombination(Backend b, Store store, String name) {
        Backend.Op confirm = b.ops.get(name);
        if (confirm == null) {
            return;
        }
        b.ops.put(name, r -> {
            Object reply = confirm.run(r);
            if (reply instanceof JsonObject) {
                JsonObject data = (JsonObject) reply;
                withGifts(store, r, data);
                if (!data.has("paymentInfo")) {
                    data.add("paymentInfo", new JsonObject());
                }
                JsonObject payment = data.getAsJsonObject("paymentInfo");
                JsonObject info = combination(store, r, data);
                payment.add("discountCombinationInfo", info);
                // the amount due, which the settlement page shows and takes
                BigDecimal amount = dec(data, "orderAmount");
                BigDecimal discount = dec(payment, "totalDiscountAmount");
                discount = (discount == null ? BigDecimal.ZERO : discount).add(reductions(store, r, data, payment));
                BigDecimal due = dec(payment, "paymentAmount") != null ? dec(payment, "paymentAmount")
                        : amount == null ? null : amount.subtract(discount);
                BigDecimal coupons = usedCoupons(store, r, due, payment, info);
                coupons = coupons.add(usedGiftCards(r, due == null ? null : due.subtract(coupons), data, payment, info));
                coupons = coupons.add(usedAssets(store, r, due == null ? null : due.subtract(coupons), payment));
                payment.addProperty("totalDiscountAmount", discount.add(coupons));
                if (due != null) {
                    payment.addProperty("paymentAmount", due.subtract(coupons).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP));
                }
                // an order tells what is due as its orderAmount and the reductions as discountAmount
                // (a consume order's in its paymentInfo)
                if (due != null) {
                    data.add("orderAmount", payment.get("paymentAmount"));
                    if (payment.has("costAmount")) {
                        payment.addProperty("discountAmount", dec(payment, "discountAmount").add(coupons));
                    } else {
                        data.add("discountAmount", payment.get("totalDiscountAmount"));
                    }
                }
                // the commit takes the amounts of the kept confirm
                String key = data.has("confirmOrderKey") ? data.get("confirmOrderKey").getAsString() : null;
                if (key != null && store.map("confirmOrders").has(key)) {
                    store.map("confirmOrders").getAsJsonObject(key).add("paymentInfo", payment.deepCopy());
                }
            }
            return reply;
        });
    }

    /** The activities of the request's store (one without a storeId is of every store). */
    static JsonArray activities(Store store, Backend.Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement a : store.list("activities")) {
            JsonElement at = a.getAsJsonObject().get("storeId");
            if (at == null || at.getAsString().equals(BillingHandler.storeOf(r))) {
                list.add(a);
            }
        }
        return list;
    }

    /**
     * The reductions (reduce) of the store's activities whose threshold the valid lines of the
     * confirmed cart reach, as the order's mjmzDiscountAmount. Returns their sum.
     */
    static BigDecimal reductions(Store store, Backend.Req r, JsonObject data, JsonObject payment) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement a : activities(store, r)) {
            JsonObject act = a.getAsJsonObject();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : data.has("commodity") ? data.getAsJsonArray("commodity") : new JsonArray()) {
                JsonObject line = e.getAsJsonObject();
                if (act.getAsJsonArray("skuIds").contains(line.get("skuId")) && line.get("isValid").getAsInt() == 1) {
                    sum = sum.add(line.get("salePrice").getAsBigDecimal().multiply(line.get("buyNum").getAsBigDecimal()));
                }
            }
            if (dec(act, "reduce") != null && sum.signum() > 0 && (dec(act, "threshold") == null || sum.compareTo(dec(act, "threshold")) >= 0)) {
                total = total.add(dec(act, "reduce").min(sum));
            }
        }
        if (total.signum() > 0) {
            payment.getAsJsonObject("discountInfo").addProperty("mjmzDiscountAmount", total);
        }
        return total;
    }

    static JsonObject combination(Store store, Backend.Req r, JsonObject data) throws Backend.Fail {
        BigDecimal amount = dec(data, "orderAmount");
        JsonArray valid = new JsonArray();
        JsonArray invalid = new JsonArray();
        JsonObject member = r.str("ecBizWid") == null ? null : store.find("members", "wid", r.str("ecBizWid"));
        if (member != null && member.has("coupons")) {
            for (JsonElement e : member.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject vo = (JsonObject) coupon(store, c.get("code").getAsString(), false);
                BigDecimal threshold = dec(c, "threshold");
                if (vo.get("isValid").getAsBoolean() && threshold != null && amount != null && amount.compareTo(threshold) < 0) {
                    vo.addProperty("isValid", false);
                    vo.getAsJsonArray("reasonList").add("未满" + threshold.stripTrailingZeros().toPlainString() + "元");
                }
                vo.addProperty("activityType", 6);
                vo.addProperty("isSelected", r.obj("discountInfo").has("usedCouponList") && r.obj("discountInfo").get("usedCouponList").isJsonArray()
                        && Store.find(r.obj("discountInfo").getAsJsonArray("usedCouponList"), "code", c.get("code").getAsString()) != null);
                (vo.get("isValid").getAsBoolean() ? valid : invalid).add(vo);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("enableCoupon", true);
        info.addProperty("enableCouponCode", true);
        info.add("validCouponList", valid);
        info.add("invalidCouponList", invalid);
        info.add("inputCouponCodeList", new JsonArray());
        JsonArray validCards = new JsonArray();
        JsonArray invalidCards = new JsonArray();
        JsonArray storedCards = new JsonArray();
        JsonObject used = r.obj("discountInfo");
        if (member != null && member.has("giftCards")) {
            for (JsonElement e : member.getAsJsonArray("giftCards")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject vo = Store.pick(c, "giftCardNo", "name", "type", "skuId", "startDate", "expDate", "faceValue", "balance", "cardStatus");
                String no = c.get("giftCardNo").getAsString();
                if (c.get("type").getAsInt() == 1) {
                    vo.addProperty("isSelected", usedCard(used, "storedValueCardList", no));
                    vo.addProperty("isValid", true);
                    vo.addProperty("enableSelect", dec(c, "balance").signum() > 0);
                    storedCards.add(vo);
                    continue;
                }
                boolean inCart = exchangePrice(data, c) != null;
                vo.addProperty("isSelected", inCart && usedCard(used, "giftCardList", no));
                vo.addProperty("enableSelect", inCart);
                JsonArray reasons = new JsonArray();
                if (!inCart) {
                    reasons.add("订单中没有可兑换的商品");
                }
                vo.add("reasonList", reasons);
                (inCart ? validCards : invalidCards).add(vo);
            }
        }
        info.add("validGiftCardList", validCards);
        info.add("invalidGiftCardList", invalidCards);
        info.add("storedValueCardList", storedCards);
        return info;
    }

    /**
     * The buyer's points (100 to a yuan) and balance: what the member holds, the most the amount
     * left due takes (maxUsePoints, maxUseBalance), and what the request's discountInfo uses of them
     * (usedPoint, usedBalance; points first), as pointDiscountInfo and balanceDiscountInfo. Returns
     * the whole deduction.
     */
    static BigDecimal usedAssets(Store store, Backend.Req r, BigDecimal amount, JsonObject payment) {
        JsonObject member = r.str("ecBizWid") == null ? null : store.find("members", "wid", r.str("ecBizWid"));
        if (member == null || amount == null) {
            return BigDecimal.ZERO;
        }
        JsonObject used = r.obj("discountInfo");
        long points = member.get("currentPoint").getAsLong();
        BigDecimal balance = member.get("currentBalance").getAsBigDecimal();
        long maxPoints = Math.min(points, amount.movePointRight(2).longValue());
        long usedPoints = Math.min(dec(used, "usedPoint") == null ? 0 : dec(used, "usedPoint").longValue(), maxPoints);
        BigDecimal pointOff = BigDecimal.valueOf(usedPoints).movePointLeft(2).setScale(2, RoundingMode.HALF_UP);
        BigDecimal maxBalance = balance.min(amount.subtract(pointOff)).setScale(2, RoundingMode.HALF_UP);
        BigDecimal usedBalance = dec(used, "usedBalance") == null ? BigDecimal.ZERO : dec(used, "usedBalance").min(maxBalance);
        payment.addProperty("enableUsePoints", points > 0);
        payment.addProperty("userPoints", points);
        payment.addProperty("maxUsePoints", maxPoints);
        payment.addProperty("enableUseBalance", balance.signum() > 0);
        payment.addProperty("userBalance", balance);
        payment.addProperty("maxUseBalance", maxBalance);
        JsonObject discountInfo = payment.getAsJsonObject("discountInfo");
        JsonObject point = new JsonObject();
        point.addProperty("usedPoints", usedPoints);
        point.addProperty("discountAmount", pointOff);
        discountInfo.add("pointDiscountInfo", point);
        JsonObject bal = new JsonObject();
        bal.addProperty("usedBalance", usedBalance);
        bal.addProperty("discountAmount", usedBalance);
        discountInfo.add("balanceDiscountInfo", bal);
        discountInfo.addProperty("totalDiscountAmount", dec(discountInfo, "totalDiscountAmount").add(pointOff).add(usedBalance));
        return pointOff.add(usedBalance);
    }

    static boolean usedCard(JsonObject used, String list, String no) {
        JsonElement l = used.get(list);
        return l != null && l.isJsonArray() && Store.find(l.getAsJsonArray(), "giftCardNo", no) != null;
    }

    /** The sale price of the goods an exchange card ({skuId}) exchanges, when a valid cart line holds it; else null. */
    static BigDecimal exchangePrice(JsonObject data, JsonObject card) {
        JsonArray lines = data.has("commodity") ? data.getAsJsonArray("commodity") : new JsonArray();
        JsonObject line = card.has("skuId") ? Store.find(lines, "skuId", card.get("skuId").getAsString()) : null;
        return line == null || line.has("isValid") && line.get("isValid").getAsInt() == 0 ? null : dec(line, "salePrice");
    }

    /**
     * The gift cards of the request's discountInfo: an exchange card (giftCardList) takes one of the
     * goods it exchanges off the amount due, then the stored value cards (storedValueCardList), in
     * the order chosen, pay from their balance what is left. The reductions go to the order's
     * discountInfo (giftCardDiscountAmount, giftCardDiscountInfo); the stored value cards' total is
     * told in storedValueCardMsg. Returns the whole reduction.
     */
    static BigDecimal usedGiftCards(Backend.Req r, BigDecimal amount, JsonObject data, JsonObject payment, JsonObject info)
            throws Backend.Fail {
        JsonObject used = r.obj("discountInfo");
        BigDecimal left = amount == null ? BigDecimal.ZERO : amount;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal stored = BigDecimal.ZERO;
        int storedNum = 0;
        JsonArray details = new JsonArray();
        String[] lists = {"giftCardList", "storedValueCardList"};
        String[] offered = {"validGiftCardList", "storedValueCardList"};
        for (int i = 0; i < 2; i++) {
            JsonElement list = used.get(lists[i]);
            for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                JsonObject card = Store.find(info.getAsJsonArray(offered[i]), "giftCardNo", e.getAsJsonObject().get("giftCardNo").getAsString());
                if (card == null || !card.get("enableSelect").getAsBoolean()) {
                    continue;
                }
                BigDecimal off = i == 0 ? exchangePrice(data, card) : dec(card, "balance");
                off = off == null ? BigDecimal.ZERO : off.min(left).setScale(2, RoundingMode.HALF_UP);
                left = left.subtract(off);
                total = total.add(off);
                if (i == 1) {
                    stored = stored.add(off);
                    storedNum++;
                }
                JsonObject d = Store.pick(card, "giftCardNo", "name", "type");
                d.addProperty("totalDiscountAmount", off);
                details.add(d);
            }
        }
        JsonObject discountInfo = payment.getAsJsonObject("discountInfo");
        discountInfo.addProperty("giftCardDiscountAmount", total);
        discountInfo.add("giftCardDiscountInfo", details);
        discountInfo.addProperty("totalDiscountAmount", dec(discountInfo, "totalDiscountAmount").add(total));
        payment.addProperty("enableGiftCard", info.getAsJsonArray("validGiftCardList").size() > 0);
        payment.addProperty("enableStoredValueCard", info.getAsJsonArray("storedValueCardList").size() > 0);
        if (storedNum > 0) {
            payment.addProperty("storedValueCardMsg", "已选" + storedNum + "张，抵扣" + stored.toPlainString() + "元");
        }
        return total;
    }

    /**
     * The coupons (usedCouponList) and coupon codes (usedCouponCodeList) of the request's
     * discountInfo: each valid one whose threshold the amount due reaches takes its reduction (an
     * amount, or the part a discount of n/10 leaves off) and is listed selected among the input
     * coupons; the sums go to the order's discountInfo. Returns the whole reduction.
     */
    static BigDecimal usedCoupons(Store store, Backend.Req r, BigDecimal amount, JsonObject payment, JsonObject info)
            throws Backend.Fail {
        JsonObject used = r.obj("discountInfo");
        JsonObject discountInfo = payment.has("discountInfo") ? payment.getAsJsonObject("discountInfo") : new JsonObject();
        payment.add("discountInfo", discountInfo);
        BigDecimal total = BigDecimal.ZERO;
        String[] lists = {"usedCouponList", "usedCouponCodeList"};
        String[] sums = {"couponDiscountAmount", "couponCodeDiscountAmount"};
        for (int i = 0; i < 2; i++) {
            BigDecimal sum = BigDecimal.ZERO;
            JsonElement list = used.get(lists[i]);
            for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
                JsonObject vo;
                try {
                    vo = (JsonObject) coupon(store, e.getAsJsonObject().get("code").getAsString(), i == 1);
                } catch (Backend.Fail unknown) {
                    continue;
                }
                BigDecimal least = dec(vo, "leastAmount");
                BigDecimal base = amount == null ? BigDecimal.ZERO : amount.subtract(total).subtract(sum);
                if (!vo.get("isValid").getAsBoolean() || least != null && base.compareTo(least) < 0) {
                    continue;
                }
                BigDecimal off = dec(vo, "reduceCost") != null ? dec(vo, "reduceCost")
                        : dec(vo, "discount") != null ? base.multiply(BigDecimal.TEN.subtract(dec(vo, "discount"))).divide(BigDecimal.TEN)
                        : BigDecimal.ZERO;
                off = off.min(base).setScale(2, RoundingMode.HALF_UP);
                sum = sum.add(off);
                vo.addProperty("activityType", i == 1 ? 9 : 6);
                vo.addProperty("isSelected", true);
                vo.add("order", e.getAsJsonObject().get("order"));
                info.getAsJsonArray("inputCouponCodeList").add(vo);
            }
            discountInfo.addProperty(sums[i], sum);
            total = total.add(sum);
        }
        discountInfo.addProperty("totalDiscountAmount", (dec(discountInfo, "totalDiscountAmount") == null ? BigDecimal.ZERO
                : dec(discountInfo, "totalDiscountAmount")).add(total));
        return total;
    }

    /**
     * An operation another area also answers (for its own orders): the sale orders of the list
     * "orders" (found by the param key) go to op, any other order to the area's operation.
     */
    static void forSaleOrders(Backend b, String name, String key, Backend.Op op) {
        Backend.Op other = b.ops.get(name);
        if (other == null) {
            b.on(name, op);
            return;
        }
        b.ops.put(name, r -> b.store.find("orders", "parentOrderNo", r.str(key)) != null ? op.run(r) : other.run(r));
    }

    static BigDecimal dec(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsBigDecimal();
    }

    // ---- activities and coupons ------------------------------------------------------------

    /**
     * The store's activities ("activities": {activityId, storeId, activityType, discountDescription,
     * skuIds, threshold, reduce}) that apply to the cart of the request (goodsList {skuId, buyNum}, else
     * the commodity of the confirmed cart confirmOrderKey):
     * one plan holding each activity with its adapted cart lines; an activity whose threshold the
     * lines reach is enjoyed (enjoyDiscountStatus 2, else 1) with its reduction as discountAmount.
     */
    static Object discounts(Store store, Backend.Req r) {
        JsonArray cart = r.arr("goodsList");
        // the app asks by the confirmed cart's key: its lines are the commodity kept with it
        String key = r.str("confirmOrderKey");
        if (cart.size() == 0 && key != null && store.map("confirmOrders").has(key)
                && store.map("confirmOrders").getAsJsonObject(key).has("commodity")) {
            cart = store.map("confirmOrders").getAsJsonObject(key).getAsJsonArray("commodity");
        }
        JsonArray activities = new JsonArray();
        for (JsonElement a : activities(store, r)) {
            JsonObject act = a.getAsJsonObject();
            JsonArray adapt = new JsonArray();
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : cart) {
                JsonObject line = e.getAsJsonObject();
                if (!act.getAsJsonArray("skuIds").contains(line.get("skuId"))) {
                    continue;
                }
                JsonObject[] goods = new JsonObject[1];
                JsonObject sku = BillingHandler.findSku(store, line.get("skuId").getAsLong(), goods);
                if (sku == null) {
                    continue;
                }
                int num = line.get("buyNum").getAsInt();
                BigDecimal sale = sku.get("salePrice").getAsBigDecimal();
                sum = sum.add(sale.multiply(BigDecimal.valueOf(num)));
                JsonObject vo = new JsonObject();
                vo.addProperty("goodsId", goods[0].get("goodsId").getAsLong());
                vo.addProperty("skuId", sku.get("skuId").getAsLong());
                vo.addProperty("goodsTitle", goods[0].get("title").getAsString());
                vo.addProperty("skuAttrInfoStr", sku.get("specs").getAsString());
                vo.addProperty("buyNum", num);
                vo.addProperty("salePrice", sale);
                vo.addProperty("availableStockNum", BillingHandler.stockOf(sku, BillingHandler.storeOf(r)));
                vo.addProperty("itemId", line.has("itemId") ? line.get("itemId").getAsInt() : -1);
                adapt.add(vo);
            }
            if (adapt.size() == 0) {
                continue;
            }
            BigDecimal threshold = dec(act, "threshold");
            boolean enjoyed = threshold == null || sum.compareTo(threshold) >= 0;
            JsonObject info = Store.pick(act, "activityId", "activityType", "discountDescription", "tag");
            // 0: item-level (no threshold), 1: more goods needed, 2: threshold reached.
            info.addProperty("enjoyDiscountStatus", threshold == null ? 0 : enjoyed ? 2 : 1);
            info.addProperty("discountAmount", enjoyed && dec(act, "reduce") != null ? dec(act, "reduce") : BigDecimal.ZERO);
            info.add("adaptGoodsList", adapt);
            if (act.has("gifts")) {
                // a full-gift activity: its gifts, sent (1) once a confirm of the cart took them
                JsonObject kept = key == null ? null : store.map("confirmOrders").getAsJsonObject(key);
                info.add("giftGoodsList", giftGoods(store, act));
                info.addProperty("sendGiftStatus", enjoyed && kept != null && giftSent(kept.getAsJsonObject("sendGifts"), act) ? 1 : 0);
            }
            activities.add(info);
        }
        suits(store, r, key, activities);
        JsonArray plans = new JsonArray();
        if (activities.size() > 0) {
            JsonObject plan = new JsonObject();
            plan.add("discountActivityInfoList", activities);
            plans.add(plan);
        }
        JsonObject data = new JsonObject();
        data.addProperty("overSellMode", 0);
        data.add("discountPlanInfoList", plans);
        return data;
    }

    /**
     * The suits of the confirmed cart (its request lines of one skuKey, kept as "goodsList" with the
     * confirm, of a suit promotion advancedActivityType 13): each is listed with its lines, a fixed
     * suit (subActivityType 1301) as enjoyDiscountStatus 5 (change the count), a matched one as 6.
     */
    static void suits(Store store, Backend.Req r, String key, JsonArray activities) {
        JsonObject kept = key == null ? null : store.map("confirmOrders").getAsJsonObject(key);
        if (kept == null || !kept.has("goodsList")) {
            return;
        }
        JsonObject bySkuKey = new JsonObject();
        for (JsonElement e : kept.getAsJsonArray("goodsList")) {
            JsonObject line = e.getAsJsonObject();
            JsonElement type = line.get("advancedActivityType");
            if (!line.has("skuKey") || type == null || type.isJsonNull() || type.getAsInt() != 13) {
                continue;
            }
            String skuKey = line.get("skuKey").getAsString();
            JsonObject promo = store.find("promotions", "activityId", line.get("advancedActivityId").getAsString());
            if (promo == null) {
                continue;
            }
            if (!bySkuKey.has(skuKey)) {
                JsonObject info = new JsonObject();
                info.addProperty("activityId", promo.get("activityId").getAsLong());
                info.addProperty("activityType", 13);
                info.addProperty("discountDescription", promo.get("name").getAsString());
                info.addProperty("enjoyDiscountStatus", promo.get("subActivityType").getAsInt() == 1301 ? 5 : 6);
                info.addProperty("discountAmount", BigDecimal.ZERO);
                info.add("adaptGoodsList", new JsonArray());
                bySkuKey.add(skuKey, info);
                activities.add(info);
            }
            JsonObject[] goods = new JsonObject[1];
            JsonObject sku = BillingHandler.findSku(store, line.get("skuId").getAsLong(), goods);
            JsonObject vo = new JsonObject();
            vo.addProperty("goodsId", goods[0].get("goodsId").getAsLong());
            vo.addProperty("skuId", sku.get("skuId").getAsLong());
            vo.addProperty("goodsTitle", goods[0].get("title").getAsString());
            vo.addProperty("skuAttrInfoStr", sku.get("specs").getAsString());
            vo.addProperty("buyNum", line.get("buyNum").getAsInt());
            BigDecimal price = BillingHandler.suitPrice(store, line) != null ? BillingHandler.suitPrice(store, line) : sku.get("salePrice").getAsBigDecimal();
            vo.addProperty("salePrice", price);
            vo.addProperty("skuKey", skuKey);
            vo.addProperty("itemId", line.has("itemId") ? line.get("itemId").getAsInt() : -1);
            bySkuKey.getAsJsonObject(skuKey).getAsJsonArray("adaptGoodsList").add(vo);
            // the suit saves what its goods cost above their price in it
            JsonObject info = bySkuKey.getAsJsonObject(skuKey);
            info.addProperty("discountAmount", dec(info, "discountAmount").add(sku.get("salePrice").getAsBigDecimal().subtract(price)
                    .multiply(line.get("buyNum").getAsBigDecimal())));
        }
    }

    /** One page of the goods of an activity (queryParameter {activityId, goodsTitle}) that hold one of its skus. */
    static Object activityGoods(Store store, Backend.Req r) throws Backend.Fail {
        JsonObject q = r.obj("queryParameter");
        JsonObject act = q.has("activityId") ? store.find("activities", "activityId", q.get("activityId").getAsString()) : null;
        if (act == null) {
            throw new Backend.Fail("活动不存在");
        }
        String title = q.has("goodsTitle") && !q.get("goodsTitle").isJsonNull() ? q.get("goodsTitle").getAsString() : "";
        JsonArray hits = new JsonArray();
        for (JsonElement e : store.list("goods")) {
            JsonObject g = e.getAsJsonObject();
            BigDecimal min = null;
            long stock = 0;
            for (JsonElement k : g.getAsJsonArray("skus")) {
                JsonObject sku = k.getAsJsonObject();
                if (act.getAsJsonArray("skuIds").contains(sku.get("skuId"))) {
                    min = min == null || sku.get("salePrice").getAsBigDecimal().compareTo(min) < 0 ? sku.get("salePrice").getAsBigDecimal() : min;
                    stock += BillingHandler.stockOf(sku, BillingHandler.storeOf(r));
                }
            }
            if (min == null || !g.get("title").getAsString().contains(title)) {
                continue;
            }
            JsonObject vo = Store.pick(g, "goodsId", "title", "defaultImageUrl", "goodsBizType", "subGoodsType");
            vo.addProperty("minPrice", min);
            vo.addProperty("minSalePrice", min);
            vo.addProperty("minFrontPrice", min);
            vo.addProperty("avaliableStockNum", stock);
            hits.add(vo);
        }
        return Store.page(hits, r.num("pageIndex", 1), r.num("pageSize", 20));
    }

    /**
     * How far the confirmed cart (confirmOrderKey) is from an activity's threshold: the amount of its
     * skus against the threshold (ruleCondition), told as the rule or, once reached, as enjoyed.
     */
    static Object pieceOrderInfo(Store store, Backend.Req r) {
        JsonObject act = store.find("activities", "activityId", r.str("activityId"));
        JsonObject vo = new JsonObject();
        vo.addProperty("validStatus", act != null);
        if (act == null) {
            vo.addProperty("invalidReason", "活动不存在");
            return vo;
        }
        vo.addProperty("activityType", act.get("activityType").getAsInt());
        vo.addProperty("actvityId", act.get("activityId").getAsLong());
        String key = r.str("confirmOrderKey");
        JsonObject kept = key == null ? null : store.map("confirmOrders").getAsJsonObject(key);
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : kept != null && kept.has("commodity") ? kept.getAsJsonArray("commodity") : new JsonArray()) {
            JsonObject line = e.getAsJsonObject();
            if (act.getAsJsonArray("skuIds").contains(line.get("skuId")) && line.get("isValid").getAsInt() == 1) {
                sum = sum.add(line.get("salePrice").getAsBigDecimal().multiply(line.get("buyNum").getAsBigDecimal()));
            }
        }
        BigDecimal threshold = dec(act, "threshold") == null ? BigDecimal.ZERO : dec(act, "threshold");
        String description = act.get("discountDescription").getAsString();
        JsonObject condition = new JsonObject();
        condition.addProperty("ruleCondition", threshold.stripTrailingZeros().toPlainString());
        condition.addProperty("isEnjoyDiscount", sum.compareTo(threshold) >= 0);
        condition.addProperty("activityRuleDescription", "满" + threshold.stripTrailingZeros().toPlainString() + "元可享，还差"
                + threshold.subtract(sum).max(BigDecimal.ZERO).stripTrailingZeros().toPlainString() + "元");
        condition.addProperty("fullSendInfo", "已满" + threshold.stripTrailingZeros().toPlainString() + "元，已享" + description);
        condition.addProperty("activityDescription", description);
        vo.add("activityConditionInfo", condition);
        return vo;
    }

    /** The gifts of a full-gift activity ({gifts: skuIds}), one of each, as adapted goods. */
    static JsonArray giftGoods(Store store, JsonObject act) {
        JsonArray gifts = new JsonArray();
        for (JsonElement id : act.getAsJsonArray("gifts")) {
            JsonObject[] goods = new JsonObject[1];
            JsonObject sku = BillingHandler.findSku(store, id.getAsLong(), goods);
            JsonObject vo = new JsonObject();
            vo.addProperty("goodsId", goods[0].get("goodsId").getAsLong());
            vo.addProperty("skuId", sku.get("skuId").getAsLong());
            vo.addProperty("goodsTitle", goods[0].get("title").getAsString());
            vo.addProperty("skuAttrInfoStr", sku.get("specs").getAsString());
            vo.addProperty("buyNum", 1);
            vo.addProperty("salePrice", BigDecimal.ZERO);
            vo.addProperty("originSalePrice", sku.get("salePrice").getAsBigDecimal());
            vo.addProperty("isValid", 1);
            gifts.add(vo);
        }
        return gifts;
    }

    /** Whether the discountInfo's sendGiftGoodsList takes the activity's gifts (sendGiftStatus 1). */
    static boolean giftSent(JsonObject discountInfo, JsonObject act) {
        JsonElement list = discountInfo == null ? null : discountInfo.get("sendGiftGoodsList");
        JsonObject sent = list == null || !list.isJsonArray() ? null
                : Store.find(list.getAsJsonArray(), "activityId", act.get("activityId").getAsString());
        return sent != null && sent.has("sendGiftStatus") && sent.get("sendGiftStatus").getAsInt() == 1;
    }

    /**
     * The gifts of the store's full-gift activities whose threshold the confirmed cart reaches and
     * whose gifts the request takes, as the confirm's giftList; the request's choice is kept with
     * the confirm for the benefit list.
     */
    static void withGifts(Store store, Backend.Req r, JsonObject data) {
        if (!data.has("commodity")) {
            return;
        }
        JsonArray giftList = new JsonArray();
        for (JsonElement a : activities(store, r)) {
            JsonObject act = a.getAsJsonObject();
            if (!act.has("gifts") || !giftSent(r.obj("discountInfo"), act)) {
                continue;
            }
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : data.getAsJsonArray("commodity")) {
                JsonObject line = e.getAsJsonObject();
                if (act.getAsJsonArray("skuIds").contains(line.get("skuId")) && line.get("isValid").getAsInt() == 1) {
                    sum = sum.add(line.get("salePrice").getAsBigDecimal().multiply(line.get("buyNum").getAsBigDecimal()));
                }
            }
            if (dec(act, "threshold") == null || sum.compareTo(dec(act, "threshold")) >= 0) {
                giftList.addAll(giftGoods(store, act));
            }
        }
        data.add("giftList", giftList);
        String key = data.has("confirmOrderKey") ? data.get("confirmOrderKey").getAsString() : null;
        if (key != null && store.map("confirmOrders").has(key)) {
            store.map("confirmOrders").getAsJsonObject(key).add("sendGifts", r.obj("discountInfo").deepCopy());
            store.map("confirmOrders").getAsJsonObject(key).add("goodsList", r.arr("goodsList").deepCopy());
        }
    }

    /**
     * A coupon by its code: the members' coupons (type 6) or the store's coupon codes
     * ("couponCodes", type 9). Unknown codes are refused; a used or expired one comes back with
     * isValid false and its reason.
     */
    static Object coupon(Store store, Backend.Req r, boolean promoCode) throws Backend.Fail {
        return coupon(store, r.need("code"), promoCode);
    }

    static Object coupon(Store store, String code, boolean promoCode) throws Backend.Fail {
        JsonObject c = null;
        if (promoCode) {
            c = store.find("couponCodes", "code", code);
        } else {
            for (JsonElement m : store.list("members")) {
                JsonObject mo = m.getAsJsonObject();
                if (mo.has("coupons")) {
                    c = Store.find(mo.getAsJsonArray("coupons"), "code", code);
                }
                if (c != null) {
                    break;
                }
            }
        }
        if (c == null) {
            throw new Backend.Fail("券码不存在");
        }
        long now = System.currentTimeMillis();
        JsonObject vo = new JsonObject();
        vo.addProperty("couponCode", code);
        vo.addProperty("couponId", c.has("couponId") ? c.get("couponId").getAsInt() : 0);
        // the seed numbers the types from 1 (1 amount off, 2 discount, 3 exchange), as the app reads a
        // coupon code's (type 9); a member's coupon (type 6) it reads from 0
        vo.addProperty("couponType", (c.has("couponType") ? c.get("couponType").getAsInt() : 1) - (promoCode ? 0 : 1));
        vo.addProperty("description", c.has("name") ? c.get("name").getAsString() : code);
        vo.addProperty("reduceCost", dec(c, "amount"));
        vo.addProperty("discount", dec(c, "discount"));
        vo.addProperty("cashTicketCondition", dec(c, "threshold"));
        vo.addProperty("leastAmount", dec(c, "threshold"));
        vo.addProperty("startDate", c.has("validFrom") ? c.get("validFrom").getAsLong() : 0);
        vo.addProperty("expDate", c.has("validTo") ? c.get("validTo").getAsLong() : 0);
        String reason = null;
        if (c.has("status") && c.get("status").getAsInt() != 0) {
            reason = "该券已使用";
        } else if (c.has("validTo") && c.get("validTo").getAsLong() < now
                || c.has("validFrom") && c.get("validFrom").getAsLong() > now) {
            reason = "该券不在有效期内";
        }
        vo.addProperty("isValid", reason == null);
        JsonArray reasons = new JsonArray();
        if (reason != null) {
            reasons.add(reason);
        }
        vo.add("reasonList", reasons);
        return vo;
    }

    // ---- payment modes, commit, pay ---------------------------------------------------------

    /** The product code of a seed payment method (its paymentType: 1 cash, 2 scan, 5 custom). */
    static int productCode(JsonObject m) {
        switch (m.get("paymentType").getAsInt()) {
            case 1:
                return CASH;
            case 2:
                return SCAN;
            case 5:
                return CUSTOM;
            default:
                return 0;
        }
    }

    /** The payment modes of the seed that take money (scan first, then cash, then custom). */
    static JsonArray modeList(Store store) {
        JsonArray list = new JsonArray();
        for (int code : new int[]{SCAN, CASH, CUSTOM}) {
            for (JsonElement e : store.list("paymentMethods")) {
                JsonObject m = e.getAsJsonObject();
                if (productCode(m) != code) {
                    continue;
                }
                JsonObject vo = new JsonObject();
                vo.addProperty("productCode", code);
                vo.addProperty("paymentMethodId", m.get("paymentMethodId").getAsLong());
                vo.addProperty("paymentType", m.get("paymentType").getAsInt());
                vo.addProperty("paymentMethodName", m.get("paymentMethodSelfName").getAsString());
                vo.addProperty("paymentMethodDes", m.get("paymentMethodDes").getAsString());
                vo.addProperty("isOpen", 1);
                vo.addProperty("financePaymentMode", String.valueOf(m.get("paymentType").getAsInt()));
                list.add(vo);
            }
        }
        return list;
    }

    static Object modes(Store store) {
        JsonObject data = new JsonObject();
        data.add("paymentAbilityList", modeList(store));
        return data;
    }

    /** The payment methods of an order, each with the order's trade id, as the app's paymentInfo. */
    static JsonObject paymentInfo(Store store, JsonObject order) {
        JsonArray methods = new JsonArray();
        for (JsonElement e : modeList(store)) {
            JsonObject mode = e.getAsJsonObject();
            JsonObject m = new JsonObject();
            m.addProperty("productNo", mode.get("productCode").getAsInt());
            m.addProperty("paymentMethodId", mode.get("paymentMethodId").getAsLong());
            m.addProperty("paymentType", mode.get("paymentType").getAsInt());
            m.addProperty("paymentMethodDes", mode.get("paymentMethodDes").getAsString());
            m.addProperty("paymentMethodSelfName", mode.get("paymentMethodName").getAsString());
            m.addProperty("tradeId", order.get("tradeId").getAsString());
            m.addProperty("paymentId", order.get("parentOrderNo").getAsLong());
            m.addProperty("partnerMode", 1);
            methods.add(m);
        }
        JsonObject info = new JsonObject();
        info.addProperty("paymentAmount", order.get("paymentAmount").getAsBigDecimal());
        info.add("paymentMethodList", methods);
        return info;
    }

    static JsonObject order(Store store, String parentOrderNo) throws Backend.Fail {
        JsonObject o = store.find("orders", "parentOrderNo", parentOrderNo);
        if (o == null) {
            throw new Backend.Fail("订单不存在");
        }
        return o;
    }

    /**
     * Turns the confirmed cart (confirmOrderKey) into an unpaid order. When points or balance are
     * used and isValidPointAndBalance is asked, the customer must confirm first: without the
     * checkToken of that confirmation the reply is a failed validBizResult carrying a new token.
     */
    static Object commit(Store store, Backend.Req r) throws Backend.Fail {
        String key = r.need("confirmOrderKey");
        JsonObject confirm = store.map("confirmOrders").has(key) ? store.map("confirmOrders").getAsJsonObject(key) : null;
        if (confirm == null) {
            throw new Backend.Fail("确认单已失效，请重新结算");
        }
        JsonObject payment = confirm.has("paymentInfo") ? confirm.getAsJsonObject("paymentInfo") : new JsonObject();
        BigDecimal amount = dec(confirm, "orderAmount");
        amount = amount == null ? BigDecimal.ZERO : amount;
        BigDecimal discount = dec(payment, "totalDiscountAmount");
        if (discount == null) {
            discount = dec(confirm, "discountAmount");
        }
        BigDecimal pay = amount.subtract(discount == null ? BigDecimal.ZERO : discount).max(BigDecimal.ZERO)
                .setScale(2, RoundingMode.HALF_UP);
        JsonObject biz = r.obj("cashierBizRequest");
        JsonObject used = payment.has("discountInfo") ? payment.getAsJsonObject("discountInfo") : new JsonObject();
        BigDecimal usedPoint = used.has("pointDiscountInfo") ? dec(used.getAsJsonObject("pointDiscountInfo"), "usedPoints") : null;
        BigDecimal usedBalance = used.has("balanceDiscountInfo") ? dec(used.getAsJsonObject("balanceDiscountInfo"), "usedBalance") : null;
        boolean assetsUsed = usedPoint != null && usedPoint.signum() > 0 || usedBalance != null && usedBalance.signum() > 0;
        JsonObject data = new JsonObject();
        long wid = confirm.has("buyerInfo") ? confirm.getAsJsonObject("buyerInfo").get("wid").getAsLong() : 0;
        data.addProperty("ecBizWid", wid);
        data.addProperty("tradeTrackId", confirm.has("tradeTrackId") ? confirm.get("tradeTrackId").getAsString() : "TT" + key);
        if (assetsUsed && biz.has("isValidPointAndBalance") && biz.get("isValidPointAndBalance").getAsBoolean()) {
            String token = r.str("checkToken");
            String expected = confirm.has("checkToken") ? confirm.get("checkToken").getAsString() : null;
            if (token == null || !token.equals(expected)) {
                expected = "CK" + store.nextId("checkToken");
                confirm.addProperty("checkToken", expected);
                JsonObject info = new JsonObject();
                info.addProperty("checkToken", expected);
                info.addProperty("point", usedPoint != null && usedPoint.signum() > 0 ? usedPoint : null);
                info.addProperty("balance", usedBalance != null && usedBalance.signum() > 0 ? usedBalance : null);
                JsonArray urls = new JsonArray();
                JsonObject url = new JsonObject();
                url.addProperty("qrcodeUrl", r.backend.url() + "cashier/qr/auth/" + expected);
                url.addProperty("channelName", "小程序");
                urls.add(url);
                info.add("qrCodeUrlList", urls);
                JsonObject valid = new JsonObject();
                valid.addProperty("validSuccess", false);
                valid.addProperty("validBizType", 1);
                valid.add("validBizInfo", info);
                data.add("validBizResult", valid);
                return data;
            }
        }
        long orderNo = store.nextId("order");
        JsonObject order = new JsonObject();
        order.addProperty("parentOrderNo", orderNo);
        order.addProperty("orderNo", orderNo);
        order.addProperty("tradeId", "TR" + orderNo);
        order.addProperty("tradeTrackId", data.get("tradeTrackId").getAsString());
        order.addProperty("confirmOrderKey", key);
        order.addProperty("bizLineType", r.num("bizLineType", confirm.has("bizLineType") ? confirm.get("bizLineType").getAsLong() : 7));
        order.addProperty("orderType", key.startsWith("CC") ? 2 : 1);
        order.addProperty("ecBizWid", wid);
        order.addProperty("storeId", BillingHandler.storeOf(r));
        // the cashier and the time: the sales records filter by them (NotesHandler)
        if (r.session() != null) {
            order.add("operatorId", r.session().get("wid"));
        }
        order.addProperty("createTime", System.currentTimeMillis());
        order.addProperty("paymentAmount", pay);
        order.addProperty("tradeStatus", 0);
        order.addProperty("comment", biz.has("comment") && !biz.get("comment").isJsonNull() ? biz.get("comment").getAsString() : null);
        if (confirm.has("commodity")) {
            order.add("commodity", confirm.get("commodity").deepCopy());
        }
        store.list("orders").add(order);
        store.map("confirmOrders").remove(key);
        // the member's points and balance the order uses are taken
        JsonObject member = store.find("members", "wid", String.valueOf(wid));
        if (member != null && assetsUsed) {
            member.addProperty("currentPoint", member.get("currentPoint").getAsLong() - (usedPoint == null ? 0 : usedPoint.longValue()));
            member.addProperty("currentBalance", member.get("currentBalance").getAsBigDecimal().subtract(usedBalance == null ? BigDecimal.ZERO : usedBalance));
        }
        JsonObject orderInfo = new JsonObject();
        orderInfo.addProperty("parentOrderNo", orderNo);
        orderInfo.addProperty("orderType", order.get("orderType").getAsInt());
        data.add("orderInfo", orderInfo);
        data.add("paymentInfo", paymentInfo(store, order));
        data.addProperty("isJumpToOrderFinishPage", pay.signum() == 0);
        if (pay.signum() == 0) {
            settle(order, 0, "无需支付", null, null);
        }
        return data;
    }

    static void settle(JsonObject order, int productCode, String name, BigDecimal cash, BigDecimal change) {
        order.addProperty("tradeStatus", 1);
        order.addProperty("productCode", productCode);
        order.addProperty("paymentName", name);
        order.addProperty("paymentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.addProperty("useCashAmount", cash);
        order.addProperty("changeCash", change);
    }

    static JsonObject payReply(JsonObject order, boolean ok, String reason) {
        JsonObject vo = new JsonObject();
        vo.addProperty("tradeId", order.get("tradeId").getAsString());
        vo.addProperty("parentOrderNo", order.get("parentOrderNo").getAsLong());
        vo.addProperty("tradeStatus", ok ? 1 : order.get("tradeStatus").getAsInt() == 0 && reason == null ? 0 : 2);
        vo.addProperty("paymentStatus", ok ? "SUCCESS" : "FAIL");
        vo.addProperty("failReason", reason);
        return vo;
    }

    /**
     * Pays an unpaid order with the mode of productNo: cash needs useCashAmount of at least the
     * amount (the change must be the difference), a scan needs a payment code (16 to 24 digits),
     * custom is taken as paid. A refused payment leaves the order unpaid.
     */
    static Object pay(Store store, Backend.Req r) throws Backend.Fail {
        JsonObject order = order(store, r.need("parentOrderNo"));
        if (order.get("tradeStatus").getAsInt() == 1) {
            throw new Backend.Fail("订单已支付");
        }
        if (order.get("tradeStatus").getAsInt() == 2) {
            throw new Backend.Fail("订单已取消");
        }
        String tradeId = r.str("tradeId");
        if (tradeId != null && !tradeId.equals(order.get("tradeId").getAsString())) {
            throw new Backend.Fail("交易号不匹配");
        }
        BigDecimal amount = order.get("paymentAmount").getAsBigDecimal();
        BigDecimal payAmount = r.str("payAmount") == null ? null : new BigDecimal(r.str("payAmount"));
        if (payAmount != null && payAmount.compareTo(amount) != 0) {
            throw new Backend.Fail("支付金额与订单不符");
        }
        int product = (int) r.num("productNo", 0);
        String name = null;
        for (JsonElement e : modeList(store)) {
            if (e.getAsJsonObject().get("productCode").getAsInt() == product) {
                name = e.getAsJsonObject().get("paymentMethodName").getAsString();
            }
        }
        if (name == null && product != 1005) {
            throw new Backend.Fail("不支持的收款方式");
        }
        if (product == CASH) {
            BigDecimal cash = r.str("useCashAmount") == null ? null : new BigDecimal(r.str("useCashAmount"));
            BigDecimal change = r.str("changeCash") == null ? BigDecimal.ZERO : new BigDecimal(r.str("changeCash"));
            if (cash == null || cash.compareTo(amount) < 0) {
                return payReply(order, false, "实收金额不足");
            }
            if (cash.subtract(amount).compareTo(change) != 0) {
                return payReply(order, false, "找零金额有误");
            }
            settle(order, product, name, cash, change);
            return payReply(order, true, null);
        }
        if (product == SCAN || product == 1005) {
            String code = r.str("authCode");
            if (code == null || !code.matches("\\d{16,24}")) {
                return payReply(order, false, "付款码无效，请重新扫码");
            }
            settle(order, product, name != null ? name : "扫码", null, null);
            return payReply(order, true, null);
        }
        settle(order, product, name, null, null);
        return payReply(order, true, null);
    }

    /** The payment state of the order holding tradeId. */
    static Object status(Store store, Backend.Req r) throws Backend.Fail {
        JsonObject order = store.find("orders", "tradeId", r.need("tradeId"));
        if (order == null) {
            throw new Backend.Fail("交易不存在");
        }
        int st = order.get("tradeStatus").getAsInt();
        JsonObject vo = payReply(order, st == 1, null);
        vo.addProperty("tradeStatus", st);
        return vo;
    }

    /** Pay again: the methods and amount of an unpaid order. */
    static Object payInfo(Store store, Backend.Req r) throws Backend.Fail {
        JsonObject order = order(store, r.need("parentOrderNo"));
        if (order.get("tradeStatus").getAsInt() != 0) {
            throw new Backend.Fail("订单状态已变更");
        }
        JsonObject info = paymentInfo(store, order);
        info.addProperty("storeId", order.has("storeId") && !order.get("storeId").isJsonNull() ? order.get("storeId").getAsLong() : null);
        return info;
    }

    /** Cancels an unpaid order. */
    static Object cancel(Store store, Backend.Req r) throws Backend.Fail {
        JsonObject order = order(store, r.need("orderNo"));
        if (order.get("tradeStatus").getAsInt() == 1) {
            throw new Backend.Fail("订单已支付，不能取消");
        }
        order.addProperty("tradeStatus", 2);
        JsonObject vo = new JsonObject();
        vo.addProperty("success", true);
        return vo;
    }

    /** The finish info of a paid order. */
    static Object finishInfo(Store store, Backend.Req r) throws Backend.Fail {
        JsonObject order = order(store, r.need("parentOrderNo"));
        if (order.get("tradeStatus").getAsInt() != 1) {
            throw new Backend.Fail("订单未支付");
        }
        JsonObject orderInfo = new JsonObject();
        orderInfo.addProperty("orderNo", order.get("orderNo").getAsLong());
        orderInfo.addProperty("orderStatus", 1);
        JsonObject pay = new JsonObject();
        pay.addProperty("paymentAmout", order.get("paymentAmount").getAsBigDecimal());
        pay.addProperty("paymentName", order.get("paymentName").getAsString());
        pay.addProperty("paymentTime", order.get("paymentTime").getAsString());
        pay.addProperty("paymentStatus", 1);
        pay.addProperty("paymentType", order.get("productCode").getAsInt());
        JsonObject data = new JsonObject();
        data.add("orderInfo", orderInfo);
        data.add("paymentInfo", pay);
        return data;
    }
}
