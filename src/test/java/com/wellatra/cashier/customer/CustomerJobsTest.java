package com.wellatra.cashier.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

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
import com.wellatra.cashier.customer.fragment.OpenMemberActivateFragment;
import com.wellatra.cashier.customer.fragment.OpenMemberFragment;
import com.wellatra.cashier.customer.fragment.OpenMemberSuccessFragment;
import com.wellatra.cashier.customer.fragment.RechargeFragment;
import com.wellatra.cashier.customer.fragment.RechargeSuccessFragment;
import com.wellatra.cashier.billing.common.settlement.childfrgms.SettlementChildFrgmsManager;
import com.wellatra.cashier.billing.fragment.settlement.SettlementROMFragment;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.portrait.PortraitCollectionHelper;
import com.wellatra.cashier.portrait.fragment.PortraitCollectionFragment;
import com.wellatra.cashier.presentation.view.PresentationDisplay;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.user.vo.user.UserVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.utils.MachineUtil;
import com.wellatra.common.utils.CommonUtils;
import com.wellatra.stubs.backend.Backend;

import java.math.BigDecimal;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

/**
 * The customer tab of the main screen, started by the app's own AppApplication, against the
 * stand-in backend (seed members 80001, 80002, card templates 5001 and 5002, recharge rules):
 * lookup by keyboard, by broadcast, by the customer's scan (push 4003) and by face recognition
 * (push 4005), opening a membership with its activation form, a recharge paid in cash, the
 * portrait entry and the customer display.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class CustomerJobsTest {
    static Backend backend;
    static String[] proxy;

    ActivityController<CashierMainActivity> controller;
    CashierMainActivity activity;
    int displayId;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (System.getProperty("wellatra.aes.key") == null && System.getenv("WELLATRA_AES_KEY") == null) {
            System.setProperty("wellatra.aes.key", "stand-in-test-k1");
        }
        proxy = new String[]{System.getProperty("http.proxyPort"), System.getProperty("https.proxyPort")};
        // every request of the app's start (update check, statistics) reaches the stand-in, none the named hosts
        backend = Backend.fromSeed().start(0).asProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        String[] keys = {"http.proxyPort", "https.proxyPort"};
        for (int i = 0; i < 2; i++) {
            if (proxy[i] != null) {
                System.setProperty(keys[i], proxy[i]);
            } else {
                System.clearProperty(keys[i]);
                System.clearProperty(keys[i].replace("Port", "Host"));
            }
        }
    }

    @Before
    public void setUp() {
        Constant.ApiConst.apiBaseUrl = backend.url();
        UserVO user = new UserVO();
        user.wid = 20001L;
        user.token = "t-customer";
        UserManager.getInstance().setUser(user);
        BasicCommonParams.getInstance().setStoreId(30001);
        OrderGoodsListHelper.resetGoods();
        MsgNoticeManager.getInstance().clearCommandConsumers();
        displayId = ShadowDisplayManager.addDisplay("w1024dp-h768dp");
        controller = Robolectric.buildActivity(CashierMainActivity.class).setup();
        activity = controller.get();
        container().dispatchSwitchTab(3);
        idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // the customer display is not carried over to other tests
        ShadowDisplayManager.removeDisplay(displayId);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    CashierMainRightContainerFragment container() {
        return (CashierMainRightContainerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CashierMainRightContainerFragment.CLASS_NAME);
    }

    CustomerFragment customerTab() {
        return container().customerFragment;
    }

    long currentWid() {
        return OrderTypeBizConvertor.getInstance().getCurrentWid();
    }

    /** Job 1: a phone typed on the keyboard finds the member, who joins the order. */
    @Test
    public void phoneOnKeyboardFindsMemberForTheOrder() {
        customerTab().onKeyboardOperation("13900000001");
        await(() -> currentWid() == 80001L);
        assertEquals("张三", OrderTypeBizConvertor.getInstance().getCurrentCustomer().nickname);
    }

    /** Job 1: another screen asks by broadcast for a wid; the settlement refresh then shows it. */
    @Test
    public void broadcastQueryThenSettlementRefreshShowsDetails() {
        CustomerFragment.queryCustomerByWid(activity, 80002L, null);
        await(() -> currentWid() == 80002L);
        BroadcastReceiverHelper.sendLocalAction(activity, "receiver.action.notify_settlement_succ");
        idle();
        assertNotNull(customerTab().customer);
        assertEquals(80002L, customerTab().customer.getWid());
        assertTrue(customerTab().detailsLayout.isShown());
    }

    /** Jobs 1 and 3: an unknown phone chooses nobody but is offered a membership; the card opens with the code sent to it, then the activation form. */
    @Test
    public void unknownPhoneOpensMembershipThroughActivation() {
        CashierPermissionManager.getInstance().applyPermissions(activity, "cashierApp#work.openmembership#all");
        customerTab().onKeyboardOperation("13700000009");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pad_sure) != null);
        assertEquals(0L, currentWid());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pad_sure).performClick();
        await(() -> fragment(OpenMemberFragment.TAG) != null);
        OpenMemberFragment open = (OpenMemberFragment) fragment(OpenMemberFragment.TAG);
        await(() -> open.contentFragment.cardAdapter.getData().size() == 2);
        layOut(open.contentFragment.memberCardRecycler).getChildAt(0).performClick();
        assertEquals(5001L, open.selectedCard.getCardTemplateInfo().membershipCardTemplateId);
        open.contentFragment.obtainCodeView.performClick();
        await(() -> backend.store.map("smsCodes").has("0086-13700000009"));
        open.contentFragment.verifyCodeView.setText(backend.store.map("smsCodes").get("0086-13700000009").getAsString());
        open.bottomLay.findViewById(R.id.tv_confirm).performClick();
        await(() -> fragment(OpenMemberActivateFragment.TAG) != null);
        OpenMemberActivateFragment activate = (OpenMemberActivateFragment) fragment(OpenMemberActivateFragment.TAG);
        await(() -> activate.memberCardInfo != null);
        ((TextView) layOut(activate.getView()).findViewById(R.id.et_input)).setText("王五");
        activate.getView().findViewById(R.id.tv_confirm).performClick();
        await(() -> fragment(OpenMemberSuccessFragment.TAG) != null);
        JsonObject member = backend.store.find("members", "mobileNo", "0086-13700000009");
        assertTrue(member.get("isMembership").getAsBoolean());
        assertTrue(backend.store.find("memberCards", "customerWid", member.get("wid").getAsString()).toString().contains("王五"));
    }

    androidx.fragment.app.Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Lays the view out (twice, so lists inside lists get their rows too). */
    static <V extends View> V layOut(V view) {
        for (int pass = 0; pass < 2; pass++) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1000, view.getMeasuredHeight());
            idle();
        }
        return view;
    }

    /** Job 2: recharge checks the member's status; a fixed amount paid in cash at the settlement adds to the balance. */
    @Test
    public void rechargeFixedAmountPaidInCash() {
        CustomerFragment.queryCustomerByWid(activity, 80002L, null);
        await(() -> currentWid() == 80002L);
        BroadcastReceiverHelper.sendLocalAction(activity, "receiver.action.notify_settlement_succ");
        idle();
        customerTab().getView().findViewById(R.id.tv_recharge).performClick();
        await(() -> fragment(RechargeFragment.TAG) != null && ((RechargeFragment) fragment(RechargeFragment.TAG)).amountAdapter.getData().size() == 4);
        RechargeFragment recharge = (RechargeFragment) fragment(RechargeFragment.TAG);
        layOut(recharge.binding.rvRechargeAmountFixed).getChildAt(1).findViewById(R.id.rl_item_root).performClick();
        recharge.binding.bottomLay.findViewById(R.id.tv_confirm).performClick();
        await(() -> fragment(SettlementROMFragment.TAG) != null && ((SettlementROMFragment) fragment(SettlementROMFragment.TAG)).childFragmentsManager.modeListFragment.getModeData() != null);
        SettlementChildFrgmsManager manager = ((SettlementROMFragment) fragment(SettlementROMFragment.TAG)).childFragmentsManager;
        java.util.List<ReceivablesModeVO> modes = manager.modeListFragment.getModeData().getPaymentAbilityList();
        for (int i = 0; i < modes.size(); i++) {
            if (modes.get(i).getProductCode() == 888) {
                manager.modeListFragment.selectMode(true, i, modes.get(i));
            }
        }
        await(() -> manager.cashFragment != null);
        // the first confirm commits the recharge order, the next pays it
        manager.cashFragment.sureListener.onSure(new BigDecimal("100"), BigDecimal.ZERO);
        await(() -> ((SettlementROMFragment) fragment(SettlementROMFragment.TAG)).getCommitOrderResponse() != null);
        manager.cashFragment.sureListener.onSure(new BigDecimal("100"), BigDecimal.ZERO);
        await(() -> fragment(RechargeSuccessFragment.TAG) != null);
        assertEquals(0, new BigDecimal("100").compareTo(backend.store.find("members", "wid", "80002").get("currentBalance").getAsBigDecimal()));
    }

    /** Job 4: the customer scans the store's code; push 4003 names them and they are looked up. */
    @Test
    public void customerScanCommandLooksTheCustomerUp() {
        CustomerScanDlgFragment.showDialog(activity);
        await(() -> !MsgNoticeManager.getInstance().commandConsumers.isEmpty());
        String code = backend.store.map("scanCodes").keySet().iterator().next();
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
        assertEquals(80001L, PortraitCollectionHelper.getInstance().getAbility().queryWid);
        PortraitCollectionHelper.getInstance().entryView.performClick();
        await(() -> fragment(PortraitCollectionFragment.TAG) != null);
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
        assertEquals("张三/0086-13900000001", display.leftLayout.memberNameView.getText().toString());
    }

    /** Job 4: an outside face-recognition device, woken for this till, names the member by push 4005. */
    @Test
    public void recognitionCommandLooksTheMemberUp() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "TILL0001");
        String sn = MachineUtil.isCashierChannel() ? CommonUtils.getDeviceId(activity) : CommonUtils.getSerialNumber(activity);
        JsonObject equipment = new JsonObject();
        equipment.addProperty("equipmentSN", sn);
        backend.store.list("recogEquipments").add(equipment);
        CustomerRecogDlgFragment.showDialog(activity);
        await(() -> !MsgNoticeManager.getInstance().commandConsumers.isEmpty());
        String session = backend.store.list("equipmentSessions").get(0).getAsJsonObject().get("sessionid").getAsString();
        MsgNoticeManager.getInstance().dispatchCommand("4005",
                "{\"type\":1,\"customerSno\":\"80002\",\"sessionid\":\"" + session + "\"}");
        await(() -> currentWid() == 80002L);
    }
}
