package com.wellatra.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellatra.stubs.backend.Backend.Fail;
import com.wellatra.stubs.backend.Backend.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Whole-order discount: the discount powers of the merchant's staff for a confirmed cart
 * (billing.authorizedStoreManager) and the store manager's SMS authorisation
 * (cashier/user/checkVerifyCode, the code sent by cashier/user/getMobileCode). A role's limits
 * are its fields "discount" (lowest discount, e.g. 8 for 8折) and "reducePrice" (largest price
 * reduction); a role without them has no whole-order discount power. A role named 店长 (or with
 * "roleType" 2) is a store manager, any other a clerk (1). A granted authorisation sets the
 * cart's merchantInfo.authorizationStatus to the requested status (1). Registered by RefundHandler.
 * The confirm of a cart (billing.initCashierConfirmOrder, BillingHandler) is wrapped here: a
 * discount (entireOrderReduceType 0, "discount" 8 for 8折) or price reduction (1, "reduceAmount")
 * of discountInfo.usedEntireOrderDiscountInfo, within the limits of the role of
 * confirmBizInfoReq.entireOrderWid (another's only on an authorised cart), joins the cart's
 * discount amounts, which the commit charges less by.
 */
class WholeOrderHandler implements Backend.Area {

    @Override
    public void register(Backend b) {
        Store s = b.store;
        b.on("XYCashierSoftware.billing.authorizedStoreManager", r -> power(s, r));
        b.on("cashier/user/checkVerifyCode", r -> check(s, r));
        Backend.Op confirm = b.ops.get(CONFIRM);
        if (confirm != null) {
            b.ops.put(CONFIRM, r -> entireOrder(s, r, confirm.run(r)));
        }
    }

    static final String CONFIRM = "XYCashierSoftware.billing.initCashierConfirmOrder";

    static BigDecimal dec(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsBigDecimal() : null;
    }

    /** The confirmed cart with the requested whole-order discount applied, here and in the store. */
    static Object entireOrder(Store s, Req r, Object confirmed) throws Fail {
        JsonObject used = r.obj("discountInfo").has("usedEntireOrderDiscountInfo")
                ? r.obj("discountInfo").getAsJsonObject("usedEntireOrderDiscountInfo") : null;
        if (!(confirmed instanceof JsonObject) || used == null || !used.has("entireOrderReduceType")
                || used.get("entireOrderReduceType").isJsonNull()) {
            return confirmed;
        }
        JsonObject data = (JsonObject) confirmed;
        JsonObject biz = r.obj("confirmBizInfoReq");
        JsonObject giver = biz.has("entireOrderWid") ? s.find("users", "wid", biz.get("entireOrderWid").getAsString()) : null;
        JsonObject role = giver == null ? null : s.find("roles", "id", giver.get("roleId").getAsString());
        if (role == null || !hasLimits(role)) {
            throw new Fail("没有整单优惠权限");
        }
        boolean authorised = data.getAsJsonObject("merchantInfo").get("authorizationStatus").getAsInt() == 1;
        if (!authorised && !giver.get("wid").getAsString().equals(r.user().get("wid").getAsString())) {
            throw new Fail("店长未授权");
        }
        int type = used.get("entireOrderReduceType").getAsInt();
        BigDecimal amount = data.get("orderAmount").getAsBigDecimal();
        BigDecimal discount = dec(used, "discount"), reduce = dec(used, "reduceAmount"), off;
        if (type == 0) {
            if (discount == null || dec(role, "discount") == null || discount.compareTo(dec(role, "discount")) < 0
                    || discount.compareTo(BigDecimal.TEN) >= 0) {
                throw new Fail("超出折扣权限");
            }
            off = amount.multiply(BigDecimal.TEN.subtract(discount)).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
        } else {
            if (reduce == null || dec(role, "reducePrice") == null || reduce.signum() <= 0
                    || reduce.compareTo(dec(role, "reducePrice")) > 0) {
                throw new Fail("超出减价权限");
            }
            off = reduce.min(amount).setScale(2, RoundingMode.HALF_UP);
        }
        JsonObject info = new JsonObject();
        info.addProperty("entireOrderReduceType", type);
        info.addProperty("entireOrderDiscount", discount);
        info.addProperty("entireOrderReduceAmount", reduce);
        info.addProperty("discountAmount", off);
        JsonObject payment = data.getAsJsonObject("paymentInfo");
        JsonObject discounts = payment.getAsJsonObject("discountInfo");
        discounts.add("entireOrderDiscountInfo", info);
        discounts.addProperty("entireOrderDiscountAmount", off);
        discounts.addProperty("totalDiscountAmount", dec(discounts, "totalDiscountAmount").add(off));
        payment.addProperty("totalDiscountAmount", dec(payment, "totalDiscountAmount").add(off));
        data.addProperty("discountAmount", dec(data, "discountAmount").add(off));
        s.map("confirmOrders").add(data.get("confirmOrderKey").getAsString(), data.deepCopy());
        return data;
    }

    static JsonObject cart(Store s, String key) throws Fail {
        JsonObject confirm = s.map("confirmOrders").has(key) ? s.map("confirmOrders").getAsJsonObject(key) : null;
        if (confirm == null) {
            throw new Fail("确认单已失效，请重新结算");
        }
        return confirm;
    }

    static int roleType(JsonObject role) {
        if (role.has("roleType")) {
            return role.get("roleType").getAsInt();
        }
        return role.has("name") && role.get("name").getAsString().contains("店长") ? 2 : 1;
    }

    static boolean hasLimits(JsonObject role) {
        return role.has("discount") || role.has("reducePrice");
    }

    static Object power(Store s, Req r) throws Fail {
        String key = r.need("confirmOrderKey");
        cart(s, key);
        JsonObject login = r.user();
        JsonObject merchant = UserHandler.merchant(r);
        JsonArray roles = new JsonArray();
        for (JsonElement e : s.list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!u.getAsJsonArray("pids").contains(merchant.get("pid"))) {
                continue;
            }
            JsonObject role = s.find("roles", "id", u.get("roleId").getAsString());
            if (role == null) {
                continue;
            }
            JsonObject info = new JsonObject();
            info.addProperty("roleType", roleType(role));
            info.add("discount", role.get("discount"));
            info.add("reducePrice", role.get("reducePrice"));
            info.add("phone", u.get("phone"));
            info.add("zone", u.get("countryCode"));
            info.add("entireOrderWid", u.get("wid"));
            JsonArray names = new JsonArray();
            JsonObject post = new JsonObject();
            post.add("name", role.get("name"));
            names.add(post);
            info.add("roleList", names);
            roles.add(info);
        }
        JsonObject loginRole = s.find("roles", "id", login.get("roleId").getAsString());
        JsonObject vo = new JsonObject();
        vo.addProperty("confirmOrderKey", key);
        vo.addProperty("hasDiscount", loginRole != null && hasLimits(loginRole));
        vo.add("roleInfo", roles);
        return vo;
    }

    /** The manager's SMS code for the cart of businessParam: a wrong code answers isSuccess false. */
    static Object check(Store s, Req r) throws Fail {
        JsonObject biz = r.obj("businessParam");
        if (!biz.has("confirmOrderKey")) {
            throw new Fail("400", "missing businessParam.confirmOrderKey");
        }
        JsonObject confirm = cart(s, biz.get("confirmOrderKey").getAsString());
        JsonObject manager = UserHandler.findUser(s, r.need("phone"), UserHandler.zone(r));
        JsonObject role = manager == null ? null : s.find("roles", "id", manager.get("roleId").getAsString());
        if (role == null || roleType(role) != 2) {
            throw new Fail("该手机号不是店长");
        }
        boolean ok = UserHandler.checkCode(s, r, true) != null;
        if (ok) {
            if (!confirm.has("merchantInfo")) {
                confirm.add("merchantInfo", new JsonObject());
            }
            confirm.getAsJsonObject("merchantInfo").addProperty("authorizationStatus",
                    biz.has("status") ? biz.get("status").getAsInt() : 1);
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("isSuccess", ok);
        return vo;
    }
}
