/*
 * Drives the main cashier screen's customer tab end to end under Robolectric, against an
 * in-process backend built from seed data that the app reaches both through apiBaseUrl and as the
 * JVM's HTTP proxy. Each test starts from a fresh CashierMainActivity built in setUp, after
 * process-wide singletons are cleared and the screen is switched to tab 3. The tests then act
 * through keyboard touches, taps, local broadcasts or pushed commands, and poll with await until
 * the shared order state or the backend's stored records show the outcome. signInToCustomerTab
 * rebuilds the activity after a real sign-in, findMember and offerCard type on the drawn keyboard
 * through press, payInCash finishes a settlement, and tap spaces clicks 310 ms apart. Two shadows
 * feed synthetic camera frames and pictures to the face and identity-card flows.
 */
package com.wellatra.cashier.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.wellatra.cashier.billing.CashierMainActivityTest.shownText;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellatra.saas.AppApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.msg.MsgNoticeManager;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.common.order.OrderTypeBizConvertor;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.customer.dialog.CustomerRecogDlgFragment;
import com.wellatra.cashier.customer.dialog.CustomerScanDlgFragment;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.customer.fragment.CustomerFragment;
import com.wellatra.cashier.customer.fragment.IDCardAddFragment;
import com.wellatra.cashier.customer.fragment.IDCardCaptureFragment;
import com.wellatra.cashier.customer.fragment.IDCardSelectDlgFragment;
import com.wellatra.mediacenter.MCSdk;
import com.wellatra.mediacenter.core.MCEnviromentManager;
import com.wellatra.mediacenter.models.MCEnviromentType;
import com.wellatra.cashier.customer.fragment.OpenMemberActivateFragment;
import com.wellatra.cashier.customer.fragment.OpenMemberFragment;
import com.wellatra.cashier.customer.fragment.OpenMemberSuccessFragment;
import com.wellatra.cashier.customer.fragment.RechargeFragment;
import com.wellatra.cashier.customer.fragment.RechargeSuccessFragment;
import com.wellatra.cashier.billing.common.settlement.childfrgms.SettlementChildFrgmsManager;
import com.wellatra.cashier.billing.fragment.settlement.SettlementROMFragment;
import com.wellatra.cashier.portrait.PortraitCollectionHelper;
import com.wellatra.cashier.portrait.fragment.PortraitCollectionFragment;
import com.wellatra.cashier.portrait.fragment.PortraitConfirmFragment;
import com.wellatra.cashier.portrait.sdk.UsbCallbackManual;
import com.MELDEREL.RetrofitHelper;
import com.wellatra.cashier.presentation.presentation.PresentationOpenVipActiveOrSucc;
import com.wellatra.cashier.presentation.view.PresentationDisplay;
import com.wellatra.cashier.presentation.vo.PRSTOpenVipActiveOrSuccVO;
import com.wellatra.cashier.billing.vm.SettleAuthViewModel;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.utils.MachineUtil;
import com.wellatra.cashier.settings.CashierSignIn;
import com.wellatra.cashier.widget.keyboard.CashierKeyboardView;
import com.wellatra.common.utils.CommonUtils;
import com.wellatra.stubs.backend.Backend;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.FaceDetector;
import android.view.ViewGroup;
import com.MELDEREL.SFDCameraSDK;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.wellatra.cashier.customer.fragment.CusDetailsCouponsFragment;
import com.wellatra.cashier.customer.fragment.CusDetailsGuiderInfoFragment;
import com.wellatra.cashier.print.CashierPrintHelper;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.Arrays;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The customer tab of the main screen, started by the app's own AppApplication, against the
 * stand-in backend (seed members 80001, 80002, card templates 5001 and 5002, recharge rules):
 * lookup by keyboard, by broadcast, by the customer's scan (push 4003) and by face recognition
 * (push 4005), opening a membership with its activation form, a recharge paid in cash, the
 * portrait entry and the customer display.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class, qualifiers = "w1280dp-h800dp-land-mdpi")
public class CustomerJobsTest {
    /**
     * One backend serves every test of the class: it is started once in startBackend, and tests
     * read its store to check what the app wrote and to learn codes the app asked it to issue.
     */
    static Backend backend;
    /**
     * The JVM's http and https proxy ports as they were before the backend took over (index 0
     * http, 1 https); stopBackend puts them back.
     */
    static String[] proxy;

    ActivityController<CashierMainActivity> controller;
    CashierMainActivity activity;
    int displayId;

    /**
     * Runs once before any activity exists, so the key property and the proxy are in place before
     * the app's first start.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        // A fixed test key is set only when neither the system property nor the environment
        // variable supplies one, so a key given from outside always wins.
        if (System.getProperty("wellatra.aes.key") == null && System.getenv("WELLATRA_AES_KEY") == null) {
            System.setProperty("wellatra.aes.key", "stand-in-test-k1");
        }
        // Read before asProxy runs, so the saved values are the ones from before the backend
        // became the proxy.
        proxy = new String[]{System.getProperty("http.proxyPort"), System.getProperty("https.proxyPort")};
        // every request of the app's start (update check, statistics) reaches the stand-in, none the named hosts
        backend = Backend.fromSeed().start(0).asProxy();
    }

    /**
     * Undoes startBackend once all tests have run, so later test classes in the same JVM do not
     * send requests to a stopped proxy.
     */
    @AfterClass
    public static void stopBackend() {
        backend.stop();
        String[] keys = {"http.proxyPort", "https.proxyPort"};
        // For each key a saved port is written back; a port that was absent is cleared together
        // with its host property, built by swapping "Port" for "Host" (for example
        // "https.proxyPort" becomes "https.proxyHost").
        for (int i = 0; i < 2; i++) {
            if (proxy[i] != null) {
                System.setProperty(keys[i], proxy[i]);
            } else {
                System.clearProperty(keys[i]);
                System.clearProperty(keys[i].replace("Port", "Host"));
            }
        }
    }

