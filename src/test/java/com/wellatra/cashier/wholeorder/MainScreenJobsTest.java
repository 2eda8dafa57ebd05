/*
 * Tests the refund, write-off and whole-order discount jobs that the main cashier screen starts.
 * Each test gets a fresh backend with a session token registered for wid 20001 at store 30001. The
 * user, store id and refund and write-off permissions are set directly on their singletons, and
 * the cart helpers are emptied before CashierMainActivity is built. Tests find the fragments by
 * tag and drive tab clicks, menu popups, a scanner broadcast and the discount keypad. tearDown
 * destroys the activity, clears both permissions and stops the backend, so nothing carries over
 * into the next test.
 */
package com.wellatra.cashier.wholeorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.common.order.GoodsListPendingHelper;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.fragment.CashierMainLeftChecklistFragment;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.base.vo.PermissionVO;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.notes.activity.CashierNotesActivity;
import com.wellatra.cashier.refund.activity.RefundMainActivity;
import com.wellatra.cashier.refund.activity.RefundRecordsActivity;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.cashier.verify.activity.VerifyMainActivity;
import com.wellatra.cashier.verify.activity.VerifyRecordsActivity;
import com.wellatra.cashier.wholeorder.fragment.WholeOrderPreferentailFragment;
import com.wellatra.saas.AppApplication;
import com.wellatra.stubs.backend.Backend;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Jobs of refunds, write-offs and the whole-order discount as the main screen starts them, signed in
 * as the store manager (王店长, 7折 at most in the seed) with the refund and write-off permissions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class MainScreenJobsTest {
    Backend backend;
    ActivityController<CashierMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = Backend.fromSeed().start(0);
        Constant.ApiConst.apiBaseUrl = backend.url();
        JsonObject session = new JsonObject();
        session.addProperty("wid", 20001);
        session.addProperty("pid", 10001);
        session.addProperty("storeId", 30001);
        // The token must equal user.token below, so that every request the activity sends is
        // resolved by the backend to this session.
        backend.store.sessions.add("t-manager", session);
        UserVO user = new UserVO();
        user.wid = 20001L;
        user.token = "t-manager";
        user.storeNickName = "王店长";
        UserManager.getInstance().setUser(user);
        BasicCommonParams.getInstance().setStoreId(30001);
        // Both permissions are set before the activity is built, so the screen starts with them.
        CashierPermissionManager.getInstance().refundPermission = new PermissionVO("work.refund#all");
        CashierPermissionManager.getInstance().verifyPermission = new PermissionVO("work.verify#all");
        // An empty cart with no pending orders means one scan makes the settlement label read
        // 结算(1).
        OrderGoodsListHelper.resetGoods();
        GoodsListPendingHelper.clearPendingCache();
        controller = Robolectric.buildActivity(CashierMainActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        CashierPermissionManager.getInstance().refundPermission = null;
        CashierPermissionManager.getInstance().verifyPermission = null;
        backend.stop();
    }

    /**
     * Polls for up to 10 seconds, idling the main looper between checks so posted replies run.
     */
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

    /**
     * The refund and write-off tabs (after the four pages) open the desks; the main menu opens the
     * sales, refund and write-off records.
     */
    @Test
    public void theTabsAndTheMenuOpenTheDesksAndTheRecords() {
        CashierMainActivity activity = controller.get();
        CashierMainRightContainerFragment right = (CashierMainRightContainerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CashierMainRightContainerFragment.CLASS_NAME);
        // Tab indices 4 and 5 come after the four pages. Calling the listener directly skips any
        // tab view layout.
        right.tabHelper.clickListener.onTabClick(4);
        assertEquals(RefundMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        right.tabHelper.clickListener.onTabClick(5);
        assertEquals(VerifyMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        CashierMainLeftChecklistFragment left = (CashierMainLeftChecklistFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CashierMainLeftChecklistFragment.CLASS_NAME);
        int[] items = {R.id.tvCashierRecord, R.id.tvRefundRecord, R.id.tvVerifyRecord};
        Class<?>[] screens = {CashierNotesActivity.class, RefundRecordsActivity.class, VerifyRecordsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The menu is opened anew for each item, and the item is clicked in the latest popup
            // window.
            left.onNaviLeftClick(null);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The whole-order button: the manager's discount page opens in the right pane; his discount joins the cart, confirmed again. */
    @Test
    public void theManagersDiscountJoinsTheConfirmedCart() {
        CashierMainActivity activity = controller.get();
        // The barcode arrives as a scanner broadcast, which the activity handles like a scan,
        // adding one item to the cart.
        activity.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "6900000000035"));
        await(() -> "结算(1)".equals(((TextView) activity.findViewById(R.id.tvSettlement)).getText().toString()));
        // This is the confirm key before any discount. A different key later shows that the cart
        // was confirmed again.
        String confirmed = OrderGoodsListHelper.ensureGoodsResponse().confirmOrderKey;

        activity.findViewById(R.id.tvWholeOrderDiscount).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(WholeOrderPreferentailFragment.TAG) != null);
        WholeOrderPreferentailFragment page = (WholeOrderPreferentailFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(WholeOrderPreferentailFragment.TAG);
        await(() -> page.cacheInfo.maxDiscount != null);
        // compareTo ignores scale, so a limit of 7 or 7.0 both pass.
        assertEquals(0, new BigDecimal("7").compareTo(page.cacheInfo.maxDiscount));

        // Typing 8 on the page's keypad writes a discount of 8 into the goods request at once,
        // before any reply arrives.
        page.onKeyboardOperation("8");
        assertEquals(0, new BigDecimal("8").compareTo(OrderGoodsListHelper.ensureGoodsReq().getDiscountInfo()
                .getUsedEntireOrderDiscountInfo().discount));
        await(() -> !confirmed.equals(OrderGoodsListHelper.ensureGoodsResponse().confirmOrderKey));
        // 8折 of 12.00
        assertEquals(0, new BigDecimal("8").compareTo(OrderGoodsListHelper.ensureGoodsResponse().usedEntireOrderDiscount()));
        // With an 8折 discount on 12.00, the amount taken off is 12.00 × (1 − 8/10) = 2.40.
        assertEquals(0, new BigDecimal("2.40").compareTo(OrderGoodsListHelper.ensureGoodsResponse().getPaymentInfo().totalDiscountAmount));
    }
}
