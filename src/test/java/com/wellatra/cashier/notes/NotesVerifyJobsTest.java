/*
 * Robolectric tests that drive the sales-records screen, the write-off desk, the write-off records
 * and the refund desk against a Backend started from its seed, checking both what the screens show
 * and what the backend's store holds afterwards. setUp registers a session under a token, hands
 * the same token to UserManager, points the static API base URL at the backend and stores order
 * 5001. Tests then build activities and work them by clicks, by listener calls or by scanner
 * broadcasts. Server replies arrive off the main thread, so each step waits through await, which
 * keeps idling the main looper until a condition holds. stop resets the static and singleton state
 * the tests change.
 */
package com.wellatra.cashier.notes;

import static com.wellatra.cashier.settings.CashierSignIn.fromMenu;
import static com.wellatra.cashier.settings.CashierSignIn.signIn;
import static com.wellatra.cashier.settings.CashierSignIn.tap;
import static com.wellatra.cashier.settings.CashierSignIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.google.gson.JsonParser;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.settings.CashierSignIn;
import com.wellatra.saas.AppApplication;
import com.wellatra.base.vo.PermissionVO;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.notes.activity.CashierNotesActivity;
import com.wellatra.cashier.notes.vo.RepaymentBO;
import com.wellatra.cashier.notes.vo.CashierVO;
import com.wellatra.cashier.notes.dialog.SeeVGCouponDlgFragment;
import com.wellatra.cashier.notes.fragment.CashierNotesDetailFragment;
import com.wellatra.cashier.notes.fragment.CashierNotesListFragment;
import com.wellatra.cashier.print.CashierPrintHelper;
import com.wellatra.cashier.print.PrintManager;
import com.wellatra.cashier.print.usb.UsbDeviceManager;
import com.wellatra.cashier.refund.activity.RefundMainActivity;
import com.wellatra.cashier.refund.activity.RefundOrderScanActivity;
import com.wellatra.cashier.refund.fragment.RefundMainRightOperGoodsFragment;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.cashier.verify.activity.VerifyMainActivity;
import com.wellatra.cashier.verify.activity.VerifyRecordsActivity;
import com.wellatra.cashier.verify.activity.VerifyScanActivity;
import com.wellatra.cashier.verify.fragment.VerifyMainRightCouponDetailsFragment;
import com.wellatra.cashier.verify.fragment.VerifyMainRightPackageDetailsFragment;
import com.wellatra.cashier.verify.fragment.VerifyMainRightQueryFragment;
import com.wellatra.cashier.verify.fragment.VerifyMainRightSuccFragment;
import com.wellatra.cashier.verify.fragment.VerifyRecordsLeftFragment;
import com.wellatra.cashier.verify.fragment.VerifyRecordsRightCouponDetailsFragment;
import com.wellatra.cashier.verify.fragment.VerifyRecordsRightOrderDetailsFragment;
import com.wellatra.cashier.verify.vo.WriteOffOrderVO;
import com.wellatra.stubs.backend.Backend;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Sales records and the write-off desk against the stand-in backend: an order of the seed's
 * cashier 20001 with pickup code 123456 is stored before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NotesVerifyJobsTest {
    /**
     * Replaced before every test, so changes a test makes to stored orders or logs do not carry
     * into the next test.
     */
    Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.fromSeed().start(0);
        // The URL is static, so it must be set before any activity is built; every screen created
        // afterwards sends its requests to this backend.
        Constant.ApiConst.apiBaseUrl = backend.url();
        // The session is keyed by the token "t-notes", which the user below also carries, so
        // requests from the screens resolve to wid 20001 in store 30001.
        JsonObject session = new JsonObject();
        session.addProperty("wid", 20001);
        session.addProperty("pid", 10001);
        session.addProperty("storeId", 30001);
        backend.store.sessions.add("t-notes", session);
        UserVO user = new UserVO();
        user.wid = 20001L;
        user.token = "t-notes";
        UserManager.getInstance().setUser(user);
        // Matches the storeId of both the session and the stored order.
        BasicCommonParams.getInstance().setStoreId(30001);
        ShadowDisplayManager.addDisplay("w1024dp-h768dp");
        // The order is paid (tradeStatus 1), its operatorId equals the signed-in wid 20001, its
        // pickup code is 123456, and createTime is now, so date ranges that include today contain
        // it. Tests later fetch this same JsonObject with backend.store.find and change its fields
        // in place.
        backend.store.list("orders").add(JsonParser.parseString("{\"parentOrderNo\":5001,\"orderNo\":5001,"
                + "\"orderType\":1,\"ecBizWid\":80001,\"storeId\":30001,\"paymentAmount\":10,\"tradeStatus\":1,"
                + "\"operatorId\":20001,\"selfPickupCode\":\"123456\",\"createTime\":" + System.currentTimeMillis()
                + ",\"commodity\":[{\"skuId\":70005,\"buyNum\":1,\"salePrice\":10,\"goodsTitle\":\"半只鸡\"}]}"));
    }

    @After
    public void stop() {
        // Runs after every test, including those that never sign in through CashierSignIn.
        CashierSignIn.putBack();
        // The permission manager is a singleton that outlives each test, so permissions granted by
        // one test are cleared here.
        CashierPermissionManager.getInstance().refundPermission = null;
        CashierPermissionManager.getInstance().recordPermission = null;
        CashierPermissionManager.getInstance().shiftPermission = null;
        backend.stop();
    }

    /**
     * The condition is checked before any idling, so a condition that already holds returns at
     * once. Otherwise each pass runs pending main-looper work, then sleeps 10 ms to give
     * background requests time. The assertion fails with "timed out" after 10000 ms.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than a checked exception, so the
                // helper can be called from lambdas and tests without a throws clause.
                throw new AssertionError(e);
            }
        }
    }

    /** Job 1: the records list the cashier's order; a status pick filters by status, not by date. */
    @Test
    public void notesListAndStatusFilter() {
        // setup() takes the activity through create, start and resume, which adds the list
        // fragment and starts its first load.
        CashierNotesActivity activity = Robolectric.buildActivity(CashierNotesActivity.class).setup().get();
        CashierNotesListFragment list = (CashierNotesListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CashierNotesListFragment.class.getCanonicalName());
        // The list is null until the first reply arrives, so the null check comes before the size
        // check.
        await(() -> list.notesList != null && list.notesList.size() == 1);
        assertEquals(5001L, list.notesList.get(0).orderNo);
        // Page 2 of the filter holds the statuses. Picking the item at position 1 sets orderStatus
        // 0, and the list is then reloaded with that status.
        activity.onNotesPageChanged(2);
        activity.filterAdapter.itemClickListener.onItemClick(null, "待付款", 1);
        assertEquals(Integer.valueOf(0), list.orderStatus);
        assertEquals("待付款", list.statusText.getText().toString());
        // The stored order has tradeStatus 1, so a status-0 query returns nothing. The test
        // expects the status alone to drive the result, not a date range.
        await(() -> list.notesList.isEmpty());
    }

    /** Job 1: with the record permission the cashier filter lists the store's cashiers; another cashier's records are empty. */
    @Test
    public void notesFilteredByCashier() {
        // Without this permission the cashier filter is not expected to list the store's cashiers.
        CashierPermissionManager.getInstance().recordPermission = new PermissionVO("work.record#all");
        CashierNotesActivity activity = Robolectric.buildActivity(CashierNotesActivity.class).setup().get();
        CashierNotesListFragment list = (CashierNotesListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CashierNotesListFragment.class.getCanonicalName());
        await(() -> list.notesList != null && list.notesList.size() == 1);
        // Page 3 is the cashier filter. Its names load from the backend, and the test expects
        // three of them with "李收银" at index 2.
        activity.onNotesPageChanged(3);
        await(() -> activity.cashierNames.size() == 3);
        assertEquals("李收银", activity.cashierNames.get(2));
        activity.filterAdapter.itemClickListener.onItemClick(null, "李收银", 2);
        // Picking index 2 selects the cashier with loginWid 20002. The stored order belongs to
        // operator 20001, so the reloaded list is empty.
        assertEquals(20002L, list.selectedCashier.loginWid);
        await(() -> list.notesList.isEmpty());
    }

    /** Job 2: a pickup code scanned at the desk shows the package; writing it off ends on the success page. */
    @Test
    public void pickupCodeWrittenOff() {
        VerifyMainActivity activity = Robolectric.buildActivity(VerifyMainActivity.class).setup().get();
        // the counter's scanner (Sunmi) hands over the pickup code by broadcast
        activity.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "123456\n"));
        // The scanned code is looked up on the backend, and the package details fragment is added
        // only after the reply arrives.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(VerifyMainRightPackageDetailsFragment.CLASS_NAME) != null);
        VerifyMainRightPackageDetailsFragment details = (VerifyMainRightPackageDetailsFragment) activity
                .getSupportFragmentManager().findFragmentByTag(VerifyMainRightPackageDetailsFragment.CLASS_NAME);
        // Calls the write-off request directly, without the confirmation dialog.
        details.requestWriteOff();
        // Fetched before waiting. The backend updates this same object, so the fields read after
        // the success page appears show the write-off.
        JsonObject order = backend.store.find("orders", "orderNo", "5001");
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(VerifyMainRightSuccFragment.CLASS_NAME) != null);
        assertTrue(order.get("pickedUp").getAsBoolean());
        assertNotNull(order.get("chargeOffDate"));
    }

    /** Job 2: a scanned pickup code written off shows the success pane, whose 继续核销 opens a fresh desk. */
    @Test
    public void writeOffSuccessOffersToContinue() {
        VerifyMainActivity activity = Robolectric.buildActivity(VerifyMainActivity.class).setup().get();
        activity.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "123456\n"));
        await(() -> right(activity, VerifyMainRightPackageDetailsFragment.CLASS_NAME) != null);
        // tap here is the helper declared in this class: a method declared in the class hides the
        // statically imported CashierSignIn.tap of the same name.
        tap(activity.findViewById(R.id.tv_verify));
        // The verify button opens a confirmation dialog, and the write-off only starts once its
        // tvSure is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        await(() -> right(activity, VerifyMainRightSuccFragment.CLASS_NAME) != null);
        View pane = ((VerifyMainRightSuccFragment) right(activity, VerifyMainRightSuccFragment.CLASS_NAME)).getView();
        // The pane's first child is the title, and the test expects it both to read "核销成功" and to
        // be visible.
        assertEquals("核销成功", ((TextView) ((android.view.ViewGroup) pane).getChildAt(0)).getText().toString());
        assertTrue(((android.view.ViewGroup) pane).getChildAt(0).isShown());
        assertEquals("继续收银", ((TextView) pane.findViewById(R.id.tv_continue_cashier)).getText().toString());
        assertTrue(pane.findViewById(R.id.tv_continue_cashier).isShown());
        TextView again = pane.findViewById(R.id.tv_continue_verify);
        assertEquals("继续核销", again.getText().toString());
        tap(again);
        // 继续核销 finishes this desk and starts a new VerifyMainActivity, so the next cashier works
        // on a fresh screen.
        assertTrue(activity.isFinishing());
        assertEquals(VerifyMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tap as a cashier makes it, on a view that is shown: the screens drop a second click within 300 ms. */
    static void tap(View v) {
        // Tapping a hidden view would pass a test that a cashier could not repeat, so the view
        // must be shown.
        assertTrue(v.isShown());
        try {
            // 310 ms is just over the 300 ms the screens use to drop repeated clicks, so
            // consecutive taps in one test are each counted.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        // Idling runs the work the click posted to the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast is unchecked. The caller's target type chooses T, so a fragment of the wrong type
     * fails with ClassCastException at the call site. A tag that is not present yields null.
     */
    static <T> T right(VerifyMainActivity activity, String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Types a code at the desk (coupon tab or pickup tab), taps the detail page's button and confirms. */
    static VerifyMainActivity typeAndConfirm(String code, boolean coupon, String detailsTag) {
        // Uses performClick directly, not tap, so there is neither a visibility check nor the 310
        // ms wait.
        VerifyMainActivity activity = Robolectric.buildActivity(VerifyMainActivity.class).setup().get();
        if (coupon) {
            // The desk opens on the pickup tab, so only coupon codes need this switch.
            activity.findViewById(R.id.rb_write_off_coupon).performClick();
        }
        ((VerifyMainRightQueryFragment) right(activity, VerifyMainRightQueryFragment.CLASS_NAME)).onKeyboardOperation(code);
        // Waits for the details fragment, because the verify button belongs to it.
        await(() -> right(activity, detailsTag) != null);
        activity.findViewById(R.id.tv_verify).performClick();
        // Returns right after confirming. The write-off reply is still pending, so callers wait
        // for the success fragment themselves.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        return activity;
    }

    /** Job 2: an unpaid pickup order offers "collect and write off"; confirming collects and writes it off. */
    @Test
    public void unpaidPickupCollectedAndWrittenOff() {
        JsonObject order = backend.store.find("orders", "orderNo", "5001");
        // An unpaid order (tradeStatus 0) makes the desk offer to collect and write off in one
        // step.
        order.addProperty("tradeStatus", 0);
        VerifyMainActivity activity = typeAndConfirm("123456", false, VerifyMainRightPackageDetailsFragment.CLASS_NAME);
        assertEquals("收款并核销", ((TextView) activity.findViewById(R.id.tv_verify)).getText().toString());
        await(() -> right(activity, VerifyMainRightSuccFragment.CLASS_NAME) != null);
        // The backend marks the order paid as part of this flow, so tradeStatus goes from 0 to 1
        // alongside pickedUp.
        assertEquals(1, order.get("tradeStatus").getAsInt());
        assertTrue(order.get("pickedUp").getAsBoolean());
    }

    /** Job 2: a coupon code shows the coupon and writes it off once; the same code again is refused. */
    @Test
    public void couponWrittenOffOnlyOnce() {
        // CPN0001 is not stored by setUp, so it must come from the backend's seed.
        VerifyMainActivity activity = typeAndConfirm("CPN0001", true, VerifyMainRightCouponDetailsFragment.CLASS_NAME);
        assertEquals("满50减10", ((VerifyMainRightCouponDetailsFragment) right(activity,
                VerifyMainRightCouponDetailsFragment.CLASS_NAME)).nameView.getText().toString());
        await(() -> right(activity, VerifyMainRightSuccFragment.CLASS_NAME) != null);
        // Exactly one consume log proves a single write-off was recorded.
        assertEquals(1, backend.store.list("couponConsumeLogs").size());

        // A second desk is built for the same code. Its details still appear, so the refusal is
        // expected to come on confirmation.
        VerifyMainActivity again = typeAndConfirm("CPN0001", true, VerifyMainRightCouponDetailsFragment.CLASS_NAME);
        await(() -> "券已使用".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing is logged for the refused attempt, and no success pane appears.
        assertEquals(null, right(again, VerifyMainRightSuccFragment.CLASS_NAME));
        assertEquals(1, backend.store.list("couponConsumeLogs").size());
    }

    /** Signs the cashier in and taps 核销 on the main screen: the write-off desk it opens. */
    static VerifyMainActivity deskFromTheStart() throws Exception {
        // Unlike the tests above, this path uses CashierSignIn.signIn, so the tests that call it
        // run under AppApplication.
        signIn("13800000002", "cashier123");
        CashierMainActivity main = CashierSignIn.open(CashierMainActivity.class, null);
        // shownText lays out the main screen first, so only a "核销" label that is visible on it can
        // be tapped.
        tap(shownText(main.getWindow().getDecorView(), "核销"));
        // Builds the desk from the intent the main screen actually started, not from a fresh one.
        return CashierSignIn.open(VerifyMainActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** Job 2 from the start: a 满50减10 coupon scanned at the desk is a 代金券 received when valid; its write-off record says 代金券. */
    @Test
    @Config(application = AppApplication.class)
    public void anAmountCouponIsWrittenOffAsAVoucher() throws Exception {
        VerifyMainActivity desk = deskFromTheStart();
        assertTrue(desk.findViewById(R.id.rb_write_off_coupon).isShown());
        // The coupon tab must be selected before the scan, or the code would be read as a pickup
        // code.
        tap(desk.findViewById(R.id.rb_write_off_coupon));
        // the counter's scanner hands over the coupon code
        desk.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "CPN0001\n"));
        await(() -> right(desk, VerifyMainRightCouponDetailsFragment.CLASS_NAME) != null);
        assertEquals("代金券", text(desk.findViewById(R.id.tv_write_off_coupon_type)));
        // The expected text is formatted in the JVM's default time zone with the pattern
        // yyyy/MM/dd HH:mm:ss, so it matches the screen wherever the test runs, as long as the
        // screen formats the same way.
        String received = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(1704067200000L));
        assertEquals(received, text(desk.findViewById(R.id.tv_coupon_take_time)));
        assertTrue(desk.findViewById(R.id.tv_verify).isShown());
        tap(desk.findViewById(R.id.tv_verify));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).isShown());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
        await(() -> right(desk, VerifyMainRightSuccFragment.CLASS_NAME) != null);

        // Opens the records screen the way a cashier does, through the menu entry.
        VerifyRecordsActivity records = fromMenu(R.id.tvVerifyRecord, VerifyRecordsActivity.class);
        assertTrue(records.findViewById(R.id.rb_write_off_coupon).isShown());
        tap(records.findViewById(R.id.rb_write_off_coupon));
        // The left fragment's list fills only after its query returns, which is why the next line
        // waits.
        View list = records.getSupportFragmentManager().findFragmentByTag(VerifyRecordsLeftFragment.CLASS_NAME).getView();
        // The row label must be exactly "券码：CPN0001" and be shown.
        await(() -> shownText(list, "券码：CPN0001") != null);
        assertNotNull(shownText(list, "代金券"));
    }

    /** Job 2 from the start: a pickup code's package names the order's source and its serving store. */
    @Test
    @Config(application = AppApplication.class)
    public void aPickupPackageNamesItsSourceAndServingStore() throws Exception {
        VerifyMainActivity desk = deskFromTheStart();
        // A pickup code other than 123456, so the package must come from the backend's seed, not
        // from setUp.
        desk.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "800001\n"));
        await(() -> right(desk, VerifyMainRightPackageDetailsFragment.CLASS_NAME) != null);
        View details = ((VerifyMainRightPackageDetailsFragment) right(desk, VerifyMainRightPackageDetailsFragment.CLASS_NAME)).getView();
        // The serving store's name may arrive after the details are first shown, so the test waits
        // for it.
        await(() -> shownText(details, "服务门店：绿叶生活馆·中山路店") != null);
        assertNotNull(shownText(details, "订单来源：收银台"));
    }

    /** The shown view within whose text is exactly the label, its screen laid out as on the pad; null when there is none. */
    public static View shownText(View within, String label) {
        // The search runs on within, but layout happens on its root so that the whole screen has
        // sizes.
        View root = within.getRootView();
        // A fixed 1280×800 layout lets lists that create their rows during layout, such as
        // RecyclerView, bind those rows before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 800);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also matches labels that only contain the text, ignoring case, so the
        // filter below keeps exact matches that are shown. The first one in traversal order is
        // returned.
        within.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.stream().filter(v -> v.isShown() && label.equals(text(v))).findFirst().orElse(null);
    }

    CashierNotesDetailFragment details(CashierNotesActivity activity) {
        // Returns null until the activity has added the detail fragment, which is why callers
        // check it for null first.
        return (CashierNotesDetailFragment) activity.getSupportFragmentManager().findFragmentByTag(CashierNotesActivity.detailFragmentTag);
    }

    /** Job 1: the first record's details show beside the list; their refund button opens the refund desk on it. */
    @Test
    public void notesDetailsOpenTheRefundDesk() {
        CashierPermissionManager.getInstance().refundPermission = new PermissionVO("work.refund#all");
        CashierNotesActivity activity = Robolectric.buildActivity(CashierNotesActivity.class).setup().get();
        // The first record is selected on its own once the list loads, and detailVO is set when
        // its details arrive.
        await(() -> details(activity) != null && details(activity).detailVO != null);
        assertEquals("打印小票", details(activity).reprintText.getText().toString());
        // The refund permission granted above is what this click depends on. It starts the refund
        // desk with the order number in "intent.key.orderNo".
        details(activity).refundText.performClick();
        Intent refund = shadowOf(activity).getNextStartedActivity();
        assertEquals(5001L, refund.getLongExtra("intent.key.orderNo", 0));
        // Building the refund desk from the started intent checks that the order number alone is
        // enough to load the goods to refund.
        RefundMainActivity desk = Robolectric.buildActivity(RefundMainActivity.class, refund).setup().get();
        await(() -> desk.getSupportFragmentManager().findFragmentByTag(RefundMainRightOperGoodsFragment.GOODS_FRAGMENT_TAG) != null);
    }

    /** Job 1: the operator's unpaid order offers "pay again", which opens the cashier main screen on that order. */
    @Test
    public void unpaidOrderPaidAgain() {
        JsonObject order = backend.store.find("orders", "orderNo", "5001");
        order.addProperty("tradeStatus", 0);
        // The unpaid order also needs a tradeId for the pay-again path.
        order.addProperty("tradeId", "T5001");
        CashierNotesActivity activity = Robolectric.buildActivity(CashierNotesActivity.class).setup().get();
        await(() -> details(activity) != null && details(activity).detailVO != null);
        // The same button reads "打印小票" for a paid order and "重新支付" for an unpaid one.
        assertEquals("重新支付", details(activity).reprintText.getText().toString());
        details(activity).reprintText.performClick();
        // The activity is started only after a reply, so the test peeks until it appears and then
        // takes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        RepaymentBO bo = (RepaymentBO) shadowOf(activity).getNextStartedActivity().getBundleExtra("intent.key.bundle")
                .getSerializable("bundle.key.repayment_bo");
        assertEquals(Long.valueOf(5001), bo.orderNo);
        assertNotNull(bo.respPaymentInfo);
    }

    /** Job 2: a batch code (HB…) decoded by the camera finds its package, which the desk then shows. */
    @Test
    public void cameraBatchCodeOpensThePackage() {
        // The batch code is added to the stored order so the desk can find the package by it.
        backend.store.find("orders", "orderNo", "5001").addProperty("batchCode", "HB0001");
        VerifyMainActivity desk = Robolectric.buildActivity(VerifyMainActivity.class).setup().get();
        desk.findViewById(R.id.ivScan).performClick();
        VerifyScanActivity camera = Robolectric.buildActivity(VerifyScanActivity.class,
                shadowOf(desk).getNextStartedActivity()).setup().get();
        // Delivers a decoded result directly, with no camera involved.
        camera.onScanResult("HB0001");
        // The scan screen finishes after handing over its result, and only then does the desk show
        // the package.
        await(camera::isFinishing);
        await(() -> right(desk, VerifyMainRightPackageDetailsFragment.CLASS_NAME) != null);
    }

    /** Refund desk: a ticket's order number decoded by the camera opens the order for refund. */
    @Test
    public void cameraTicketScanOpensTheRefund() {
        RefundMainActivity desk = Robolectric.buildActivity(RefundMainActivity.class).setup().get();
        desk.findViewById(R.id.ivScan).performClick();
        RefundOrderScanActivity camera = Robolectric.buildActivity(RefundOrderScanActivity.class,
                shadowOf(desk).getNextStartedActivity()).setup().get();
        // The ticket carries the order number, so "5001" is enough to open the stored order.
        camera.onScanResult("5001");
        await(camera::isFinishing);
        await(() -> desk.getSupportFragmentManager().findFragmentByTag(RefundMainRightOperGoodsFragment.GOODS_FRAGMENT_TAG) != null);
    }

    /** Job 1: the details' "print ticket" reprints the order's ticket on the (Sunmi) inner printer. */
    @Test
    public void notesDetailsReprintTheTicket() {
        ShadowBuild.setBrand("SUNMI");
        // The test sets the device brand and model before printing.
        ShadowBuild.setModel("T2");
        // InnerPrinterManager is a singleton whose recorded jobs outlive a test, so earlier jobs
        // are cleared first.
        InnerPrinterManager.getInstance().clearPrintedJobs();
        // CashierPrintHelper is a singleton too, so its lastPrintTime is reset before each print
        // test.
        CashierPrintHelper.getInstance().lastPrintTime = 0;
        UsbDeviceManager.init(RuntimeEnvironment.getApplication()); // as AppApplication does
        CashierNotesActivity activity = Robolectric.buildActivity(CashierNotesActivity.class).setup().get();
        // The print helper is set up against this activity before the reprint is tapped.
        PrintManager.getInstance().initPrintHelper(activity);
        await(() -> details(activity) != null && details(activity).detailVO != null);
        details(activity).reprintText.performClick();
        await(() -> !InnerPrinterManager.getInstance().getPrintedJobs().isEmpty());
        // Decoded as GBK so the Chinese labels can be matched as text.
        String ticket = new String(InnerPrinterManager.getInstance().getPrintedJobs().get(0), Charset.forName("GBK"));
        assertTrue(ticket, ticket.contains("订单号：5001") && ticket.contains("实付"));
        // Checks the item line for the stored commodity: title, then "x" and the quantity 1.
        assertTrue(ticket, ticket.contains("半只鸡x1"));
    }

    /** Job 1: a virtual-goods order's details list its coupon codes; with one used, no refund opens. */
    @Test
    public void virtualGoodsCouponCodes() {
        JsonObject order = backend.store.find("orders", "orderNo", "5001");
        // orderType 96 with no pickup code makes the order show its coupon codes.
        order.addProperty("orderType", 96);
        order.remove("selfPickupCode");
        // Of the two codes, VG0001 has status 1 (unused) and VG0002 has status 2 (used).
        order.add("virtualCoupons", JsonParser.parseString("[{\"code\":\"VG0001\",\"name\":\"咖啡券\",\"status\":1,"
                + "\"statusName\":\"未使用\"},{\"code\":\"VG0002\",\"name\":\"咖啡券\",\"status\":2,\"statusName\":\"已使用\"}]"));
        CashierNotesActivity activity = Robolectric.buildActivity(CashierNotesActivity.class).setup().get();
        await(() -> details(activity) != null && details(activity).getView().findViewById(R.id.tv_coupon_see) != null);
        details(activity).getView().findViewById(R.id.tv_coupon_see).performClick();
        // The dialog loads its codes asynchronously, and its adapter is expected to hold three
        // items for the two codes.
        await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SeeVGCouponDlgFragment
                && ((SeeVGCouponDlgFragment) f).adapter.getItemCount() == 3));
        SeeVGCouponDlgFragment dialog = (SeeVGCouponDlgFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SeeVGCouponDlgFragment).findFirst().get();
        assertEquals("咖啡券", dialog.binding.tvTitle.getText().toString());
        assertTrue(dialog.binding.tvAmount.getText().toString().contains("2"));
        // one code is used: the refund is refused
        details(activity).refundText.performClick();
        // Because VG0002 is used, the refund is refused with a toast and no refund desk starts.
        await(() -> "券码已使用，不可退款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** Job 3: written-off pickup orders and consumed coupons are listed, each with its details. */
    @Test
    public void writeOffRecordsOfOrdersAndCoupons() {
        JsonObject order = backend.store.find("orders", "orderNo", "5001");
        // pickedUp together with chargeOffDate now is what lists the order among the write-off
        // records.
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
        // The first record's details load on their own, and the left list is complete once they
        // have arrived.
        await(() -> !orderDetails.itemVOList.isEmpty());
        assertEquals(1, left.adapter.getData().size());
        assertEquals(5001L, ((WriteOffOrderVO) left.adapter.getData().get(0)).orderNo);

        // Switching to the coupon tab replaces the order details with coupon details, which then
        // load the consume log added above.
        activity.findViewById(R.id.rb_write_off_coupon).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(VerifyRecordsRightCouponDetailsFragment.CLASS_NAME) != null);
        VerifyRecordsRightCouponDetailsFragment couponDetails = (VerifyRecordsRightCouponDetailsFragment) activity
                .getSupportFragmentManager().findFragmentByTag(VerifyRecordsRightCouponDetailsFragment.CLASS_NAME);
        await(() -> couponDetails.couponNameText != null && "满50减10".contentEquals(couponDetails.couponNameText.getText()));
        assertEquals("王店长", couponDetails.personText.getText().toString());
    }

    /** Job 3: the write-off records follow the date filter (yesterday: none; last 7 days: the order) and the cashier filter. */
    @Test
    public void writeOffRecordsFilteredByDateAndCashier() {
        // Grants the shift permission used by the cashier filter below.
        CashierPermissionManager.getInstance().shiftPermission = new PermissionVO("work.shift#all");
        JsonObject order = backend.store.find("orders", "orderNo", "5001");
        order.addProperty("pickedUp", true);
        order.addProperty("chargeOffDate", System.currentTimeMillis());
        VerifyRecordsActivity activity = Robolectric.buildActivity(VerifyRecordsActivity.class).setup().get();
        VerifyRecordsLeftFragment left = (VerifyRecordsLeftFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(VerifyRecordsLeftFragment.CLASS_NAME);
        await(() -> left.adapter.getData().size() == 1);
        left.periodLayout.performClick();
        // Position 1 picks yesterday. The write-off happened now, so the list empties.
        left.periodPopup.adapter.itemClickListener.onItemClick(null, "昨天", 1);
        await(() -> left.adapter.getData().isEmpty());
        left.periodLayout.performClick();
        // Position 2 picks the last seven days, which include now, so the order returns.
        left.periodPopup.adapter.itemClickListener.onItemClick(null, "近7天", 2);
        await(() -> left.adapter.getData().size() == 1);
        // The cashier list loads separately, so the test waits until 李收银 is in it.
        await(() -> left.cashierPopup.cashierAdapter.getData().stream().anyMatch(c -> "李收银".equals(c.accountName)));
        CashierVO other = left.cashierPopup.cashierAdapter.getData().stream().filter(c -> "李收银".equals(c.accountName)).findFirst().get();
        left.cashierPopup.cashierItemListener.onItemClick(2, other);
        assertEquals("李收银", left.cashierNameText.getText().toString());
        // The order's operator is 20001, so choosing another cashier empties the list.
        await(() -> left.adapter.getData().isEmpty());
    }
}
