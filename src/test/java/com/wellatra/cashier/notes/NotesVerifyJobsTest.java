package com.wellatra.cashier.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.cashier.R;
import com.wellatra.base.vo.PermissionVO;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.notes.activity.CashierNotesActivity;
import com.wellatra.cashier.notes.fragment.CashierNotesDetailFragment;
import com.wellatra.cashier.notes.fragment.CashierNotesListFragment;
import com.wellatra.cashier.refund.activity.RefundMainActivity;
import com.wellatra.cashier.refund.fragment.RefundMainRightOperGoodsFragment;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.cashier.verify.activity.VerifyMainActivity;
import com.wellatra.cashier.verify.activity.VerifyRecordsActivity;
import com.wellatra.cashier.verify.fragment.VerifyMainRightPackageDetailsFragment;
import com.wellatra.cashier.verify.fragment.VerifyMainRightQueryFragment;
import com.wellatra.cashier.verify.fragment.VerifyMainRightSuccFragment;
import com.wellatra.cashier.verify.fragment.VerifyRecordsLeftFragment;
import com.wellatra.cashier.verify.fragment.VerifyRecordsRightCouponDetailsFragment;
import com.wellatra.cashier.verify.fragment.VerifyRecordsRightOrderDetailsFragment;
import com.wellatra.cashier.verify.vo.WriteOffOrderVO;
import com.wellatra.stubs.backend.Backend;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * Sales records and the write-off desk against the stand-in backend: an order of the seed's
 * cashier 20001 with pickup code 123456 is stored before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NotesVerifyJobsTest {
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.fromSeed().start(0);
        Constant.ApiConst.apiBaseUrl = backend.url();
        JsonObject session = new JsonObject();
        session.addProperty("wid", 20001);
        session.addProperty("pid", 10001);
        session.addProperty("storeId", 30001);
        backend.store.sessions.add("t-notes", session);
        UserVO user = new UserVO();
        user.wid = 20001L;
        user.token = "t-notes";
        UserManager.getInstance().setUser(user);
        BasicCommonParams.getInstance().setStoreId(30001);
        ShadowDisplayManager.addDisplay("w1024dp-h768dp");
        backend.store.list("orders").add(JsonParser.parseString("{\"parentOrderNo\":5001,\"orderNo\":5001,"
                + "\"orderType\":1,\"ecBizWid\":80001,\"storeId\":30001,\"paymentAmount\":10,\"tradeStatus\":1,"
                + "\"operatorId\":20001,\"selfPickupCode\":\"123456\",\"createTime\":" + System.currentTimeMillis()
                + ",\"commodity\":[{\"skuId\":70005,\"buyNum\":1,\"salePrice\":10,\"goodsTitle\":\"半只鸡\"}]}"));
    }

    @After
    public void stop() {
        CashierPermissionManager.getInstance().refundPermission = null;
        backend.stop();
    }

    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Job 1: the records list the cashier's order; a status pick filters by status, not by date. */
    @Test
    public void notesListAndStatusFilter() {
        CashierNotesActivity activity = Robolectric.buildActivity(CashierNotesActivity.class).setup().get();
        CashierNotesListFragment list = (CashierNotesListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CashierNotesListFragment.class.getCanonicalName());
        await(() -> list.notesList != null && list.notesList.size() == 1);
        assertEquals(5001L, list.notesList.get(0).orderNo);
        activity.onNotesPageChanged(2);
        activity.filterAdapter.itemClickListener.onItemClick(null, "待付款", 1);
        assertEquals(Integer.valueOf(0), list.orderStatus);
        assertEquals("待付款", list.statusText.getText().toString());
        await(() -> list.notesList.isEmpty());
    }

    /** Job 2: a pickup code typed at the desk shows the package; writing it off ends on the success page. */
    @Test
    public void pickupCodeWrittenOff() {
        VerifyMainActivity activity = Robolectric.buildActivity(VerifyMainActivity.class).setup().get();
        VerifyMainRightQueryFragment query = (VerifyMainRightQueryFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VerifyMainRightQueryFragment.class.getCanonicalName());
        query.queryVerify("123456");
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(VerifyMainRightPackageDetailsFragment.CLASS_NAME) != null);
        VerifyMainRightPackageDetailsFragment details = (VerifyMainRightPackageDetailsFragment) activity
                .getSupportFragmentManager().findFragmentByTag(VerifyMainRightPackageDetailsFragment.CLASS_NAME);
        details.requestWriteOff();
        JsonObject order = backend.store.find("orders", "orderNo", "5001");
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(VerifyMainRightSuccFragment.CLASS_NAME) != null);
        assertTrue(order.get("pickedUp").getAsBoolean());
        assertNotNull(order.get("chargeOffDate"));
    }

    CashierNotesDetailFragment details(CashierNotesActivity activity) {
        return (CashierNotesDetailFragment) activity.getSupportFragmentManager().findFragmentByTag(CashierNotesActivity.detailFragmentTag);
    }

    /** Job 1: the first record's details show beside the list; their refund button opens the refund desk on it. */
    @Test
    public void notesDetailsOpenTheRefundDesk() {
        CashierPermissionManager.getInstance().refundPermission = new PermissionVO("work.refund#all");
        CashierNotesActivity activity = Robolectric.buildActivity(CashierNotesActivity.class).setup().get();
        await(() -> details(activity) != null && details(activity).detailVO != null);
        assertEquals("打印小票", details(activity).reprintText.getText().toString());
        details(activity).refundText.performClick();
        Intent refund = shadowOf(activity).getNextStartedActivity();
        assertEquals(5001L, refund.getLongExtra("intent.key.orderNo", 0));
        RefundMainActivity desk = Robolectric.buildActivity(RefundMainActivity.class, refund).setup().get();
        await(() -> desk.getSupportFragmentManager().findFragmentByTag(RefundMainRightOperGoodsFragment.GOODS_FRAGMENT_TAG) != null);
    }

    /** Job 3: written-off pickup orders and consumed coupons are listed, each with its details. */
    @Test
    public void writeOffRecordsOfOrdersAndCoupons() {
        JsonObject order = backend.store.find("orders", "orderNo", "5001");
        order.addProperty("pickedUp", true);
        order.addProperty("chargeOffDate", System.currentTimeMillis());
        backend.store.list("couponConsumeLogs").add(JsonParser.parseString("{\"code\":\"CPN0001\",\"couponName\":"
                + "\"满50减10\",\"wid\":80001,\"consumeDate\":" + System.currentTimeMillis()
                + ",\"operatorWid\":20001,\"operatorName\":\"王店长\"}"));
        VerifyRecordsActivity activity = Robolectric.buildActivity(VerifyRecordsActivity.class).setup().get();
        VerifyRecordsLeftFragment left = (VerifyRecordsLeftFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VerifyRecordsLeftFragment.CLASS_NAME);
        VerifyRecordsRightOrderDetailsFragment orderDetails = (VerifyRecordsRightOrderDetailsFragment) activity
                .getSupportFragmentManager().findFragmentByTag(VerifyRecordsRightOrderDetailsFragment.CLASS_NAME);
        await(() -> !orderDetails.itemVOList.isEmpty());
        assertEquals(1, left.adapter.getData().size());
        assertEquals(5001L, ((WriteOffOrderVO) left.adapter.getData().get(0)).orderNo);

        activity.findViewById(R.id.rb_write_off_coupon).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(VerifyRecordsRightCouponDetailsFragment.CLASS_NAME) != null);
        VerifyRecordsRightCouponDetailsFragment couponDetails = (VerifyRecordsRightCouponDetailsFragment) activity
                .getSupportFragmentManager().findFragmentByTag(VerifyRecordsRightCouponDetailsFragment.CLASS_NAME);
        await(() -> couponDetails.couponNameText != null && "满50减10".contentEquals(couponDetails.couponNameText.getText()));
        assertEquals("王店长", couponDetails.personText.getText().toString());
    }
}