    /**
     * Every test starts from a new main activity on the customer tab, logged in as user 20001 with
     * store 30001, with the goods list and command consumers emptied.
     */
    @Before
    public void setUp() throws Exception {
        // LocalBroadcastManager keeps one instance per process, and with it the receivers of
        // screens an earlier test left open
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        // Setting the static field to null makes the next LocalBroadcastManager.getInstance build
        // a fresh manager with no receivers, so broadcasts in this test reach only this test's
        // screens.
        broadcasts.set(null, null);
        // as is the open-member overlay a screen of an earlier test left on its customer display
        PresentationOpenVipActiveOrSucc.instance = null;
        // Must run before the activity is built, because the activity's start already sends
        // requests to this base URL.
        Constant.ApiConst.apiBaseUrl = backend.url();
        // A session is put in place directly, so tests that skip signInToCustomerTab can still
        // make authenticated requests with this wid and token.
        UserVO user = new UserVO();
        user.wid = 20001L;
        user.token = "t-customer";
        UserManager.getInstance().setUser(user);
        BasicCommonParams.getInstance().setStoreId(30001);
        // The order's goods and the push-command consumers are process-wide; clearing them keeps
        // the commandConsumers check in the scan and recognition tests tied to the dialog each
        // test opens.
        OrderGoodsListHelper.resetGoods();
        MsgNoticeManager.getInstance().clearCommandConsumers();
        // The second display is added before the activity is built, which the customer-display
        // tests rely on when they expect a presentation that is already showing.
        displayId = ShadowDisplayManager.addDisplay("w1024dp-h768dp");
        // setup() takes the activity through create, start, resume and visible, so the fragments
        // exist when the container is looked up.
        controller = Robolectric.buildActivity(CashierMainActivity.class).setup();
        activity = controller.get();
        // Tab index 3 is the customer tab; the idle call runs the fragment transactions the switch
        // posts.
        container().dispatchSwitchTab(3);
        idle();
    }

    @After
    public void tearDown() {
        // Destroys whichever activity is current, including the one signInToCustomerTab built in
        // place of setUp's.
        controller.pause().stop().destroy();
        // the customer display is not carried over to other tests
        ShadowDisplayManager.removeDisplay(displayId);
    }

    /**
     * Runs every task due now on the paused main looper; callbacks posted from network threads
     * wait there until this runs.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls every 10 ms for up to 10 seconds and fails with "timed out" after that. Each round
     * idles the main looper so that work posted from background threads can move the app forward.
     * A condition that is already true returns at once, without idling. An interrupt during the
     * sleep fails the test.
     */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Looked up by tag on every call, so after signInToCustomerTab replaces the activity this
     * finds the new container, not the destroyed one.
     */
    CashierMainRightContainerFragment container() {
        return (CashierMainRightContainerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CashierMainRightContainerFragment.CLASS_NAME);
    }

    CustomerFragment customerTab() {
        return container().customerFragment;
    }

    /**
     * The tests read 0 as "no customer on the order": unknownPhoneOpensMembershipThroughActivation
     * and customerScanCommandLooksTheCustomerUp assert 0 where nobody may be chosen.
     */
    long currentWid() {
        return OrderTypeBizConvertor.getInstance().getCurrentWid();
    }

    /** Job 1: a phone typed on the keyboard finds the member, who joins the order. */
    @Test
    public void phoneOnKeyboardFindsMemberForTheOrder() {
        // Hands the digits straight to the tab's keyboard handler, without drawing or touching the
        // keyboard; await then waits for the lookup reply to set the order's customer.
        customerTab().onKeyboardOperation("13900000001");
        await(() -> currentWid() == 80001L);
        assertEquals("张三", OrderTypeBizConvertor.getInstance().getCurrentCustomer().nickname);
    }

    /** Job 1: another screen asks by broadcast for a wid; the settlement refresh then shows it. */
    @Test
    public void broadcastQueryThenSettlementRefreshShowsDetails() {
        // The static entry point other screens use; the order's customer changes first, and the
        // tab's details wait for the settlement broadcast below.
        CustomerFragment.queryCustomerByWid(activity, 80002L, null);
        await(() -> currentWid() == 80002L);
        // This local action is what refreshes the customer tab here: without it the order holds
        // 80002 but detailsLayout is not checked as shown.
        BroadcastReceiverHelper.sendLocalAction(activity, "receiver.action.notify_settlement_succ");
        idle();
        assertNotNull(customerTab().customer);
        assertEquals(80002L, customerTab().customer.getWid());
        assertTrue(customerTab().detailsLayout.isShown());
    }

