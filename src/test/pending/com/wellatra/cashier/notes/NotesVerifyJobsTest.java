package com.wellatra.cashier.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.notes.activity.CashierNotesActivity;
import com.wellatra.cashier.notes.fragment.CashierNotesListFragment;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.cashier.verify.activity.VerifyMainActivity;
import com.wellatra.cashier.verify.fragment.VerifyMainRightPackageDetailsFragment;
import com.wellatra.cashier.verify.fragment.VerifyMainRightQueryFragment;
import com.wellatra.stubs.backend.Backend;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * Sales records and the write-off desk against the stand-in backend: an order of the seed's
 * cashier 20001 with pickup code 123456 is stored before each test.
 * HELD: not yet compiled (the screens wait on BaseFragment.findViewById and others' Kotlin).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NotesVerifyJobsTest {
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.fromSeed().start(0);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        Constant.ApiConst.apiBaseUrl = backend.url();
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
        activity.filterAdapter.getItemClickListener().onItemClick(null, "待付款", 1);
        assertEquals(Integer.valueOf(0), list.orderStatus);
        assertEquals("待付款", list.statusText.getText().toString());
        await(() -> list.notesList.isEmpty());
    }

    /** Job 2: a pickup code typed at the desk shows the package; writing it off is done once. */
    @Test
    public void pickupCodeWrittenOffOnce() {
        VerifyMainActivity activity = Robolectric.buildActivity(VerifyMainActivity.class).setup().get();
        VerifyMainRightQueryFragment query = (VerifyMainRightQueryFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VerifyMainRightQueryFragment.class.getCanonicalName());
        query.queryVerify("123456");
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(VerifyMainRightPackageDetailsFragment.CLASS_NAME) != null);
        VerifyMainRightPackageDetailsFragment details = (VerifyMainRightPackageDetailsFragment) activity
                .getSupportFragmentManager().findFragmentByTag(VerifyMainRightPackageDetailsFragment.CLASS_NAME);
        details.requestWriteOff();
        JsonObject order = backend.store.find("orders", "orderNo", "5001");
        await(() -> order.has("pickedUp"));
        assertNotNull(order.get("chargeOffDate"));
    }
}
