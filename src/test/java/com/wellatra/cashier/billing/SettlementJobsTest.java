/*
 * Runs the cashier's checkout flows end to end under Robolectric, against an in-process Backend
 * routed in as the HTTP proxy. It covers activities, cards, coupon codes, points and balance, cash
 * and scan payment, and completion. The Backend is started once for the class, and the proxy
 * system properties are saved before it starts and restored after it stops. Before each test, the
 * static order, user, printer and display state is reset, and a new main screen is built with one
 * good scanned into the cart. Tests then click views or call listeners, poll the main looper with
 * await until the app reacts, and check both the app's in-memory order response and the records
 * the Backend stored.
 */
package com.wellatra.cashier.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.wellatra.cashier.billing.CashierMainActivityTest.tap;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.google.gson.JsonObject;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.activity.CouponScanActivity;
import com.wellatra.cashier.billing.activity.GatheringScanActivity;
import com.wellatra.cashier.billing.common.order.GoodsListPendingHelper;
import com.wellatra.cashier.billing.common.order.OrderConsumeHelper;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.billing.fragment.couponcode.BaseCouponCodeFragment;
import com.wellatra.cashier.billing.fragment.couponcode.ConsumeCouponCodeFragment;
import com.wellatra.cashier.billing.fragment.settlement.SettlementConsumeFragment;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.common.order.OrderTypeBizConvertor;
import com.wellatra.cashier.billing.common.order.QueryOrderPayInfoHelper;
import com.wellatra.cashier.billing.common.settlement.childfrgms.SettlementChildFrgmsManager;
import com.wellatra.cashier.billing.dialog.AlterAptoticNumFragment;
import com.wellatra.cashier.billing.dialog.ExchangeCardDlgFragment;
import com.wellatra.cashier.billing.dialog.StoredValueCardDlgFragment;
import com.wellatra.cashier.billing.fragment.atybenefit.ActivityBenefitFragment;
import com.wellatra.cashier.billing.fragment.atybenefit.AtyBenefitPutGoodsListDlgFragment;
import com.wellatra.cashier.billing.fragment.couponcode.GoodsCouponCodeFragment;
import com.wellatra.cashier.billing.fragment.settlement.ReceivablesCompleteFragment;
import com.wellatra.cashier.billing.fragment.settlement.ReceivablesTimeoutFragment;
import com.wellatra.cashier.billing.fragment.settlement.SettlementGoodsFragment;
import com.wellatra.cashier.billing.vo.CouponCodeVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.billing.vo.comfirm.req.ConfirmOrderReqGoodsVO;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.databinding.CashierFragmentDialogSettleAuthBindingImpl;
import com.wellatra.cashier.settings.CashierSignIn;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.notes.vo.RepaymentBO;
import com.wellatra.cashier.print.CashierPrintHelper;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.message.service.WellatraIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.wellatra.saas.AppApplication;
import com.wellatra.stubs.backend.Backend;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.Charset;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Settlement run from the main screen's cart against the stand-in backend (seed store 30001, goods
 * 6900000000035 at 12.00): activities, coupon codes, settlement and payment, payment status,
 * completion.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class SettlementJobsTest {
    /**
     * Shared by every test in the class. Tests that add activity records to its store remove them
     * in a finally block, so a failing test does not leave them for the next one.
     */
    static Backend backend;

    /**
     * Replaced by signedIn, so tearDown always destroys the latest screen rather than the one
     * setUp built.
     */
    ActivityController<CashierMainActivity> controller;
    CashierMainActivity activity;

    /**
     * Saved before the Backend starts and restored after it stops, so proxy settings made while
     * these tests run do not reach other test classes.
     */
    static final String[] PROXY = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
    /**
     * Index-aligned with PROXY; a null entry records that the property was unset.
     */
    static final String[] proxyBefore = new String[PROXY.length];

    @BeforeClass
    public static void startBackend() throws Exception {
        for (int i = 0; i < PROXY.length; i++) {
            proxyBefore[i] = System.getProperty(PROXY[i]);
        }
        // the key the login encrypts the password with, as a deployment sets it
        if (System.getProperty("wellatra.aes.key") == null && System.getenv("WELLATRA_AES_KEY") == null) {
            // Set only when neither a system property nor the environment variable supplies a key,
            // so an externally provided key always wins.
            System.setProperty("wellatra.aes.key", "stand-in-test-k1");
        }
        // every request of the app's start (statistics, hosts) reaches the stand-in
        backend = Backend.fromSeed().start(0).asProxy();
    }

    @AfterClass
    public static void stopBackend() {
        // The Backend is stopped before the proxy properties are restored.
        backend.stop();
        for (int i = 0; i < PROXY.length; i++) {
            // An unset property is cleared rather than set back, because System.setProperty
            // rejects a null value with a NullPointerException.
            if (proxyBefore[i] == null) {
                System.clearProperty(PROXY[i]);
            } else {
                System.setProperty(PROXY[i], proxyBefore[i]);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // a fresh process: LocalBroadcastManager keeps one instance per process, and with it the
        // receivers of screens an earlier test left open
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        // The field is private and static, so reflection clears it. The next getInstance then
        // builds a new manager with no receivers registered.
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        // The base URL is a static field, so it is pointed at the Backend again for every test.
        Constant.ApiConst.apiBaseUrl = backend.url();
        // The user is placed straight into UserManager, without a login request; only signedIn
        // goes through sign-in.
        UserVO user = new UserVO();
        user.wid = 20002L;
        user.token = "t-billing2";
        UserManager.getInstance().setUser(user);
        BasicCommonParams.getInstance().setStoreId(30001);
        // Static order helpers outlive the activity. Clearing them keeps one test's cart, pending
        // goods and consume order from leaking into the next. Order type 1 is restored because the
        // consume test switches modes.
        OrderGoodsListHelper.resetGoods();
        GoodsListPendingHelper.clearPendingCache();
        OrderConsumeHelper.resetConsume();
        OrderTypeBizConvertor.getInstance().setOrderType(1);
        // the counter device (a Sunmi T2) with its inner printer, as a fresh start finds it
        ShadowBuild.setBrand("SUNMI");
        ShadowBuild.setModel("T2");
        // Cleared together with the printed jobs, so the print check in the cash test counts only
        // the ticket that test produces.
        CashierPrintHelper.getInstance().lastPrintTime = 0;
        InnerPrinterManager.getInstance().clearPrintedJobs();
        // one screen: a second display another test added is not carried over
        if (((DisplayManager) RuntimeEnvironment.getApplication().getSystemService(Context.DISPLAY_SERVICE)).getDisplay(1) != null) {
            ShadowDisplayManager.removeDisplay(1);
        }
        // setup() drives the activity through create, start and resume, so its views and receivers
        // exist before the scan is sent.
        controller = Robolectric.buildActivity(CashierMainActivity.class).setup();
        activity = controller.get();
        // Imitates the hardware scanner's broadcast carrying a barcode; the main screen's receiver
        // adds that good to the cart.
        activity.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "6900000000035"));
        // Every test therefore starts with exactly one line in the cart, and the settlement
        // button's label carries the count 1.
        await(() -> settleText().equals("结算(1)"));
    }

    @After
    public void tearDown() {
        // Runs the full lifecycle down, so the screen unregisters its receivers before the next
        // test builds another one.
        controller.pause().stop().destroy();
        // the sign-in's screens and the statics it set do not outlive the test
        CashierSignIn.putBack();
    }

    /**
     * Checks the condition first, then lets the main looper run its queued work (UI posts, network
     * callbacks) and sleeps 10 ms between rounds. If the condition is already true, it returns
     * without running anything queued. After 10 seconds it fails with "timed out" rather than
     * hanging. An interrupt becomes an AssertionError so the test fails instead of going on.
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
     * Looks only among fragments added to the activity's own manager; returns null until the
     * fragment is added.
     */
    Fragment byTag(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    String settleText() {
        // Read on every poll, so the label is compared as it is at that moment, count included.
        return ((TextView) activity.findViewById(R.id.tvSettlement)).getText().toString();
    }

    /** The view under root showing the given text, or null. */
    static View withText(View root, String text) {
        // A depth-first search: the root is checked before its children, and children in index
        // order, so the first exact match wins. Text is compared in full, not as a prefix.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    JsonObject order(long parentOrderNo) {
        // A linear scan of the Backend's stored orders. It returns the stored element itself, so a
        // test can change the Backend's record through it, as the refused-scan test does. Returns
        // null when no order has that parent number.
        for (com.google.gson.JsonElement e : backend.store.list("orders")) {
            if (e.getAsJsonObject().get("parentOrderNo").getAsLong() == parentOrderNo) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens settlement from the cart: the server's payment modes, scan first, are listed. */
    SettlementChildFrgmsManager openSettlement() {
        activity.findViewById(R.id.tvSettlement).performClick();
        // Waits on two conditions: the settlement fragment is added, and its manager has selected
        // a mode. That selection appears only after the payment modes have loaded.
        await(() -> byTag(SettlementGoodsFragment.GOODS_FRAGMENT_TAG) != null
                && ((SettlementGoodsFragment) byTag(SettlementGoodsFragment.GOODS_FRAGMENT_TAG)).childFragmentsManager.getSelectedMode() != null);
        return ((SettlementGoodsFragment) byTag(SettlementGoodsFragment.GOODS_FRAGMENT_TAG)).childFragmentsManager;
    }

    SettlementGoodsFragment settlement() {
        return (SettlementGoodsFragment) byTag(SettlementGoodsFragment.GOODS_FRAGMENT_TAG);
    }

    void selectCash(SettlementChildFrgmsManager manager) {
        // Cash is expected at index 1 of the server's ability list. The product code 888 is
        // asserted so that a change in the server's order fails here instead of selecting the
        // wrong mode.
        ReceivablesModeVO cash = manager.modeListFragment.getModeData().getPaymentAbilityList().get(1);
        assertEquals(888, (int) cash.getProductCode());
        // The same index 1 is passed along with the mode, so the list's selection and the chosen
        // mode agree.
        manager.modeListFragment.selectMode(true, 1, cash);
        // The cash pane is created by the selection; tests call its sureListener afterwards, so it
        // must exist first.
        await(() -> manager.cashFragment != null);
    }

    /** An overseas good joins the cart: the cart asks for the buyer's identity card at settlement. */
    @Test
    public void overseasGoodAsksForAnIdentityCard() throws Exception {
        // Replaces setUp's screen with one reached through sign-in, scanning nothing, so the
        // notice starts hidden.
        signedIn();
        TextView notice = activity.findViewById(R.id.tvNotice);
        assertFalse(notice.isShown());
        activity.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", "6900000000066"));
        // The notice is read again on each poll; both its visibility and its text must match.
        await(() -> notice.isShown() && "海淘商品，结算时需添加身份证信息".contentEquals(notice.getText()));
    }

    /** Job 1: an activity of the store that covers the cart is listed with the cart's goods. */
    @Test
    public void activityBenefitListsTheActivityOfTheCart() {
        // An activity record added to the Backend's store: threshold 10, reduction 2, covering sku
        // 70003.
        JsonObject act = new JsonObject();
        act.addProperty("activityId", 501);
        act.addProperty("activityType", 1);
        act.addProperty("discountDescription", "满10减2");
        act.addProperty("threshold", 10);
        act.addProperty("reduce", 2);
        JsonArray skus = new JsonArray();
        skus.add(70003);
        act.add("skuIds", skus);
        backend.store.list("activities").add(act);
        try {
            activity.findViewById(R.id.tvActivityCoupon).performClick();
            // At least three flat rows means the list has been built from the server's answer, not
            // just created empty.
            await(() -> byTag(ActivityBenefitFragment.TAG) != null
                    && ((ActivityBenefitFragment) byTag(ActivityBenefitFragment.TAG)).flatItems.size() >= 3);
            // The activity's own row comes first in the flat list, ahead of the goods rows under
            // it.
            assertEquals(501L, ((ActivityBenefitFragment) byTag(ActivityBenefitFragment.TAG)).flatItems.get(0).activityId);
        } finally {
            // Removed even when an assertion fails, because the Backend and its store are shared
            // by the whole class.
            backend.store.list("activities").remove(act);
        }
    }

    /** Job 1: with no activity for the cart, the activities page still has its title bar, whose back returns to the cart's panes. */
    @Test
    public void activityBenefitPageGoesBack() {
        tap(activity.findViewById(R.id.tvActivityCoupon));
        // Waiting for the view as well as the tag, because the tag is found before the fragment's
        // view is created.
        await(() -> byTag(ActivityBenefitFragment.TAG) != null && byTag(ActivityBenefitFragment.TAG).getView() != null);
        ActivityBenefitFragment benefit = (ActivityBenefitFragment) byTag(ActivityBenefitFragment.TAG);
        assertTrue(withText(benefit.getView(), "活动与卡券").isShown());
        // The cart pane's button is hidden while the activities page covers it; the back tap must
        // bring it back.
        assertFalse(activity.findViewById(R.id.tvActivityCoupon).isShown());
        tap(benefit.naviBarHelper.naviBar.getRlLeft());
        await(() -> activity.findViewById(R.id.tvActivityCoupon).isShown());
    }

    /** Fragment of the given class among the activity's fragments, or null. */
    <T extends Fragment> T shown(Class<T> type) {
        // Only the activity's top-level fragments are scanned, not child fragments; the first
        // instance of the class is returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    BigDecimal due() {
        // The amount still due, taken from the latest confirm response kept by
        // OrderGoodsListHelper.
        return OrderGoodsListHelper.ensureGoodsResponse().getPaymentInfo().getPaymentAmount();
    }

    /**
     * Job 1: the member's exchange card for the tea in the cart is listed; chosen and confirmed,
     * the order re-confirms with the tea taken off.
     */
    /** The member 张三 (80001, one exchange card and one stored value card) is chosen for the cart. */
    void chooseMember() {
        // The member is set on the convertor directly, skipping the member search screen. Member
        // 80001 is the one whose seeded cards the next tests use.
        CustomerVO member = new CustomerVO();
        member.setWid(80001L);
        OrderTypeBizConvertor.getInstance().setCustomer(member);
        // The gift card flag turns true only once the order has been re-confirmed with the member
        // attached, so later taps act on that response.
        await(() -> OrderGoodsListHelper.ensureGoodsResponse().getPaymentInfo().getEnableGiftCard());
    }

    /** The card dialog of the given class, shown; its one card is tapped. */
    <T extends Fragment> T tapCard(Class<T> type) {
        // The dialog is added before its view exists, so both are awaited.
        await(() -> shown(type) != null && shown(type).getView() != null);
        RecyclerView cards = shown(type).getView().findViewById(R.id.rv);
        // The list is measured and laid out by hand; without a layout pass it has no child views
        // to count or tap.
        cards.measure(1000, 1000);
        cards.layout(0, 0, 1000, 1000);
        // Exactly one card is expected, so tapping index 0 is the member's only card.
        assertEquals(1, cards.getChildCount());
        tap(cards.getChildAt(0));
        return shown(type);
    }

    @Test
    public void exchangeCardIsAppliedToTheOrder() {
        chooseMember();
        activity.findViewById(R.id.tvExchangeCard).performClick();
        ExchangeCardDlgFragment dialog = tapCard(ExchangeCardDlgFragment.class);
        dialog.getView().findViewById(R.id.tv_confirm).performClick();
        // Due drops to zero: the card covers the 12.00 good.
        await(() -> due().signum() == 0);
        // The same 12 is reported as the gift card discount, confirming that the card, not
        // something else, took the amount off.
        assertEquals(0, new BigDecimal("12").compareTo(OrderGoodsListHelper.ensureGoodsResponse().getPaymentInfo().getDiscountInfo().giftCardDiscountAmount));
    }

    /**
     * Job 1: on the settlement page the member's stored value card is chosen; the order re-confirms
     * with the card's balance (5.00) taken off what is due, and the assets row tells it.
     */
    @Test
    public void storedValueCardPaysPartOfTheOrder() {
        chooseMember();
        openSettlement();
        tap(activity.findViewById(R.id.cl_stored_value_card));
        StoredValueCardDlgFragment dialog = tapCard(StoredValueCardDlgFragment.class);
        // 12.00 due minus the card's 5.00 balance gives 7.00. The re-confirm happens on tapping
        // the card, before confirm is pressed.
        await(() -> due().compareTo(new BigDecimal("7.00")) == 0);
        tap(dialog.getView().findViewById(R.id.tv_confirm));
        // The confirm writes the summary into the assets row: one card chosen, 5.00 deducted.
        await(() -> "已选1张，抵扣5.00元".equals(((TextView) activity.findViewById(R.id.tv_stored_value_card_used)).getText().toString()));
    }

    /**
     * Job 1: a full-gift activity the cart reaches lists its gift; its gift dialog's confirm takes
     * the gift into the order, and the list shows it sent.
     */
    @Test
    public void fullGiftActivityGiftIsTakenIntoTheOrder() {
        // Type 32 carries gift skus; here the gift is sku 70005 and the threshold 10 is reached by
        // the 12.00 cart.
        JsonObject act = new JsonObject();
        act.addProperty("activityId", 502);
        act.addProperty("activityType", 32);
        act.addProperty("discountDescription", "满10送半只面包");
        act.addProperty("threshold", 10);
        act.add("skuIds", new JsonArray());
        act.getAsJsonArray("skuIds").add(70003);
        act.add("gifts", new JsonArray());
        act.getAsJsonArray("gifts").add(70005);
        backend.store.list("activities").add(act);
        try {
            activity.findViewById(R.id.tvActivityCoupon).performClick();
            await(() -> byTag(ActivityBenefitFragment.TAG) != null
                    && ((ActivityBenefitFragment) byTag(ActivityBenefitFragment.TAG)).flatItems.size() >= 3);
            ActivityBenefitFragment benefit = (ActivityBenefitFragment) byTag(ActivityBenefitFragment.TAG);
            RecyclerView list = benefit.pullRecyclerView;
            list.measure(1000, 2000);
            list.layout(0, 0, 1000, 2000);
            TextView button = null;
            // Keeps the first row that has a button; later rows cannot replace it.
            for (int i = 0; i < list.getChildCount(); i++) {
                button = button != null ? button : list.getChildAt(i).findViewById(R.id.tv_button);
            }
            // The button's sibling content view joins a status prefix (not yet sent) with the
            // activity's description.
            assertEquals("【未赠送】满10送半只面包", ((TextView) ((View) button.getParent()).findViewById(R.id.tv_content)).getText().toString());
            button.performClick();
            // The gift dialog is a plain Dialog, not a fragment, so it is reached through
            // ShadowDialog's latest dialog.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_gift_button_positive).performClick();
            // giftList is null until a response carries gifts, so null is checked before size.
            await(() -> OrderGoodsListHelper.ensureGoodsResponse().giftList != null
                    && OrderGoodsListHelper.ensureGoodsResponse().giftList.size() == 1);
            assertEquals(70005L, OrderGoodsListHelper.ensureGoodsResponse().giftList.get(0).skuId);
            // Item type 5 rows are read from the same list object the page keeps, which it updates
            // after the re-confirm.
            await(() -> benefit.flatItems.stream().anyMatch(f -> f.itemType == 5 && f.isSendAllGifts()));
        } finally {
            backend.store.list("activities").remove(act);
        }
    }

    /**
     * Job 1: a fixed suit in the cart (早餐套装, as the promotion screen adds it) is listed with its
     * count; changed to 2 in the count dialog, the order re-confirms with two of each suit goods.
     */
    @Test
    public void fixedSuitCountIsChanged() {
        List<ConfirmOrderReqGoodsVO> suit = new ArrayList<>();
        // Each pair holds a goods id and a sku id. Both lines share skuKey SUIT1 and the same
        // activity type and id, which groups them as one suit bought once.
        for (long[] g : new long[][]{{60001, 70001}, {60003, 70005}}) {
            ConfirmOrderReqGoodsVO line = new ConfirmOrderReqGoodsVO();
            line.goodsId = g[0];
            line.skuId = g[1];
            line.buyNum = 1;
            line.skuKey = "SUIT1";
            line.advancedActivityType = 13;
            line.advancedActivityId = 1301001L;
            suit.add(line);
        }
        OrderGoodsListHelper.ensureGoodsReq().addSuitGoods(suit);
        // Re-confirms the cart while keeping the request just changed.
        OrderGoodsListHelper.refreshGoodsListKeep();
        // Three lines: the scanned good plus the two suit goods.
        await(() -> OrderGoodsListHelper.ensureGoodsResponse().commodity.size() == 3);
        activity.findViewById(R.id.tvActivityCoupon).performClick();
        await(() -> byTag(ActivityBenefitFragment.TAG) != null
                && ((ActivityBenefitFragment) byTag(ActivityBenefitFragment.TAG)).flatItems.stream().anyMatch(f -> f.isShowAptoticSuit()));
        RecyclerView list = ((ActivityBenefitFragment) byTag(ActivityBenefitFragment.TAG)).pullRecyclerView;
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        TextView count = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first row with a count view is the suit's row.
            count = count != null ? count : list.getChildAt(i).findViewById(R.id.tvPutGoods);
        }
        count.performClick();
        await(() -> shown(AlterAptoticNumFragment.class) != null && shown(AlterAptoticNumFragment.class).getView() != null);
        View dialog = shown(AlterAptoticNumFragment.class).getView();
        // One tap on add raises the suit count from 1 to 2.
        dialog.findViewById(R.id.ivAdd).performClick();
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Both suit lines move to buyNum 2 together, so exactly two commodities carry 2, while the
        // scanned good stays at 1.
        await(() -> OrderGoodsListHelper.ensureGoodsResponse().commodity.stream().filter(c -> c.buyNum == 2).count() == 2);
    }

    /** The first row of a list whose view of the given id shows the text, or null. */
    static View row(RecyclerView list, int id, String text) {
        // Layout is forced on every call because the list may have changed since the last one. A
        // null text matches the first row that has a view with the id.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView v = list.getChildAt(i).findViewById(id);
            if (v != null && (text == null || text.equals(v.getText().toString()))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Job 1: an activity the cart has not reached yet offers its goods: the list shows them with
     * how much is missing; the tea taken from it re-confirms the cart and the tips follow.
     */
    @Test
    public void activityGoodsAreAddedToReachTheThreshold() {
        // Threshold 30 over skus 70003 and 70004. The 12.00 cart is 18 short, which the tips text
        // checks.
        JsonObject act = new JsonObject();
        act.addProperty("activityId", 503);
        act.addProperty("activityType", 1);
        act.addProperty("discountDescription", "满30减5");
        act.addProperty("threshold", 30);
        act.addProperty("reduce", 5);
        act.add("skuIds", new JsonArray());
        act.getAsJsonArray("skuIds").add(70003);
        act.getAsJsonArray("skuIds").add(70004);
        backend.store.list("activities").add(act);
        try {
            activity.findViewById(R.id.tvActivityCoupon).performClick();
            await(() -> byTag(ActivityBenefitFragment.TAG) != null
                    && ((ActivityBenefitFragment) byTag(ActivityBenefitFragment.TAG)).flatItems.size() >= 3);
            // The first row offering goods is the activity's own.
            row(((ActivityBenefitFragment) byTag(ActivityBenefitFragment.TAG)).pullRecyclerView, R.id.tvPutGoods, null)
                    .findViewById(R.id.tvPutGoods).performClick();
            await(() -> shown(AtyBenefitPutGoodsListDlgFragment.class) != null
                    && shown(AtyBenefitPutGoodsListDlgFragment.class).goodsList.size() == 2);
            AtyBenefitPutGoodsListDlgFragment goods = shown(AtyBenefitPutGoodsListDlgFragment.class);
            // 30 - 12 = 18 still missing.
            await(() -> "满30元可享，还差18元".equals(goods.tvBenefitTips.getText().toString()));
            // The row is chosen by its title view, not by position.
            row(goods.recyclerView, R.id.tvGoodsTitle, "茉莉绿茶").performClick();
            // The cart gains a second line, and the total goes from 12 to 24.
            await(() -> settleText().equals("结算(2)"));
            // 30 - 24 = 6 still missing; the dialog's tips follow the re-confirm.
            await(() -> "满30元可享，还差6元".equals(goods.tvBenefitTips.getText().toString()));
        } finally {
            backend.store.list("activities").remove(act);
        }
    }

    /**
     * Job 3: the member's balance pays the order; the commit asks the customer to confirm it, so
     * the confirmation dialog shows the balance used; the push (command 3) telling it confirmed
     * commits again with the check token and the order is settled from the balance.
     */
    @Test
    public void balanceUseIsConfirmedByTheCustomer() {
        // Counted first, so that an order being committed before the customer confirms would be
        // caught below.
        int ordersBefore = backend.store.list("orders").size();
        CustomerVO member = new CustomerVO();
        member.setWid(80001L);
        // Without this flag set, the balance is not offered.
        member.setValidPointAndBalance(true);
        OrderTypeBizConvertor.getInstance().setCustomer(member);
        await(() -> OrderGoodsListHelper.ensureGoodsResponse().getPaymentInfo().getEnableUseBalance());
        SettlementChildFrgmsManager manager = openSettlement();
        // the settlement page's own confirm shows the member's balance
        await(() -> ((TextView) activity.findViewById(R.id.tv_balance_total)).getText().toString().contains("300"));
        activity.findViewById(R.id.cl_balance_info).performClick();
        // The 300 balance covers the 12.00 in full, so due drops to zero.
        await(() -> due().signum() == 0);
        selectCash(manager);
        // Zero received and zero change, since nothing is due in cash. The commit answers by
        // asking for the customer's confirmation, which opens the auth dialog instead of storing
        // an order.
        manager.cashFragment.sureListener.onSure(BigDecimal.ZERO, BigDecimal.ZERO);
        await(() -> settlement().authDialog != null && settlement().authDialog.viewModel != null);
        assertTrue(settlement().authDialog.viewModel.usedBalance.get().endsWith("12.00"));
        // No order is stored while the confirmation is pending.
        assertEquals(0, backend.store.list("orders").size() - ordersBefore);

        // The push payload: message type 3 as a command, carrying a JSON string whose status 4 is
        // the confirmation. It is handed to the message service directly, as the push library
        // would deliver it.
        String data = "{\"status\":4,\"message\":\"已授权\"}";
        JsonObject push = new JsonObject();
        push.addProperty("msgType", "3");
        push.addProperty("command", true);
        push.addProperty("data", data);
        new WellatraIntentService().onReceiveMessageData(activity, new GTTransmitMessage("t", "m", push.toString().getBytes(Charset.forName("UTF-8"))));
        // the dialog tells the confirmation for a second before it commits again
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The second commit, sent with the check token, settles the order, and the completion page
        // appears.
        await(() -> byTag(ReceivablesCompleteFragment.TAG2) != null);
        // 300 - 12 = 288 left in the member's stored balance.
        assertEquals(0, new BigDecimal("288").compareTo(backend.store.find("members", "wid", "80001").get("currentBalance").getAsBigDecimal()));
    }

    /**
     * Job 2: a typed coupon code is queried and listed; chosen, the order re-confirms with its
     * reduction; an unknown one is refused with a toast.
     */
    @Test
    public void couponCodeIsQueriedAndListed() {
        activity.findViewById(R.id.tvCouponCode).performClick();
        await(() -> byTag(GoodsCouponCodeFragment.CLASS_NAME) != null);
        GoodsCouponCodeFragment coupons = (GoodsCouponCodeFragment) byTag(GoodsCouponCodeFragment.CLASS_NAME);
        // the store's promotion codes are searched on the code tab
        coupons.getView().findViewById(R.id.rb_code).performClick();
        // The search goes to the Backend; the code then appears at index 1 of a two-item list.
        coupons.searchCoupon("YHM0001");
        await(() -> coupons.couponDataList.size() == 2);
        assertEquals("YHM0001", ((CouponCodeVO) coupons.couponDataList.get(1)).getCouponCode());
        // The first row with a use-condition view is the coupon's row.
        row(coupons.recyclerView, R.id.tv_use_condition, null).performClick();
        // 12.00 - 2.00 = 10.00 due after the code is applied.
        await(() -> OrderGoodsListHelper.ensureGoodsResponse().getPaymentInfo().getPaymentAmount().compareTo(new BigDecimal("10.00")) == 0);
        assertTrue(((CouponCodeVO) coupons.couponDataList.get(1)).isSelected);

        coupons.searchCoupon("NOPE");
        // An unknown code is answered only with a toast; the list keeps its two items.
        await(() -> "券码不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, coupons.couponDataList.size());
    }

    /**
     * Job 2: with no member chosen, the coupon screen offers the camera scan; the coupon it reads
     * is queried and listed, and the scan screen closes.
     */
    @Test
    public void scannedCouponIsQueriedAndListed() {
        activity.findViewById(R.id.tvCouponCode).performClick();
        await(() -> byTag(GoodsCouponCodeFragment.CLASS_NAME) != null);
        GoodsCouponCodeFragment coupons = (GoodsCouponCodeFragment) byTag(GoodsCouponCodeFragment.CLASS_NAME);
        View scan = coupons.searchBar.findViewById(R.id.iv_scan);
        // The scan icon is shown because no member is chosen.
        assertEquals(View.VISIBLE, scan.getVisibility());
        scan.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The scan screen is built from the intent the main screen started, since Robolectric
        // records started activities instead of launching them.
        CouponScanActivity scanScreen = Robolectric.buildActivity(CouponScanActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        scanScreen.onScanResult("CPN0002");
        await(() -> coupons.couponDataList.size() == 2);
        assertEquals("CPN0002", ((CouponCodeVO) coupons.couponDataList.get(1)).getCouponCode());
        // A successful scan finishes the scan screen.
        assertTrue(scanScreen.isFinishing());
    }

    /** Jobs 3 and 5: cash with change commits then pays the order; the completion page shows it. */
    @Test
    public void cashPaymentSettlesTheOrderAndShowsCompletion() {
        SettlementChildFrgmsManager manager = openSettlement();
        // The settlement page's own amount is checked before paying, to be sure it matches the
        // 12.00 cart.
        await(() -> settlement().getPaymentAmount2().compareTo(new BigDecimal("12.00")) == 0);
        selectCash(manager);
        // The cash dialog's confirm: 20 received, 8 change. The first confirm commits the order,
        // the next pays it.
        manager.cashFragment.sureListener.onSure(new BigDecimal("20"), new BigDecimal("8"));
        // The commit response holds the parent order number read next.
        await(() -> settlement().getCommitOrderResponse() != null);
        long orderNo = settlement().getParentOrderNo2();
        // Committed but unpaid: trade status 0.
        assertEquals(0, order(orderNo).get("tradeStatus").getAsInt());

        manager.cashFragment.sureListener.onSure(new BigDecimal("20"), new BigDecimal("8"));
        await(() -> byTag(ReceivablesCompleteFragment.TAG2) != null
                && ((ReceivablesCompleteFragment) byTag(ReceivablesCompleteFragment.TAG2)).keyValueContainer.getChildCount() > 0);
        // Paid: trade status 1, with the change kept as 8.
        assertEquals(1, order(orderNo).get("tradeStatus").getAsInt());
        // Trailing zeros are stripped so that a stored 8.00 and 8 compare alike.
        assertEquals("8", order(orderNo).get("changeCash").getAsBigDecimal().stripTrailingZeros().toPlainString());
        // automatic printing is on: the order's ticket is printed
        await(() -> InnerPrinterManager.getInstance().getPrintedJobs().size() == 1);
        // The printed bytes are GBK-encoded text; the ticket names the order number and the good
        // with its count.
        assertTrue(new String(InnerPrinterManager.getInstance().getPrintedJobs().get(0), Charset.forName("GBK")).contains("订单号：" + orderNo));
        assertTrue(new String(InnerPrinterManager.getInstance().getPrintedJobs().get(0), Charset.forName("GBK")).contains("茉莉绿茶x1"));

        // Continue: the order is cleared and the cashier is back on the main screen.
        activity.findViewById(R.id.tv_bottom_right).performClick();
        await(() -> settleText().equals("结算"));
        // The cart is empty again, so the label carries no count.
        assertFalse(OrderGoodsListHelper.hasGoodsData());
    }

    /** Job 3: the scan screen cancels the committed order; settlement closes and the cart is cleared. */
    @Test
    public void scanScreenCancelsTheOrder() {
        GatheringScanActivity scan = openScanScreen();
        long orderNo = settlement().getParentOrderNo2();
        scan.findViewById(R.id.tvCancelOrder).performClick();
        // Cancelling asks first; the dialog's confirm button goes ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pad_sure).performClick();
        await(() -> settleText().equals("结算"));
        // A cancelled order has trade status 2.
        assertEquals(2, order(orderNo).get("tradeStatus").getAsInt());
        assertTrue(scan.isFinishing());
    }

    /**
     * Job 4: an order left unpaid on the scan screen is paid again: the sales notes' entry
     * (CashierNotesDetailFragment) queries its methods and opens the main screen's pay-again
     * settlement, which takes cash.
     */
    @Test
    public void anOrderLeftUnpaidIsPaidAgainInCash() {
        GatheringScanActivity scan = openScanScreen();
        long orderNo = settlement().getParentOrderNo2();
        // Pay later closes settlement without paying, leaving the order committed at status 0.
        tap(scan.findViewById(R.id.tvPayLater));
        await(() -> settleText().equals("结算"));

        // The repayment record names the order, its type, no customer, the 12.00 still owed, and
        // the settlement page to reopen.
        RepaymentBO bo = new RepaymentBO();
        bo.orderNo = orderNo;
        bo.orderType = 1;
        bo.customerWid = 0L;
        bo.payAmount = new BigDecimal("12.00");
        bo.settlementPage = SettlementGoodsFragment.GOODS_FRAGMENT_TAG;
        QueryOrderPayInfoHelper.create(activity).queryPayInfoForRepayment(bo);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent is delivered to the existing main screen as a new intent, which
        // reopens settlement in pay-again mode.
        controller.newIntent(shadowOf(activity).getNextStartedActivity());
        await(() -> settlement() != null && settlement().isPayAgain && settlement().childFragmentsManager.getSelectedMode() != null);
        SettlementChildFrgmsManager manager = settlement().childFragmentsManager;
        selectCash(manager);
        // One confirm is enough here: the order was committed before, so this call pays it.
        manager.cashFragment.sureListener.onSure(new BigDecimal("20"), new BigDecimal("8"));
        await(() -> byTag(ReceivablesCompleteFragment.TAG2) != null);
        assertEquals(1, order(orderNo).get("tradeStatus").getAsInt());
    }

    /** The scan pane's receivable button commits the order and opens the scan screen. */
    GatheringScanActivity openScanScreen() {
        openSettlement();
        // The receivable button commits the order, then starts the scan screen.
        activity.findViewById(R.id.ll_scan_qrcode_receivable).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // the cashier takes a moment at the scan screen: what the settlement page posted meanwhile runs
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // The scan screen is built from the recorded intent, so it receives the order passed to
        // it.
        return Robolectric.buildActivity(GatheringScanActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /**
     * Jobs 3 and 4: the scan pane commits the order and opens the scan screen; the code it reads is
     * refused, so the status page opens; its query finds the order paid meanwhile.
     */
    @Test
    public void refusedScanOpensStatusPageWhichQueriesTheServer() {
        GatheringScanActivity scan = openScanScreen();
        long orderNo = settlement().getParentOrderNo2();
        // A code the Backend refuses; the failure opens the status page.
        scan.onScanResult("123");
        await(() -> byTag(ReceivablesTimeoutFragment.TAG) != null);
        // The refusal leaves the order unpaid at status 0.
        assertEquals(0, order(orderNo).get("tradeStatus").getAsInt());

        // The customer's payment goes through after all.
        order(orderNo).addProperty("tradeStatus", 1);
        order(orderNo).addProperty("paymentName", "扫码");
        order(orderNo).addProperty("paymentTime", "2024-01-01 10:00:00");
        order(orderNo).addProperty("productCode", 3001);
        // A manual query reads the order again and, finding it paid, moves on to the completion
        // page.
        activity.findViewById(R.id.tv_manual_query).performClick();
        await(() -> byTag(ReceivablesCompleteFragment.TAG2) != null);
    }

    /**
     * Job 2: in consume mode (50.00 typed) the coupon code is chosen; the consume order re-confirms
     * 2.00 less, and settlement takes that amount.
     */
    @Test
    public void couponCodeIsAppliedToAConsumeOrder() {
        CashierMainRightContainerFragment right = (CashierMainRightContainerFragment) byTag(CashierMainRightContainerFragment.CLASS_NAME);
        // Tab 2 is the consume pane; the amount 50 is typed into it.
        right.dispatchSwitchTab(2);
        right.consumeFragment.onAmountInput("50");
        // the goods in the cart are held first
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pad_sure).performClick();
        await(() -> OrderTypeBizConvertor.getInstance().isConsumeMode());
        activity.findViewById(R.id.tvCouponCode).performClick();
        await(() -> byTag(ConsumeCouponCodeFragment.CLASS_NAME) != null);
        // Held through the base class, which provides searchCoupon and couponDataList.
        BaseCouponCodeFragment coupons = (BaseCouponCodeFragment) byTag(ConsumeCouponCodeFragment.CLASS_NAME);
        coupons.getView().findViewById(R.id.rb_code).performClick();
        coupons.searchCoupon("YHM0001");
        await(() -> coupons.couponDataList.size() == 2);
        row(coupons.recyclerView, R.id.tv_use_condition, null).performClick();
        // 50 - 2 = 48 on the consume order.
        await(() -> new BigDecimal("48").compareTo(OrderConsumeHelper.ensureConsumeResponse().orderAmount) == 0);
        activity.findViewById(R.id.tvSettlement).performClick();
        // The consume settlement fragment takes the same 48.
        await(() -> byTag(SettlementConsumeFragment.CONSUME_FRAGMENT_TAG) != null
                && new BigDecimal("48").compareTo(((SettlementConsumeFragment) byTag(SettlementConsumeFragment.CONSUME_FRAGMENT_TAG)).getPaymentAmount2()) == 0);
    }

    /**
     * Job 3: the member 李四's 150 points are used at settlement: 1.50 less is due, and once the
     * order is paid in cash the member has no points left.
     */
    @Test
    public void pointsArePaidAndDeducted() {
        CustomerVO member = new CustomerVO();
        member.setWid(80002L);
        // Member 80002 holds 150 points.
        OrderTypeBizConvertor.getInstance().setCustomer(member);
        await(() -> OrderGoodsListHelper.ensureGoodsResponse().getPaymentInfo().getEnableUsePoints());
        SettlementChildFrgmsManager manager = openSettlement();
        await(() -> ((TextView) activity.findViewById(R.id.tv_point_total)).getText().toString().contains("150"));
        activity.findViewById(R.id.cl_point_info).performClick();
        // 150 points are worth 1.50, so 12.00 - 1.50 = 10.50 is due.
        await(() -> due().compareTo(new BigDecimal("10.50")) == 0);
        selectCash(manager);
        // 20 received against 10.50 leaves 9.5 change; the first confirm commits and the second
        // pays.
        manager.cashFragment.sureListener.onSure(new BigDecimal("20"), new BigDecimal("9.5"));
        await(() -> settlement().getCommitOrderResponse() != null);
        manager.cashFragment.sureListener.onSure(new BigDecimal("20"), new BigDecimal("9.5"));
        await(() -> byTag(ReceivablesCompleteFragment.TAG2) != null);
        // The stored member has no points left once the order is paid.
        assertEquals(0, backend.store.find("members", "wid", "80002").get("currentPoint").getAsLong());
    }

    /** The cashier signs in from the start; the main screen the store choice opens takes this test's place. */
    void signedIn(String... scanned) throws Exception {
        // Destroys setUp's screen first, so two main screens are never alive at the same time.
        controller.pause().stop().destroy();
        // Sign-in sets its own statics and screens, which tearDown puts back.
        CashierSignIn.signIn("13800000002", "cashier123");
        controller = Robolectric.buildActivity(CashierMainActivity.class).setup();
        activity = controller.get();
        for (int i = 0; i < scanned.length; i++) {
            activity.sendBroadcast(new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED").putExtra("data", scanned[i]));
            // A final copy of the count for the lambda. The label must show each scan's count
            // before the next barcode is sent.
            int n = i + 1;
            await(() -> settleText().equals("结算(" + n + ")"));
        }
    }

    /** Settlement opened with a tap on the left pane's button. */
    void tapSettlement() {
        tap(activity.findViewById(R.id.tvSettlement));
        // Same wait as openSettlement, but reached through a tap.
        await(() -> settlement() != null && settlement().childFragmentsManager.getSelectedMode() != null);
    }

    /** The newest order the stand-in keeps. */
    public static JsonObject storedOrder() {
        // Reads the list kept by CashierSignIn.backend, not this class's static backend; it throws
        // when that list is empty.
        JsonArray orders = CashierSignIn.backend.store.list("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /**
     * Jobs 1 and 2 from the start: in a cart of tea and two breads (41.00), 张三's exchange card takes
     * the tea off, the coupon code YHM0001 2.00 and the reached 满20减3 of 中山路店 3.00; the left pane,
     * settlement and the stored order all ask 24.00.
     */
    @Test
    public void cardCouponAndActivityLeaveOneAmountDue() throws Exception {
        // Tea at 12.00 plus two breads come to 41.00, so each bread costs 14.50.
        signedIn("6900000000035", "6900000000042", "6900000000042");
        tap(activity.findViewById(R.id.tvActivityCoupon));
        await(() -> byTag(ActivityBenefitFragment.TAG) != null && ((ActivityBenefitFragment) byTag(ActivityBenefitFragment.TAG)).flatItems
                .stream().anyMatch(f -> f.activityId == 2001L && f.enjoyDiscountStatus == 2));
        tap(byTag(ActivityBenefitFragment.TAG).getView().findViewById(R.id.tvSure));
        CashierMainActivityTest.chooseMember(activity, "13900000001", 80001L);
        await(() -> OrderGoodsListHelper.ensureGoodsResponse().getPaymentInfo().getEnableGiftCard());
        tap(activity.findViewById(R.id.tvExchangeCard));
        await(() -> shown(ExchangeCardDlgFragment.class) != null && shown(ExchangeCardDlgFragment.class).getView() != null);
        View cards = shown(ExchangeCardDlgFragment.class).getView();
        RecyclerView list = cards.findViewById(R.id.rv);
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        // The member's only exchange card covers the tea.
        tap(list.getChildAt(0));
        tap(cards.findViewById(R.id.tv_confirm));
        tap(activity.findViewById(R.id.tvCouponCode));
        await(() -> byTag(GoodsCouponCodeFragment.CLASS_NAME) != null);
        GoodsCouponCodeFragment coupons = (GoodsCouponCodeFragment) byTag(GoodsCouponCodeFragment.CLASS_NAME);
        // The code is typed into the search field and sent with the search button, as a cashier
        // would.
        coupons.searchBar.etSearch.setText("YHM0001");
        tap(coupons.searchBar.tvSeacher);
        // the code's row: 2 元 off (张三's own coupons are 9 折 and 10 元)
        await(() -> row(coupons.recyclerView, R.id.tv_coupon_txt, "2") != null);
        tap(row(coupons.recyclerView, R.id.tv_coupon_txt, "2"));
        // 41.00 minus 12 for the card, 2 for the code and 3 for the activity gives 24.00.
        await(() -> "24.00".equals(((TextView) activity.findViewById(R.id.tvRealityPayAmount)).getText().toString()));
        // The three reductions add up to 17.00, shown as one negative amount.
        assertEquals("-¥17.00", ((TextView) activity.findViewById(R.id.tvCouponAmount)).getText().toString());

        tapSettlement();
        await(() -> new BigDecimal("24.00").compareTo(settlement().getPaymentAmount2()) == 0);
        tap(activity.findViewById(R.id.ll_scan_qrcode_receivable));
        await(() -> settlement().getCommitOrderResponse() != null);
        // The committed order stores the same 24.00 as the left pane and the settlement page.
        assertEquals(0, new BigDecimal("24.00").compareTo(storedOrder().get("paymentAmount").getAsBigDecimal()));
    }

    /**
     * Job 2 from the start: 张三's coupons show their kind (9折券 as 9 折, 满50减10 as 10 元); the 9折券
     * chosen takes 10% off and is still chosen when the coupons page opens again.
     */
    @Test
    public void memberCouponsShowTheirKindAndStayChosen() throws Exception {
        signedIn("6900000000035");
        CashierMainActivityTest.chooseMember(activity, "13900000001", 80001L);
        tap(activity.findViewById(R.id.tvCouponCode));
        await(() -> byTag(GoodsCouponCodeFragment.CLASS_NAME) != null
                && ((GoodsCouponCodeFragment) byTag(GoodsCouponCodeFragment.CLASS_NAME)).couponDataList.size() == 4);
        GoodsCouponCodeFragment coupons = (GoodsCouponCodeFragment) byTag(GoodsCouponCodeFragment.CLASS_NAME);
        View nine = row(coupons.recyclerView, R.id.tv_coupon_txt, "9");
        // The unit view after the value tells the kind: 折 for a discount rate, 元 for a fixed
        // amount.
        assertEquals("折", ((TextView) nine.findViewById(R.id.tv_property)).getText().toString());
        assertEquals("元", ((TextView) row(coupons.recyclerView, R.id.tv_coupon_txt, "10").findViewById(R.id.tv_property)).getText().toString());
        tap(nine);
        // 9 折 on 12.00 gives 12.00 × 0.9 = 10.80.
        await(() -> due().compareTo(new BigDecimal("10.80")) == 0);
        tap(coupons.getView().findViewById(R.id.tv_back));
        tap(activity.findViewById(R.id.tvCouponCode));
        // Reopened, the list marks CPN0002 as selected, so the choice survives leaving the page.
        await(() -> byTag(GoodsCouponCodeFragment.CLASS_NAME) != null && ((GoodsCouponCodeFragment) byTag(GoodsCouponCodeFragment.CLASS_NAME)).couponDataList.stream()
                .anyMatch(c -> "CPN0002".equals(((CouponCodeVO) c).getCouponCode()) && ((CouponCodeVO) c).isSelected));
    }

    /**
     * Job 3 from the start: 李四's points used at settlement (the assets row tells each amount with
     * its unit after it) want his confirmation; the dialog asking it shows the QR picture the
     * stand-in serves; the cashier stops the scan and cancels: the points are given up, nothing is
     * committed.
     */
    @Test
    public void pointsConfirmationShowsItsQrPictureAndIsCancelled() throws Exception {
        signedIn("6900000000035");
        CashierMainActivityTest.chooseMember(activity, "13900000002", 80002L);
        tapSettlement();
        // The assets row shows the member's 150 points once settlement has loaded them.
        await(() -> ((TextView) activity.findViewById(R.id.tv_point_total)).getText().toString().contains("150"));
        tap(activity.findViewById(R.id.cl_point_info));
        await(() -> due().compareTo(new BigDecimal("10.50")) == 0);
        // The used line puts each unit after its amount: 150 points, 1.50 deducted.
        assertEquals("已用150积分，抵扣1.50元", ((TextView) activity.findViewById(R.id.tv_point_used)).getText().toString());
        int ordersBefore = CashierSignIn.backend.store.list("orders").size();
        tap(activity.findViewById(R.id.ll_scan_qrcode_receivable));
        // Committing with points asks for the member's confirmation; the dialog's binding exists
        // only once its view has been created.
        await(() -> settlement().authDialog != null && settlement().authDialog.binding != null);
        ImageView qr = ((CashierFragmentDialogSettleAuthBindingImpl) settlement().authDialog.binding).mQrCodeImage;
        // The QR image loads asynchronously, so the poll waits for a drawable of the width the
        // Backend's picture has, 128.
        await(() -> qr.getDrawable() != null && qr.getDrawable().getIntrinsicWidth() == 128);
        View dialog = settlement().authDialog.getView();
        // Stopping the scan turns the button label to continue scanning; only after that is cancel
        // tapped.
        tap(withText(dialog, "停止扫码"));
        await(() -> withText(dialog, "继续扫码").isShown());
        tap(withText(dialog, "取消"));
        // Cancelling gives up the points, so the used line falls back to the no-points text.
        await(() -> "未使用积分".equals(((TextView) activity.findViewById(R.id.tv_point_used)).getText().toString()));
        await(() -> !settlement().authDialog.isAdded());
        // Due returns to 12.00 without the points.
        await(() -> due().compareTo(new BigDecimal("12.00")) == 0);
        // Nothing was committed, so the stored order count is unchanged.
        assertEquals(ordersBefore, CashierSignIn.backend.store.list("orders").size());
    }
}
