/*
 * Drives CashierMainActivity against a Backend shared by the whole class, which serves the seed
 * store 30001. The checklist fragment sits on the left and CashierMainRightContainerFragment on
 * the right. setUp clears the static cart and held-order caches, signs a user in through
 * UserManager, and waits until the goods grid shows the six seed goods. Tests act the way a
 * cashier does, through scanner broadcasts, clicks, popups and dialogs, and then use await to pump
 * the main looper until the server-confirmed cart is reflected in the settle button, the amount
 * due or OrderGoodsListHelper. The helpers at the end type on keyboards and tap views at a pace
 * the screens accept, and later tests that start with signIn use them.
 */
package com.wellatra.cashier.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellatra.saas.AppApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.activity.GoodsScanActivity;
import com.wellatra.cashier.billing.common.order.GoodsListPendingHelper;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.fragment.CashierMainLeftChecklistFragment;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.billing.fragment.EntryOrdersFragment;
import com.wellatra.cashier.billing.fragment.GoodsListFragment;
import com.wellatra.cashier.billing.fragment.GoodsListScanFragment;
import com.wellatra.cashier.billing.fragment.GoodsSelectSkuDialogFragment;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuValueVO;
import com.wellatra.cashier.billing.common.order.OrderTypeBizConvertor;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.settings.CashierSignIn;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.shift.activity.ShiftMainActivity;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.cashier.widget.keyboard.CashierKeyboardView;
import com.wellatra.stubs.backend.Backend;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Billing run from CashierMainActivity against the stand-in backend (seed store 30001): the main
 * screen, finding goods, SKU choice, the cart re-confirmed by the server, consume mode and held
 * orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class CashierMainActivityTest {
    /**
     * One server serves every test in the class, so the per-test reset happens on the client side
     * in setUp.
     */
    static Backend backend;

    ActivityController<CashierMainActivity> controller;
    CashierMainActivity activity;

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
        // The cashier and message modules keep separate base URLs, so both are pointed at the
        // backend.
        Constant.ApiConst.apiBaseUrl = backend.url();
        com.wellatra.message.common.Constant.ApiConst.baseUrl = backend.url();
        UserVO user = new UserVO();
        user.wid = 20002L;
        user.token = "t-billing";
        user.storeNickName = "李收银";
        UserManager.getInstance().setUser(user);
        BasicCommonParams.getInstance().setStoreId(30001);
        // The cart and held orders live in static helpers, which would otherwise carry one test's
        // cart into the next.
        OrderGoodsListHelper.resetGoods();
        GoodsListPendingHelper.clearPendingCache();
        controller = Robolectric.buildActivity(CashierMainActivity.class).setup();
        activity = controller.get();
        // The seed has six goods, so a grid of six shows that the first goods query has been
        // answered.
        await(() -> goods().goodsList.size() == 6);
    }

    @After
    public void tearDown() {
        // The activity is taken through pause, stop and destroy so that it does not outlive the
        // test.
        controller.pause().stop().destroy();
    }

    /**
     * The InterruptedException is turned into an AssertionError so that helpers and lambdas can
     * pause without declaring it.
     */
    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The condition is polled every 10 ms, with the main looper idled in between so that replies
     * posted to it are applied. The test fails once 10 seconds have passed.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            pause(10);
        }
    }

    Fragment byTag(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    GoodsListFragment goods() {
        return ((CashierMainRightContainerFragment) byTag(CashierMainRightContainerFragment.CLASS_NAME)).goodsListFragment;
    }

    CashierMainLeftChecklistFragment checklist() {
        return (CashierMainLeftChecklistFragment) byTag(CashierMainLeftChecklistFragment.CLASS_NAME);
    }

    /**
     * The button reads "结算" for an empty cart and "结算(n)" for n items, for example "结算(2)" after
     * two units.
     */
    String settleText() {
        return ((TextView) activity.findViewById(R.id.tvSettlement)).getText().toString();
    }

    void scan(String code) {
        // The code travels in the "data" extra of the scanner broadcast action, as a hardware scan
        // would deliver it.
        activity.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 1: checklist left, goods tab right with the seed's goods; back twice leaves. */
    @Test
    public void mainScreenShowsBothPanesAndBackTwiceLeaves() {
        assertNotNull(checklist());
        assertEquals("结算", settleText());
        // The first back press does not finish the screen. Only the second does.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Job 1: the checklist's menu icon shows the cashier and opens the shift and settings screens. */
    @Test
    public void menuOpensShiftAndSettings() {
        int[] items = {R.id.tvShift, R.id.tvCashierSetting};
        Class<?>[] screens = {ShiftMainActivity.class, SettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // The menu is reopened on each round, and the latest popup is read, because clicking
            // an item leads to another screen.
            checklist().naviBarHelper.naviBar.getRlLeft().performClick();
            View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // The name line starts with the storeNickName given to the user in setUp.
            assertTrue(((TextView) menu.findViewById(R.id.tvCashierNameWithPhone)).getText().toString().startsWith("李收银"));
            menu.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Job 2: text search and a classify of the filter pane narrow the grid. */
    @Test
    public void searchAndClassifyNarrowTheGoods() {
        goods().searchGoods("咖啡", "0");
        await(() -> goods().goodsList.size() == 1);
        assertEquals("美式咖啡", goods().goodsList.get(0).title);

        // The classify list has three entries. Picking the entry at position 1 leaves one goods,
        // 60003.
        await(() -> goods().filterFragment.classifyList.size() == 3);
        goods().filterFragment.classifyListView.performItemClick(null, 1, 1);
        await(() -> goods().goodsList.size() == 1 && goods().goodsList.get(0).goodsId == 60003);
    }

    /** Job 2: a category with sub-categories (饮品) opens them; the sub-category 咖啡 narrows the grid. */
    @Test
    public void subCategoryNarrowsTheGoods() {
        await(() -> goods().filterFragment.classifyList.size() == 3);
        android.widget.ExpandableListView list = goods().filterFragment.classifyListView;
        tapRow(list, "饮品");
        tapRow(list, "咖啡");
        await(() -> goods().goodsList.size() == 2);
        assertEquals("美式咖啡", goods().goodsList.get(0).title);
    }

    /** Taps the shown row of the list whose text is the given one, as a finger on it does. */
    static void tapRow(android.widget.ListView list, String text) {
        // The list is measured and laid out at 300 by 1000 so that its visible rows exist as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 1000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.tvContent);
            if (label != null && text.equals(label.getText().toString())) {
                assertTrue(row.isShown());
                // Waiting 310 ms keeps this tap clear of the 300 ms window in which screens drop a
                // second click.
                pause(310);
                // Children index only the visible rows, so the adapter position is the first
                // visible position plus the child index. For example, with first visible 2 and
                // child 1, the position is 3.
                list.performItemClick(row, list.getFirstVisiblePosition() + i, list.getItemIdAtPosition(list.getFirstVisiblePosition() + i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Jobs 2-4: a scan with one single-SKU hit joins the cart, which the server confirms. */
    @Test
    public void scannedSingleSkuGoodsJoinsTheConfirmedCart() {
        scan("6900000000035");
        await(() -> settleText().equals("结算(1)"));
        // selectedGoods holds one entry more than the cart lines, so one line shows here as a size
        // of 2.
        assertEquals(1, checklist().goodsLayManager.selectedGoods.size() - 1);
        assertEquals("12.00", ((TextView) activity.findViewById(R.id.tvRealityPayAmount)).getText().toString());

        // The same code scanned again raises the count to 2 instead of adding a second goods.
        scan("6900000000035");
        await(() -> settleText().equals("结算(2)"));
    }

    /** Job 2: a scan two goods share opens the scan list; the one tapped joins with the scanned SKU. */
    @Test
    public void scanWithSeveralHitsOpensTheScanList() {
        scan("6900000000011");
        await(() -> byTag(GoodsListScanFragment.TAG) != null);
        GoodsListScanFragment list = (GoodsListScanFragment) byTag(GoodsListScanFragment.TAG);
        assertEquals(2, list.goodsList.size());
        // The cart stays empty until one of the hits is tapped.
        assertTrue(OrderGoodsListHelper.ensureGoodsReq().goodsList.isEmpty());

        list.onItemClick(null, list.goodsList.get(0), 0); // 美式咖啡, of two SKUs
        await(() -> settleText().equals("结算(1)"));
        assertEquals(70001L, (long) OrderGoodsListHelper.getGoodsReq().goodsList.get(0).skuId);
        // Once the goods joins the cart, the scan list is removed.
        assertEquals(null, byTag(GoodsListScanFragment.TAG));
    }

    /** Job 2: the goods tab's scan icon opens the camera screen; the code it reads joins the cart. */
    @Test
    public void cameraScanAddsTheGoodsToTheCart() {
        goods().searchTitle.mLayoutSearch.getScan().performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsScanActivity.class.getName(), started.getComponent().getClassName());
        // The camera screen is built from the intent the scan icon started, and its result is fed
        // in directly.
        GoodsScanActivity camera = Robolectric.buildActivity(GoodsScanActivity.class, started).setup().get();

        camera.onScanResult("6900000000035");
        await(() -> settleText().equals("结算(1)"));
        assertEquals(70003L, (long) OrderGoodsListHelper.getGoodsReq().goodsList.get(0).skuId);
    }

    /** Job 3: multi-SKU goods open the SKU dialog; the SKU chosen there joins the cart. */
    @Test
    public void multiSkuGoodsOpensTheSkuDialog() {
        goods().onItemClick(null, goods().goodsList.get(0), 0);
        await(() -> byTag(GoodsSelectSkuDialogFragment.TAG) != null);
        // Opening the dialog adds nothing to the cart. Only a confirmed SKU does.
        assertTrue(OrderGoodsListHelper.ensureGoodsReq().goodsList.isEmpty());

        pickSku(1);
        await(() -> settleText().equals("结算(1)"));
        assertEquals(70002L, (long) OrderGoodsListHelper.getGoodsReq().goodsList.get(0).skuId);
    }

    /** Job 4: a quantity typed on the row's keypad is confirmed; one over the stock is refused. */
    @Test
    public void quantityTypedOnTheRowIsConfirmed() {
        scan("6900000000035");
        await(() -> settleText().equals("结算(1)"));
        typeQuantity("3");
        await(() -> settleText().equals("结算(3)"));
        // Three units at 12.00 each give 36.00.
        assertEquals("36.00", ((TextView) activity.findViewById(R.id.tvRealityPayAmount)).getText().toString());

        // 60 is more than the stock, so a toast appears and the line stays at 3 units.
        typeQuantity("60");
        assertEquals("超出库存，不能购买", ShadowToast.getTextOfLatestToast());
        assertEquals(3, (int) OrderGoodsListHelper.getGoodsReq().goodsList.get(0).buyNum);
    }

    void typeQuantity(String digits) {
        activity.findViewById(R.id.llInputNum).performClick();
        View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Key ids are indexed by digit, and c - '0' picks them, so '6' maps to ids[6], R.id.six.
        // Only the digits 0 to 9 are valid input.
        int[] ids = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
        for (char c : digits.toCharArray()) {
            keys.findViewById(ids[c - '0']).performClick();
        }
        keys.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 4: the checklist's rows change spec, remove and clear the cart, each change confirmed again. */
    @Test
    public void checklistEditsRemovesAndClearsTheCart() {
        scan("6900000000035");
        await(() -> settleText().equals("结算(1)"));
        goods().onItemClick(null, goods().goodsList.get(0), 0);
        await(() -> byTag(GoodsSelectSkuDialogFragment.TAG) != null);
        pickSku(1);
        await(() -> settleText().equals("结算(2)"));

        // The coffee line was added second. A tap on it reopens the SKU dialog for that line, and
        // the count stays at 2.
        row("美式咖啡").performClick(); // change of spec: 大杯 becomes 中杯
        await(() -> byTag(GoodsSelectSkuDialogFragment.TAG) != null);
        pickSku(0);
        await(() -> "中杯".equals(((TextView) row("美式咖啡").findViewById(R.id.tvSkuInfo)).getText().toString()));
        assertEquals("结算(2)", settleText());
        // Index 1 is the coffee line, whose SKU is now 70001 after the change.
        assertEquals(70001L, (long) OrderGoodsListHelper.getGoodsReq().goodsList.get(1).skuId);

        row("茉莉绿茶").findViewById(R.id.ivClose).performClick();
        // Removing a line and clearing the cart both ask for confirmation in a FreeDP alert,
        // confirmed through tv_pad_sure.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pad_sure).performClick();
        await(() -> settleText().equals("结算(1)") && row("茉莉绿茶") == null);

        activity.findViewById(R.id.tvClearAll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pad_sure).performClick();
        await(() -> settleText().equals("结算") && row("美式咖啡") == null);
        assertTrue(OrderGoodsListHelper.ensureGoodsReq().goodsList.isEmpty());
    }

    void pickSku(int index) {
        View dialog = byTag(GoodsSelectSkuDialogFragment.TAG).getView();
        ((ViewGroup) dialog.findViewById(R.id.tagsLayout)).getChildAt(index).performClick();
        dialog.findViewById(R.id.tvSure).performClick();
    }

    /** The checklist's row of the goods titled so, or null. */
    View row(String title) {
        // Only rows currently laid out are searched, and titles match by containment.
        ViewGroup list = checklist().goodsLayManager.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (t != null && t.getText().toString().contains(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Job 4: a change the server refuses puts the last good cart back. */
    @Test
    public void refusedChangeRestoresTheLastGoodCart() {
        scan("6900000000035");
        await(() -> settleText().equals("结算(1)"));
        GoodsSkuValueVO unknown = new GoodsSkuValueVO();
        unknown.goodsId = 60002;
        unknown.skuId = 79999;
        // Adding an SKU the server refuses and refreshing changes the local cart at once.
        OrderGoodsListHelper.ensureGoodsReq().addGoodsVO(unknown, 1);
        OrderGoodsListHelper.refreshGoodsListKeep();
        // Until the reply arrives, the refused line is still in the cart.
        assertEquals(2, OrderGoodsListHelper.getGoodsReq().goodsList.size());
        // Once the refusal arrives, the cart returns to the confirmed single line of 70003.
        await(() -> OrderGoodsListHelper.getGoodsReq().goodsList.size() == 1);
        assertEquals(70003L, (long) OrderGoodsListHelper.getGoodsReq().goodsList.get(0).skuId);
    }

    /** Job 5: a consume amount is confirmed by the server and shown as one item to settle. */
    @Test
    public void consumeAmountIsConfirmed() {
        ((CashierMainRightContainerFragment) byTag(CashierMainRightContainerFragment.CLASS_NAME)).dispatchSwitchTab(2);
        ((CashierMainRightContainerFragment) byTag(CashierMainRightContainerFragment.CLASS_NAME)).consumeFragment.onAmountInput("50");
        // The consume amount counts as one item to settle.
        await(() -> settleText().equals("结算(1)"));
        assertTrue(((TextView) activity.findViewById(R.id.tvRealityPayAmount)).getText().toString().startsWith("50"));
    }

    /** Job 6: a held order empties the cart, is listed, and taking it restores the cart. */
    @Test
    public void heldOrderIsListedAndTakenBack() {
        scan("6900000000035");
        await(() -> settleText().equals("结算(1)"));
        activity.findViewById(R.id.tvSaveOrder).performClick();
        await(() -> settleText().equals("结算"));
        // Holding the order empties the cart and leaves one held order.
        assertEquals(1, GoodsListPendingHelper.getPendingCount());

        pause(checklist().clickInterval); // a second tap this soon counts as a double tap
        activity.findViewById(R.id.llGetOrder).performClick();
        await(() -> byTag(EntryOrdersFragment.TAG) != null
                && ((EntryOrdersFragment) byTag(EntryOrdersFragment.TAG)).entries.size() > 0);
        // Taking the listed entry brings its line back into the cart and leaves no held orders.
        activity.findViewById(R.id.tvTakeEntryOrder).performClick();
        await(() -> settleText().equals("结算(1)"));
        assertEquals(0, GoodsListPendingHelper.getPendingCount());
    }

    /** The cashier signs in from the start; the main screen the store choice opens takes this test's place. */
    void signIn() throws Exception {
        // The activity built in setUp is destroyed first, so that only the main screen opened
        // after sign-in is live.
        tearDown();
        // Sign-in runs with the seed cashier's phone and password, then a new main screen is built
        // and takes this test's activity field.
        CashierSignIn.signIn("13800000002", "cashier123");
        controller = Robolectric.buildActivity(CashierMainActivity.class).setup();
        activity = controller.get();
    }

    /** A tap on a view the cashier sees, once it is shown (a cashier's pace: the screens drop a second click within 300 ms). */
    static void tap(View v) {
        await(v::isShown);
        // CashierSignIn.tap is only reached once the view is shown, so a tap never lands on a
        // hidden view.
        CashierSignIn.tap(v);
    }

    /** The shown view under root whose text is the given one (a tab's title, a button), or null. */
    public static View shownText(View root, String text) {
        // The search is depth first and returns the first shown TextView whose text equals the
        // given text, so an earlier hidden match is passed over.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = shownText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** A tap on the view of the screen that shows the text (a tab's title), once it is shown. */
    public static void tapText(android.app.Activity screen, String text) {
        // The view is looked up again after the wait, because await keeps no result.
        await(() -> shownText(screen.getWindow().getDecorView(), text) != null);
        tap(shownText(screen.getWindow().getDecorView(), text));
    }

    /** Digits typed on a shown keyboard as it is drawn, then its sure key when asked. */
    public static void type(CashierKeyboardView keys, String digits, boolean sure) {
        assertTrue(keys.isShown());
        // The keys are located through mAreas, so the keyboard is drawn once into a bitmap of its
        // own size beforehand. A keyboard with no laid-out size would make createBitmap throw.
        keys.draw(new Canvas(Bitmap.createBitmap(keys.getWidth(), keys.getHeight(), Bitmap.Config.ARGB_8888)));
        for (char c : digits.toCharArray()) {
            press(keys, a -> String.valueOf(c).equals(a.getText()));
        }
        if (sure) {
            press(keys, a -> a.getType() == CashierKeyboardView.AREA_TYPE_SURE);
        }
    }

    static void press(CashierKeyboardView keys, Predicate<CashierKeyboardView.Area> which) {
        // get() throws when no area matches, so a missing key fails the test.
        CashierKeyboardView.Area a = keys.mAreas.stream().filter(which).findFirst().get();
        // The touch lands at the centre of the area, for example x = 50 for an area from 0 to 100.
        float x = (a.getLeft() + a.getRight()) / 2, y = (a.getTop() + a.getBottom()) / 2;
        keys.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point make one tap on that key.
        keys.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The member of the phone, typed on the customer tab's keyboard, joins the order; the goods tab is shown again. */
    static void chooseMember(CashierMainActivity main, String phone, long wid) {
        tapText(main, "客户");
        CashierMainRightContainerFragment right = (CashierMainRightContainerFragment) main.getSupportFragmentManager()
                .findFragmentByTag(CashierMainRightContainerFragment.CLASS_NAME);
        // sure is pressed after the phone number, and the wait holds until the order's current wid
        // is the member's.
        type(right.customerFragment.keyboardView, phone, true);
        await(() -> OrderTypeBizConvertor.getInstance().getCurrentWid() == wid);
        // back on the goods tab, whose buttons the customer tab hides
        tapText(main, "商品");
    }

    /**
     * Job 4 from the start: with two lines in the cart, the count typed on one line's keypad and the
     * other's removal change only their own line; the same goods scanned again joins its line.
     */
    @Test
    public void twoCartLinesAreChangedAndRemovedApart() throws Exception {
        signIn();
        scan("6900000000035");
        await(() -> settleText().equals("结算(1)"));
        scan("6900000000042");
        await(() -> settleText().equals("结算(2)"));
        // The first scan made the 茉莉绿茶 line. Typing 3 on its keypad takes it from 1 to 3 and the
        // total from 2 to 4, while the bread line stays at 1.
        tap(row("茉莉绿茶").findViewById(R.id.llInputNum));
        View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(keys.findViewById(R.id.three));
        tap(keys.findViewById(R.id.sure));
        await(() -> settleText().equals("结算(4)"));
        assertEquals("1", ((TextView) row("全麦面包").findViewById(R.id.tvInputNum)).getText().toString());

        tap(row("全麦面包").findViewById(R.id.ivClose));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pad_sure));
        // Removing the bread line takes the total from 4 to 3.
        await(() -> settleText().equals("结算(3)") && row("全麦面包") == null);
        // The same code scanned again joins the existing line, which becomes 4 units, so 4 × 12.00
        // = 48.00.
        scan("6900000000035");
        await(() -> settleText().equals("结算(4)"));
        assertEquals("4", ((TextView) row("茉莉绿茶").findViewById(R.id.tvInputNum)).getText().toString());
        assertEquals("48.00", ((TextView) activity.findViewById(R.id.tvRealityPayAmount)).getText().toString());
    }

    /**
     * Job 5 from the start: a consume for 张三 (9.5折 in the seed) offers his member discount, and the
     * amount due is taken from 50.00 at it.
     */
    @Test
    public void consumeForAMemberOffersTheMemberDiscount() throws Exception {
        signIn();
        // Member 80001 is chosen by phone on the customer tab before the consume tab opens.
        chooseMember(activity, "13900000001", 80001L);
        tapText(activity, "消费");
        CashierMainRightContainerFragment right = (CashierMainRightContainerFragment) byTag(CashierMainRightContainerFragment.CLASS_NAME);
        // The amount 50 is typed without sure, so the discount offer appears as the amount is
        // typed.
        type(right.consumeFragment.keyboardView, "50", false);
        await(() -> shownText(activity.getWindow().getDecorView(), "会员享9.5折优惠") != null);
        // The 9.5折 discount takes 50.00 to 47.50, which is 50.00 × 0.95.
        await(() -> "47.50".equals(((TextView) activity.findViewById(R.id.tvRealityPayAmount)).getText().toString()));
    }
}