    /** Jobs 1 and 3: an unknown phone chooses nobody but is offered a membership; the card opens with the code sent to it, then the activation form. */
    @Test
    public void unknownPhoneOpensMembershipThroughActivation() throws Exception {
        // The manager account is used because this flow opens a card; the free card at list
        // position 0 must carry template 5001.
        signInToCustomerTab("13800000001", "manager123");
        OpenMemberFragment open = offerCard("13700000009", 0);
        // Offering and confirming a card does not put anyone on the order, so the wid stays 0.
        assertEquals(0L, currentWid());
        assertEquals(5001L, open.selectedCard.getCardTemplateInfo().membershipCardTemplateId);
        // The activation form follows the card's confirmation. Its card info arrives
        // asynchronously, so the name is typed only once memberCardInfo is set.
        await(() -> fragment(OpenMemberActivateFragment.TAG) != null);
        OpenMemberActivateFragment activate = (OpenMemberActivateFragment) fragment(OpenMemberActivateFragment.TAG);
        await(() -> activate.memberCardInfo != null);
        ((TextView) activate.getView().findViewById(R.id.et_input)).setText("王五");
        tap(activate.getView().findViewById(R.id.tv_confirm));
        await(() -> fragment(OpenMemberSuccessFragment.TAG) != null && fragment(OpenMemberSuccessFragment.TAG).getView() != null);
        // the success page tells the new member's phone and leads back to the details
        View success = fragment(OpenMemberSuccessFragment.TAG).getView();
        // The phone line is filled after the page appears, so the text is polled rather than read
        // once.
        await(() -> ((TextView) success.findViewById(R.id.tv_phone_number)).getText().toString().contains("13700000009"));
        assertTrue(success.findViewById(R.id.tv_phone_number).isShown());
        assertTrue(success.findViewById(R.id.tv_bottom_right).isShown());
        // The backend keys members by mobile number with the "0086-" prefix the app sends, so
        // 13700000009 is stored as "0086-13700000009".
        JsonObject member = backend.store.find("members", "mobileNo", "0086-13700000009");
        assertTrue(member.get("isMembership").getAsBoolean());
        // The card record is found through the new member's wid, and the activation name must
        // appear somewhere in it.
        assertTrue(backend.store.find("memberCards", "customerWid", member.get("wid").getAsString()).toString().contains("王五"));
        // the success page prints its ticket by itself; this counter has no printer and says so
        await(() -> "请检查打印机状态".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs in from the start (login, store choice) in place of setUp's session, then taps the main screen's 客户 tab. */
    void signInToCustomerTab(String phone, String password) throws Exception {
        // The activity from setUp is destroyed first, so only one main activity is alive when the
        // signed-in one is built. The sign-in runs against the same backend, and the 客户 tab is
        // then reached by tapping its label rather than by dispatchSwitchTab.
        controller.pause().stop().destroy();
        CashierSignIn.backend = backend;
        CashierSignIn.signIn(phone, password);
        controller = Robolectric.buildActivity(CashierMainActivity.class).setup();
        activity = controller.get();
        tapText(activity.getWindow().getDecorView(), "客户");
        await(() -> customerTab().isVisible());
    }

    /** Taps the shown view whose text is text. */
    public static void tapText(View root, String text) {
        // shownText finds the shown view with this text; the assertion message names the missing
        // text, so a failure shows which label was not on screen.
        View v = shownText(root, text);
        assertNotNull(text, v);
        tap(v);
    }

    /** Types a phone on the customer tab's keyboard and taps its sure key; the member is shown. */
    void findMember(String phone, long wid) {
        // The trailing '!' presses the sure key. The wait ends only when the order's customer is
        // this wid and the details panel is shown, so callers can use the details tabs straight
        // away.
        press(customerTab().keyboardView, phone + "!");
        await(() -> currentWid() == wid && customerTab().detailsLayout.isShown());
    }

    /** Taps the keys of a shown on-screen keyboard ('!' is its sure key) where they are drawn. */
    static void press(CashierKeyboardView keyboard, String keys) {
        // The keyboard is drawn once onto a bitmap of at least 1 x 1 pixels, which
        // Bitmap.createBitmap needs even when the view has no size, so that the key areas read
        // below come from a drawing.
        assertTrue(keyboard.isShown());
        keyboard.draw(new Canvas(Bitmap.createBitmap(Math.max(1, keyboard.getWidth()), Math.max(1, keyboard.getHeight()), Bitmap.Config.ARGB_8888)));
        for (char c : keys.toCharArray()) {
            // Each character taps the first key that matches: '!' matches the sure-type key, any
            // other character matches a key's text. A character with no key is skipped without
            // failing, and an empty string only draws the keyboard, which
            // aCancelledKeyPressTypesNothing uses.
            for (CashierKeyboardView.Area key : keyboard.mAreas) {
                if (c == '!' ? key.getType() == CashierKeyboardView.AREA_TYPE_SURE : String.valueOf(c).equals(key.getText())) {
                    // The touch lands in the middle of the key's bounds, away from the edges that
                    // aTouchBetweenTwoKeysTypesNothing probes.
                    float x = (key.getLeft() + key.getRight()) / 2, y = (key.getTop() + key.getBottom()) / 2;
                    // A down and an up at the same point, with zero times and no modifier state,
                    // make one complete press.
                    keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                    keyboard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                    break;
                }
            }
        }
        // One idle after all keys runs the work the presses posted, such as a lookup started by
        // the sure key.
        idle();
    }

    /** Taps a shown view as a cashier does (the screens drop a second click within 300 ms); the tap lands on it or the nearest clickable view holding it. */
    static void tap(View v) {
        // Fails unless the view is shown. A view that is not clickable passes the tap up to its
        // nearest clickable ancestor, and to the root view if none is.
        assertNotNull(v);
        assertTrue(v.isShown());
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        try {
            // 310 ms is just over the 300 ms window in which the screens drop a second click, so
            // taps made in quick succession by a test all count.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // performClick runs the listener at once; the idle afterwards runs whatever the listener
        // posted.
        v.performClick();
        idle();
    }

    /** A new phone typed on the customer tab is offered a membership: the card at that place of the list, the code sent to the phone typed on the pop-up number pad, then 确认. */
    OpenMemberFragment offerCard(String phone, int card) {
        // A phone with no member brings up a dialog whose number pad has tv_pad_sure; its sure key
        // leads to the open-member page.
        press(customerTab().keyboardView, phone + "!");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pad_sure) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pad_sure));
        await(() -> fragment(OpenMemberFragment.TAG) != null);
        OpenMemberFragment open = (OpenMemberFragment) fragment(OpenMemberFragment.TAG);
        // The wait covers both the two cards in the adapter and the two rows laid out in the
        // recycler, because getChildAt needs rows that exist.
        await(() -> open.contentFragment.cardAdapter.getData().size() == 2);
        await(() -> open.contentFragment.memberCardRecycler.getChildCount() == 2);
        tap(open.contentFragment.memberCardRecycler.getChildAt(card));
        tap(open.contentFragment.obtainCodeView);
        // The obtain-code tap makes the backend store a code under the prefixed phone, for example
        // "0086-13700000010". That stored code is then typed digit by digit on the pop-up window's
        // pad.
        await(() -> backend.store.map("smsCodes").has("0086-" + phone));
        tap(open.contentFragment.verifyCodeView);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View keys = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char c : backend.store.map("smsCodes").get("0086-" + phone).getAsString().toCharArray()) {
            tapText(keys, String.valueOf(c));
        }
        // 确认 sits in the page's bottom bar, not in the content fragment that holds the card list
        // and code fields.
        tap(open.bottomLay.findViewById(R.id.tv_confirm));
        return open;
    }

    /** Pays the settlement on screen in cash: the cash mode, then the cash keyboard's sure key until the success page. */
    void payInCash(String amount, String successTag) {
        // The cash mode button is tapped by its label once the settlement page shows it; the cash
        // fragment and its keyboard appear only after that.
        await(() -> shownText(activity.getWindow().getDecorView(), "现金") != null);
        tap(shownText(activity.getWindow().getDecorView(), "现金"));
        SettlementChildFrgmsManager manager = ((SettlementROMFragment) fragment(SettlementROMFragment.TAG)).childFragmentsManager;
        await(() -> manager.cashFragment != null && manager.cashFragment.keyboard.isShown());
        // the first receipt commits the order, the next pays it
        for (int round = 0; round < 2; round++) {
            // Each round types the amount and the sure key on the cash keyboard, then confirms the
            // receipt in the dialog that opens, and waits until the settlement page holds a commit
            // response.
            press(manager.cashFragment.keyboard, amount + "!");
            tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认收款");
            await(() -> ((SettlementROMFragment) fragment(SettlementROMFragment.TAG)).getCommitOrderResponse() != null);
        }
        // The caller names the success page to expect: RechargeSuccessFragment for a recharge,
        // OpenMemberSuccessFragment for a paid card.
        await(() -> fragment(successTag) != null && fragment(successTag).isVisible());
    }

    /** The device is a Sunmi counter with its inner printer, as a fresh start finds it. */
    static void onSunmiPrinter() {
        // The build brand and model are set, lastPrintTime goes back to 0 so no earlier print time
        // carries over, and the recorded printer jobs are emptied, so printed() holds only this
        // test's tickets.
        ShadowBuild.setBrand("SUNMI");
        ShadowBuild.setModel("T2");
        CashierPrintHelper.getInstance().lastPrintTime = 0;
        InnerPrinterManager.getInstance().clearPrintedJobs();
    }

    /**
     * Each recorded job is decoded as GBK and the text is joined. It is rebuilt on every call, so
     * an await on it sees jobs printed while it polls.
     */
    static String printed() {
        StringBuilder all = new StringBuilder();
        for (byte[] job : InnerPrinterManager.getInstance().getPrintedJobs()) {
            all.append(new String(job, Charset.forName("GBK")));
        }
        return all.toString();
    }

    /** Job 2: 李四 is recharged 100 in cash: the page and its button tell the amounts, the balance grows, the success page shows the recharge order and 打印小票 prints its ticket. */
    @Test
    public void rechargePaidInCashShowsItsOrderAndPrintsItsTicket() throws Exception {
        // The printer setup comes before the sign-in, so the screen that starts next sees the
        // device as described.
        onSunmiPrinter();
        signInToCustomerTab("13800000002", "cashier123");
        findMember("13900000002", 80002L);
        tap(customerTab().rechargeText);
        await(() -> fragment(RechargeFragment.TAG) != null && ((RechargeFragment) fragment(RechargeFragment.TAG)).amountAdapter.getData().size() == 4);
        RechargeFragment recharge = (RechargeFragment) fragment(RechargeFragment.TAG);
        TextView confirm = recharge.binding.bottomLay.findViewById(R.id.tv_confirm);
        // Before any amount is chosen, the balance reads ¥0 and the button reads 立即充值¥0.00; after
        // the second fixed amount (index 1) is tapped, the button reads ¥100.
        assertEquals("余额：¥0", recharge.binding.tvRechargeBalance.getText().toString());
        assertEquals("立即充值¥0.00", confirm.getText().toString());
        await(() -> recharge.binding.rvRechargeAmountFixed.getChildCount() == 4);
        tap(recharge.binding.rvRechargeAmountFixed.getChildAt(1).findViewById(R.id.rl_item_root));
        await(() -> "立即充值¥100".equals(confirm.getText().toString()));
        tap(confirm);
        payInCash("100", RechargeSuccessFragment.TAG);
        // compareTo rather than equals, so a stored 100.00 still matches 100 despite the different
        // scale.
        assertEquals(0, new BigDecimal("100").compareTo(backend.store.find("members", "wid", "80002").get("currentBalance").getAsBigDecimal()));
        JsonArray orders = backend.store.list("rechargeOrders");
        // The newest recharge order is the last one in the list, and the success page must show
        // its order number.
        String order = orders.get(orders.size() - 1).getAsJsonObject().get("orderNo").getAsString();
        View success = fragment(RechargeSuccessFragment.TAG).getView();
        await(() -> shownText(success, order) != null);
        // tv_bottom_left is the success page's 打印小票; the ticket title is awaited first, then its
        // order number and amount label are checked, with the whole printout as the failure
        // message.
        tap(success.findViewById(R.id.tv_bottom_left));
        await(() -> printed().contains("充值小票"));
        assertTrue(printed(), printed().contains(order) && printed().contains("充值金额"));
    }

    /** The store manager opens the paid 绿叶金卡 (100) for a new phone, paid in cash; 打印小票 on its success page prints the open-card ticket. */
    @Test
    public void openCardTicketIsPrinted() throws Exception {
        onSunmiPrinter();
        signInToCustomerTab("13800000001", "manager123");
        // Card index 1 is the paid template 5002, so the offer goes on to a settlement paid with
        // 100 in cash.
        offerCard("13700000010", 1);
        payInCash("100", OpenMemberSuccessFragment.TAG);
        // The print button is tapped only once the success page has loaded the new card, since the
        // ticket carries that card's code, read back from the backend below.
        await(() -> ((OpenMemberSuccessFragment) fragment(OpenMemberSuccessFragment.TAG)).memberCard != null);
        tap(fragment(OpenMemberSuccessFragment.TAG).getView().findViewById(R.id.tv_bottom_left));
        await(() -> printed().contains("开卡小票"));
        String card = backend.store.find("memberCards", "membershipCardTemplateId", "5002").get("cardCode").getAsString();
        assertTrue(printed(), printed().contains(card) && printed().contains("付费金额"));
    }

    /**
     * The platform's face finder, whose native library is not to be had here: as the real one
     * looks for eyes, a face is a pair of dark eyes side by side with a lighter face between them,
     * found in the frame's pixels.
     */
    @Implements(FaceDetector.class)
    public static class EyePairFaceDetector {
        /**
         * The FaceDetector instance being shadowed; it is passed to the Face constructor, since
         * Face is an inner class of FaceDetector.
         */
        @RealObject
        FaceDetector detector;

        /**
         * Left empty so that building a FaceDetector skips the platform's native setup.
         */
        @Implementation
        protected void __constructor__(int width, int height, int maxFaces) {
        }

        /**
         * Pixels with red below 60 count as dark. The mean x of all dark pixels splits them into a
         * left and a right eye, each reduced to its centroid. A face is reported only if the eyes
         * are at least 8 pixels apart, their heights differ by no more than a quarter of that
         * distance, and the pixel midway between them has red of at least 120. At most one face is
         * ever written, into faces[0].
         */
        @Implementation
        protected int findFaces(Bitmap frame, FaceDetector.Face[] faces) {
            int w = frame.getWidth(), h = frame.getHeight();
            int[] px = new int[w * h];
            frame.getPixels(px, 0, w, 0, 0, w, h);
            // First pass: the number of dark pixels and the sum of their x positions, which give
            // the dividing line between the eyes.
            float dark = 0, sumX = 0;
            for (int i = 0; i < px.length; i++) {
                if (Color.red(px[i]) < 60) {
                    dark++;
                    sumX += i % w;
                }
            }
            // the dark pixels left and right of their middle: count, sum of x, sum of y
            float[] left = new float[3], right = new float[3];
            // The dark > 0 guard skips the second pass on a frame with no dark pixels; both counts
            // then stay 0 and the method returns 0 without dividing by zero.
            for (int i = 0; i < px.length && dark > 0; i++) {
                if (Color.red(px[i]) < 60) {
                    float[] eye = i % w < sumX / dark ? left : right;
                    eye[0]++;
                    eye[1] += i % w;
                    eye[2] += i / w;
                }
            }
            if (left[0] == 0 || right[0] == 0) {
                return 0;
            }
            // With faceFrame, the eye discs centred at x 290 and 350 split around a mean x of 320.
            // That gives eyes = 60, a height difference of 0 (allowed up to 15), and a midpoint of
            // (320, 220) inside the light face.
            float lx = left[1] / left[0], ly = left[2] / left[0], rx = right[1] / right[0], ry = right[2] / right[0];
            float eyes = rx - lx, midX = (lx + rx) / 2, midY = (ly + ry) / 2;
            if (eyes < 8 || Math.abs(ly - ry) > eyes / 4 || Color.red(px[(int) midY * w + (int) midX]) < 120) {
                return 0;
            }
            // The fields the app can read back are set by reflection, with a fixed confidence of
            // 0.6.
            FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class,
                    ReflectionHelpers.ClassParameter.from(FaceDetector.class, detector));
            ReflectionHelpers.setField(face, "mConfidence", 0.6f);
            ReflectionHelpers.setField(face, "mMidPointX", midX);
            ReflectionHelpers.setField(face, "mMidPointY", midY);
            ReflectionHelpers.setField(face, "mEyesDist", eyes);
            faces[0] = face;
            return 1;
        }
    }

    /** A 640 x 480 NV21 frame: grey, a light face in the middle with two dark eyes 60 pixels apart. */
    static byte[] faceFrame() {
        // 640 x 480 luma bytes followed by half as many chroma bytes, 460800 in all. Filling with
        // 128 makes the background mid grey and the chroma neutral. Only the luma plane is drawn
        // on: eyes of radius 8 at value 20 inside an ellipse of radius 90 by 120 around (320, 240)
        // at value 200, stored as the signed byte -56.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                float fx = (x - 320) / 90f, fy = (y - 240) / 120f;
                boolean eye = Math.hypot(x - 290, y - 220) < 8 || Math.hypot(x - 350, y - 220) < 8;
                if (eye) {
                    nv21[y * 640 + x] = 20;
                } else if (fx * fx + fy * fy < 1) {
                    nv21[y * 640 + x] = (byte) 200;
                }
            }
        }
        return nv21;
    }

    /** The USB face camera (a video-class device) hands its frames over; a face in the middle of one is found, confirmed and uploaded. */
    @Test
    @Config(shadows = EyePairFaceDetector.class)
    public void faceInACameraFrameIsCollected() throws Exception {
        // Device class 14 is the USB video class. The interface carries the same class, so the
        // device looks like a camera both at device level and at interface level; it is added with
        // permission already granted.
        UsbDevice device = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(device, "mClass", 14);
        UsbConfiguration config = new UsbConfiguration(1, "config", 0, 0);
        config.setInterfaces(new android.os.Parcelable[]{new android.hardware.usb.UsbInterface(0, 0, "video", 14, 1, 0)});
        ReflectionHelpers.setField(device, "mConfigurations", new UsbConfiguration[]{config});
        shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        // the face camera's upload host is https only: its client is pointed at the stand-in
        RetrofitHelper.client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder().scheme("http").host("127.0.0.1")
                        .port(backend.port()).build()).build())).build();
        // The portrait flow needs storage permission granted before its page opens.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signInToCustomerTab("13800000002", "cashier123");
        findMember("13900000002", 80002L);
        PortraitCollectionHelper helper = PortraitCollectionHelper.getInstance();
        await(helper::isEntryVisible);
        tap(helper.entryView);
        // the camera of the device is opened and given the page's face callback
        await(() -> fragment(PortraitCollectionFragment.TAG) != null && SFDCameraSDK.mCameraHandler.camera != null
                && SFDCameraSDK.mCameraHandler.callback != null);
        // The button is fetched before the clock is moved, but it is tapped only after the 300 ms
        // idle below, when the page shows it.
        View shoot = fragment(PortraitCollectionFragment.TAG).getView().findViewById(R.id.tv_shoot);
        // the page shows its shoot button once its start (300 ms) has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        tap(shoot);
        // The shot is taken only once the camera handler is expecting frames; the frame given to
        // the preview callback holds the face that EyePairFaceDetector is built to find.
        await(() -> SFDCameraSDK.mCameraHandler.framesLeft > 0);
        shadowOf(SFDCameraSDK.mCameraHandler.camera).invokePreviewCallback(faceFrame());
        await(() -> fragment(PortraitConfirmFragment.TAG) != null && fragment(PortraitConfirmFragment.TAG).getView() != null);
        tap(fragment(PortraitConfirmFragment.TAG).getView().findViewById(R.id.tv_portrait_confirm));
        // The backend's store is read under its own lock, because the upload is written to it from
        // another thread while this polls.
        await(() -> {
            synchronized (backend.store) {
                return backend.store.find("members", "wid", "80002").has("figureUrl");
            }
        });
        assertNotNull(backend.store.find("figures", "wid", "80002"));
    }

    /** Member details, 优惠券: 张三's cash coupon shows its amount, his 9折券 its discount. */
    @Test
    public void memberCouponsShowTheirKinds() throws Exception {
        signInToCustomerTab("13800000002", "cashier123");
        findMember("13900000001", 80001L);
        // The coupons tab comes from the details panel's fragment map, and it is ready once its
        // adapter holds both of this member's coupons.
        CusDetailsCouponsFragment tab = (CusDetailsCouponsFragment) customerTab().fragmentMap.get(CusDetailsCouponsFragment.TAG);
        await(() -> tab.adapter != null && tab.adapter.getItemCount() >= 2);
        // Laying the tab out gives its rows views, so the amount and unit texts can be found as
        // shown.
        View coupons = layOut(tab.getView());
        assertTrue(shownText(coupons, "10") != null && shownText(coupons, "元") != null);
        assertTrue(shownText(coupons, "9") != null && shownText(coupons, "折") != null);
    }

    /** Job 1: while 张三 is shown another screen asks for 李四; after the settlement refresh the coupons tab is 李四's own. */
    @Test
    public void memberAskedForWhileAnotherIsShownGetsOwnCoupons() throws Exception {
        signInToCustomerTab("13800000002", "cashier123");
        findMember("13900000001", 80001L);
        CusDetailsCouponsFragment first = (CusDetailsCouponsFragment) customerTab().fragmentMap.get(CusDetailsCouponsFragment.TAG);
        await(() -> first.adapter != null && first.adapter.getData().size() == 2);
        CustomerFragment.queryCustomerByWid(activity, 80002L, null);
        await(() -> currentWid() == 80002L);
        BroadcastReceiverHelper.sendLocalAction(activity, "receiver.action.notify_settlement_succ");
        await(() -> customerTab().customer != null && customerTab().detailsLayout.isShown());
        // Looked up again after the refresh, so the check is on whatever coupons tab the panel now
        // holds; it must belong to 80002 and show that member's single coupon, not the two of
        // 80001.
        CusDetailsCouponsFragment tab = (CusDetailsCouponsFragment) customerTab().fragmentMap.get(CusDetailsCouponsFragment.TAG);
        await(() -> tab.adapter != null && !tab.adapter.getData().isEmpty());
        assertEquals(80002L, tab.memberWid);
        assertEquals(1, tab.adapter.getData().size());
    }

    /** The guider tab's name line, once the tab has a view. */
    String guiderShown() {
        CusDetailsGuiderInfoFragment tab = (CusDetailsGuiderInfoFragment) customerTab().fragmentMap.get(CusDetailsGuiderInfoFragment.TAG);
        // Returns an empty string while the tab, its name view or that view's visibility is
        // missing, so an await on this keeps polling instead of failing on null.
        return tab == null || tab.guiderNameView == null || !tab.guiderNameView.isShown() ? "" : tab.guiderNameView.getText().toString();
    }

    /** Member details, 导购信息: 李四's seeded guider is shown; 张三, with none, gets blank fields and no error. */
    @Test
    public void guiderTabShowsTheSeededGuiderOrNone() throws Exception {
        signInToCustomerTab("13800000002", "cashier123");
        findMember("13900000002", 80002L);
        tap(customerTab().guiderInfoRadio);
        await(() -> guiderShown().contains("王导购"));
        // Clearing the chosen member brings the keyboard back, which findMember needs for typing
        // the second phone.
        tap(customerTab().cancelSelectVipText);
        await(() -> customerTab().keyboardView.isShown());
        findMember("13900000001", 80001L);
        tap(customerTab().guiderInfoRadio);
        // the answer came: the tab's lines are filled, with no guider and no error
        await(() -> guiderShown().startsWith("导购员"));
        assertFalse(guiderShown().contains("王导购"));
        // A missing toast passes, as does any toast without the service-error text.
        assertTrue(ShadowToast.getTextOfLatestToast() == null || !ShadowToast.getTextOfLatestToast().contains("服务出错"));
    }

    /** A touch on the line between the keys 1 and 2 of the customer tab's keyboard types nothing, not the key pressed before. */
    @Test
    public void aTouchBetweenTwoKeysTypesNothing() throws Exception {
        signInToCustomerTab("13800000002", "cashier123");
        CashierKeyboardView keys = customerTab().keyboardView;
        // The key 1 is typed first, so a touch that repeated the last key would leave "11" in the
        // field.
        press(keys, "1");
        CashierKeyboardView.Area two = keys.mAreas.stream().filter(a -> "2".equals(a.getText())).findFirst().get();
        float y = (two.getTop() + two.getBottom()) / 2;
        // The touch lands at key 2's left edge, halfway down, on the line between the two keys.
        keys.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, two.getLeft(), y, 0));
        keys.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, two.getLeft(), y, 0));
        idle();
        assertEquals("1", customerTab().inputEditText.getText().toString());
    }

    /** A key press the screen takes back (its gesture cancelled) types nothing on the customer tab's keyboard. */
    @Test
    public void aCancelledKeyPressTypesNothing() throws Exception {
        signInToCustomerTab("13800000002", "cashier123");
        CashierKeyboardView keys = customerTab().keyboardView;
        press(keys, ""); // the keys as drawn, none typed
        CashierKeyboardView.Area one = keys.mAreas.stream().filter(a -> "1".equals(a.getText())).findFirst().get();
        float x = (one.getLeft() + one.getRight()) / 2, y = (one.getTop() + one.getBottom()) / 2;
        // A down followed by a cancel, with no up, must leave the field empty.
        keys.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        keys.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0));
        idle();
        assertEquals("", customerTab().inputEditText.getText().toString());
    }

    /**
     * Looks in the current activity's support fragment manager, so it follows the activity that
     * signInToCustomerTab rebuilds.
     */
    androidx.fragment.app.Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Lays the view out (twice, so lists inside lists get their rows too). */
    static <V extends View> V layOut(V view) {
        // Width exactly 1000 and height at most 2000. Each pass measures, lays out at the measured
        // height and idles, so rows that nested lists add in the first pass are measured in the
        // second.
        for (int pass = 0; pass < 2; pass++) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1000, view.getMeasuredHeight());
            idle();
        }
        return view;
    }

    /** Job 4: the customer scans the store's code; push 4003 names them and they are looked up. */
    @Test
    public void customerScanCommandLooksTheCustomerUp() {
        CustomerScanDlgFragment.showDialog(activity);
        // The dialog has registered its command consumer once the list is no longer empty;
        // dispatching before that would reach nobody.
        await(() -> !MsgNoticeManager.getInstance().commandConsumers.isEmpty());
        // The code the dialog asked the backend for is the first key of scanCodes; only a push
        // naming that code may choose the customer.
        String code = backend.store.map("scanCodes").keySet().iterator().next();
        // A push with a different uniqCode is ignored, so the order keeps no customer even though
        // it names 80001.
        MsgNoticeManager.getInstance().dispatchCommand("4003",
                "{\"uniqCode\":\"other\",\"scannerList\":[{\"wid\":80001}]}");
        idle();
        assertEquals(0L, currentWid());
        MsgNoticeManager.getInstance().dispatchCommand("4003",
                "{\"uniqCode\":\"" + code + "\",\"scannerList\":[{\"wid\":80001}]}");
        await(() -> currentWid() == 80001L);
    }

    /** Job 6: a chosen member whose figure may be taken shows the portrait entry, which opens the collection page. */
    @Test
    public void chosenMemberShowsPortraitEntry() {
        CustomerFragment.queryCustomerByWid(activity, 80001L, null);
        await(() -> PortraitCollectionHelper.getInstance().isEntryVisible());
        // The portrait ability is bound to the member just queried, 80001.
        assertEquals(80001L, PortraitCollectionHelper.getInstance().getAbility().queryWid);
        PortraitCollectionHelper.getInstance().entryView.performClick();
        await(() -> fragment(PortraitCollectionFragment.TAG) != null);
    }

    /** Job 6: shot by hand, the face the camera found is confirmed and uploaded; the member's figure is kept. */
    @Test
    public void portraitShotByHandIsUploaded() {
        // the face camera's upload host is https only: its client is pointed at the stand-in
        RetrofitHelper.client = new OkHttpClient.Builder().proxy(Proxy.NO_PROXY).addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder().scheme("http").host("127.0.0.1")
                        .port(backend.port()).build()).build())).build();
        // Unlike faceInACameraFrameIsCollected, this test uses setUp's session and performClick
        // without tap's shown check or delay.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PortraitCollectionHelper helper = PortraitCollectionHelper.getInstance();
        CustomerFragment.queryCustomerByWid(activity, 80001L, null);
        await(helper::isEntryVisible);
        helper.entryView.performClick();
        await(() -> fragment(PortraitCollectionFragment.TAG) != null);
        PortraitCollectionFragment collection = (PortraitCollectionFragment) fragment(PortraitCollectionFragment.TAG);
        collection.getView().findViewById(R.id.tv_shoot).performClick();
        // Shooting switches the page to gathering at once, before any picture arrives.
        assertTrue(collection.viewModel.isGathering.get());
        await(() -> helper.usbCallback instanceof UsbCallbackManual);
        // the camera's detector hands over the face it found in the shot
        ((UsbCallbackManual) helper.usbCallback).picCallback.onPicReceived(
                java.util.Collections.singletonList(android.graphics.Bitmap.createBitmap(120, 160, android.graphics.Bitmap.Config.ARGB_8888)));
        await(() -> fragment(PortraitConfirmFragment.TAG) != null);
        fragment(PortraitConfirmFragment.TAG).getView().findViewById(R.id.tv_portrait_confirm).performClick();
        await(() -> {
            synchronized (backend.store) {
                return backend.store.find("members", "wid", "80001").has("figureUrl");
            }
        });
        // The first stored figure must belong to 80001.
        assertEquals("80001", backend.store.list("figures").get(0).getAsJsonObject().get("wid").getAsString());
    }

    /** Job 7: on the second display, the customer display mirrors the chosen member. */
    @Test
    public void customerDisplayMirrorsTheMember() {
        PresentationDisplay display = activity.presentationHelper.presentationDisplay;
        assertNotNull(display);
        assertTrue(display.isShowing());
        CustomerFragment.queryCustomerByWid(activity, 80001L, null);
        await(() -> currentWid() == 80001L);
        BroadcastReceiverHelper.sendLocalAction(activity, "receiver.action.notify_settlement_succ");
        idle();
        // The customer display shows the member as nickname, a slash, then the prefixed mobile
        // number.
        assertEquals("张三/0086-13900000001", display.leftLayout.memberNameView.getText().toString());
    }

    /** The back camera of a pad: a picture taken is a grey JPEG of its sensor's size. */
    @Implements(Camera.class)
    public static class PictureCamera extends ShadowCamera {
        @RealObject
        Camera camera;

        /**
         * Only the JPEG callback is called, at once and on the calling thread; the shutter and raw
         * callbacks are never called. The picture is a 1280 x 960 grey bitmap compressed as JPEG
         * at quality 90.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap shot = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
            shot.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), camera);
        }
    }

    /** Job 5: from goods settlement a member's identity card is added, its number grouped, its front shot with the back camera and uploaded with a watermark; the list then offers it. */
    @Test
    @Config(shadows = PictureCamera.class, qualifiers = "w1280dp-h800dp-land")
    public void identityCardAddedWithWatermarkedPhoto() {
        // the media centre's hosts are https only: its environment is pointed at the stand-in
        final String base = backend.url().substring(0, backend.url().length() - 1);
        // The replacement ignores the requested environment type and always sets baseUrl to the
        // backend's URL without its last character; since backend.url() is joined directly with
        // "qr" elsewhere, that last character is the trailing slash. The finally block puts back a
        // plain manager.
        MCEnviromentManager.instance = new MCEnviromentManager() {
            @Override
            public void setEnvironment(MCEnviromentType enviromentType) {
                baseUrl = base;
            }
        };
        MCSdk.getInstance().init(activity.getApplication(), 1027, MCEnviromentType.Release);
        try {
            // a pad with its back camera
            ApplicationInfo app = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
            app.metaData = new Bundle();
            app.metaData.putString("MACHINE_CHANNEL", "pad");
            shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
            shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            IDCardSelectDlgFragment.show(activity, 80001L, null, null);
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_add).performClick();
            await(() -> fragment(IDCardAddFragment.TAG) != null);
            IDCardAddFragment add = (IDCardAddFragment) fragment(IDCardAddFragment.TAG);
            add.binding.etInputName.setText("李四");
            add.binding.etInputNo.setText("11010119900307123X");
            // The number field groups digits as it is set: 6, 4, 4 and 4 characters, so 18
            // characters become four blocks separated by single spaces.
            assertEquals("110101 1990 0307 123X", add.binding.etInputNo.getText().toString());
            add.binding.ivFront.performClick();
            await(() -> fragment(IDCardCaptureFragment.TAG) != null);
            ((IDCardCaptureFragment) fragment(IDCardCaptureFragment.TAG)).binding.ivTake.performClick();
            // The front URL is set only once the shot has been uploaded, so confirming earlier
            // would send a card without its photo.
            await(() -> add.idCardAddReq.getIdcardFrontUrl() != null);
            add.binding.tvConfirm.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
            // The card is attached to the goods order's confirm info after the sure dialog is
            // accepted.
            await(() -> OrderGoodsListHelper.ensureGoodsReq().getConfirmBizInfoReq().idCardInfo != null);
            JsonObject card = backend.store.find("identityCards", "wid", "80001");
            assertEquals("11010119900307123X", card.get("idcardNumber").getAsString());
            // The stored card number has no spaces, and the uploaded front image's media name ends
            // in _wm.png.
            assertTrue(backend.store.find("media", "url", card.get("idcardFrontUrl").getAsString()).get("name").getAsString().endsWith("_wm.png"));
            IDCardSelectDlgFragment.show(activity, 80001L, null, null);
            // Reopening the select dialog must list exactly the one card just added.
            await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(
                    f -> f instanceof IDCardSelectDlgFragment && ((IDCardSelectDlgFragment) f).adapter.getData().size() == 1));
        } finally {
            MCEnviromentManager.instance = new MCEnviromentManager();
        }
    }

    /** Job 7: the settle-auth, open-member and customer-scan overlays cover the customer display until dismissed. */
    @Test
    public void customerDisplayOverlaysComeAndGo() {
        // The full-screen layer of the customer display, where each overlay is added as a child
        // while it shows.
        ViewGroup overlays = (ViewGroup) activity.presentationHelper.presentationDisplay.fullScreen.view;
        // Two rounds show that, after a dismiss, the settle-auth overlay can be shown again and
        // dismissed again.
        for (int round = 0; round < 2; round++) {
            send(new Intent("action_settle_auth_point_and_balance").putExtra("intent.key.settle_auth_view_model", new SettleAuthViewModel("积分抵扣")));
            assertEquals(1, overlays.getChildCount());
            assertEquals(View.VISIBLE, overlays.getVisibility());
            // The title is the first child of the first child of the overlay's root, and it shows
            // the view model's text.
            TextView title = (TextView) ((ViewGroup) ((ViewGroup) overlays.getChildAt(0)).getChildAt(0)).getChildAt(0);
            assertEquals("积分抵扣", title.getText().toString());
            send(new Intent("action_settle_auth_point_and_balance.dismiss"));
            assertEquals(0, overlays.getChildCount());
            assertEquals(View.GONE, overlays.getVisibility());
        }
        // The same object is sent twice with different statuses; one overlay remains and shows the
        // later status.
        PRSTOpenVipActiveOrSuccVO vo = new PRSTOpenVipActiveOrSuccVO();
        vo.setOpenStatus("待激活");
        send(new Intent("action_open_vip_active_or_succ").putExtra("intent.key.presesnt_open_vip_active_or_succ", vo));
        vo.setOpenStatus("开卡成功");
        send(new Intent("action_open_vip_active_or_succ").putExtra("intent.key.presesnt_open_vip_active_or_succ", vo));
        assertEquals(1, overlays.getChildCount());
        assertEquals("开卡成功", ((TextView) overlays.findViewById(R.id.tv_open_status)).getText().toString());
        send(new Intent("action_open_vip_active_or_succ.dismiss"));
        // The scan overlay takes a QR code URL on the backend and shows an image view for it.
        send(new Intent("action_cus_customer_sacn_and_query").putExtra("intent.key.action_cus_customer_sacn_qrcode_url", backend.url() + "qr"));
        assertEquals(1, overlays.getChildCount());
        assertNotNull(overlays.findViewById(R.id.iv_qr_code));
        send(new Intent("action_cus_customer_sacn_and_query.dismiss"));
        assertEquals(0, overlays.getChildCount());
    }

    /**
     * LocalBroadcastManager delivers through the main looper, so idling after sending lets
     * receivers run before the next assertion.
     */
    void send(Intent intent) {
        BroadcastReceiverHelper.sendLocalBroadcast(activity, intent);
        idle();
    }

    /** Job 4: an outside face-recognition device, woken for this till, names the member by push 4005. */
    @Test
    public void recognitionCommandLooksTheMemberUp() {
        // The device id is fixed first, so the serial the app derives matches the one registered
        // below.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "TILL0001");
        // The serial is chosen the same way for both channels: device id on a cashier machine,
        // serial number otherwise.
        String sn = MachineUtil.isCashierChannel() ? CommonUtils.getDeviceId(activity) : CommonUtils.getSerialNumber(activity);
        JsonObject equipment = new JsonObject();
        equipment.addProperty("equipmentSN", sn);
        // The equipment is registered before the dialog opens; a session appears in
        // equipmentSessions only after the dialog has reached the backend, and the push must carry
        // that session id.
        backend.store.list("recogEquipments").add(equipment);
        CustomerRecogDlgFragment.showDialog(activity);
        await(() -> !MsgNoticeManager.getInstance().commandConsumers.isEmpty());
        String session = backend.store.list("equipmentSessions").get(0).getAsJsonObject().get("sessionid").getAsString();
        MsgNoticeManager.getInstance().dispatchCommand("4005",
                "{\"type\":1,\"customerSno\":\"80002\",\"sessionid\":\"" + session + "\"}");
        await(() -> currentWid() == 80002L);
    }
}
