/*
 * Exercises the refund records flow against a Backend started from seed data. The first test
 * drives RefundRecordsLeftPresenter and RefundRecordsRightPresenter directly through a view that
 * records their callbacks; the other tests go through RefundRecordsActivity and its right
 * fragment. signedIn starts a fresh backend for each test, points Constant.ApiConst.apiBaseUrl at
 * it and registers a session token so requests are accepted for store 30001. stop puts the shared
 * statics back and shuts that backend. refunded seeds rights orders into the backend's store, the
 * presenters' callbacks land in the shared got array, and take polls that array.
 */
package com.wellatra.cashier.refund;

import static com.wellatra.cashier.settings.CashierSignIn.fromMenu;
import static com.wellatra.cashier.settings.CashierSignIn.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.wellatra.base.bluetooth.Command;
import com.wellatra.base.vo.PermissionVO;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.google.gson.JsonParser;
import com.wellatra.cashier.notes.NotesVerifyJobsTest;
import com.wellatra.cashier.notes.activity.CashierNotesActivity;
import com.wellatra.cashier.settings.CashierSignIn;
import com.wellatra.saas.AppApplication;
import com.wellatra.cashier.notes.fragment.CashierNotesDetailFragment;
import com.wellatra.cashier.refund.activity.RefundRecordsActivity;
import com.wellatra.cashier.refund.fragment.RefundRecordsRightFragment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

import com.google.gson.JsonObject;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.cashier.common.Constant;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.refund.contract.RefundRecordsLeftContract;
import com.wellatra.cashier.refund.contract.RefundRecordsRightContract;
import com.wellatra.cashier.refund.presenter.RefundRecordsLeftPresenter;
import com.wellatra.cashier.refund.presenter.RefundRecordsRightPresenter;
import com.wellatra.cashier.refund.vo.RefundOrderInfoVO;
import com.wellatra.cashier.refund.vo.RefundRecordInfoVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundQueryRecordsVO;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.stubs.backend.Backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The refund records' data path, presenter to stand-in backend and back, as RefundRecordsLeft/Right
 * fragments drive them (the refunds are seeded in the store).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class RefundRecordsJobsTest {
    /**
     * Per-test backend; refunds and orders are added to its store, and assertions read the store
     * back after the app has written to it.
     */
    Backend backend;
    /**
     * Slots written by the view callbacks: 0 the records page, 1 the order info, 2 a cancel or
     * update result, 3 any message or warning. take clears a slot after reading it, so the next
     * take on that slot waits for a fresh value.
     */
    final Object[] got = new Object[4];

    @Before
    public void signedIn() throws Exception {
        // Each test gets its own backend started from seed data, so records seeded in one test
        // never reach another.
        backend = Backend.fromSeed().start(0);
        // The app builds its request URLs from this base, so it must be set before any presenter
        // or activity is created.
        Constant.ApiConst.apiBaseUrl = backend.url();
        JsonObject session = new JsonObject();
        session.addProperty("wid", 20002);
        session.addProperty("pid", 10001);
        session.addProperty("storeId", 30001);
        // The session ties the token to the ids the backend uses for this caller. Its storeId
        // matches the one set below and on every seeded refund, which is what lets the queries
        // find them.
        backend.store.sessions.add("t-refund", session);
        BasicCommonParams.getInstance().setToken("t-refund");
        BasicCommonParams.getInstance().setLoggedIn(true);
        BasicCommonParams.getInstance().setStoreId(30001);
    }

    @After
    public void stop() {
        // Statics left by the screens and by sign-in are undone before the backend stops. The
        // offline-transfer permission is cleared separately because one test grants it directly on
        // the manager.
        CashierSignIn.putBack();
        CashierPermissionManager.getInstance().offlineTransferPermission = null;
        backend.stop();
    }

    /** A refund (rights order) of one line: 2 × sku 70001 for 30.00, status 6 done or 9 failed. */
    long refunded(int status) {
        // Ids come from the store's own counter, so they never clash with seeded rights.
        // refundAmount follows the status: 30 for status 6 and 0 otherwise, so a failed refund
        // shows nothing paid back.
        long id = backend.store.nextId("rights");
        JsonObject ro = new JsonObject();
        ro.addProperty("id", id);
        ro.addProperty("orderNo", "5001");
        ro.addProperty("itemId", 500101);
        ro.addProperty("skuId", 70001);
        ro.addProperty("num", 2);
        ro.addProperty("rightsType", 1);
        ro.addProperty("rightsStatus", status);
        ro.addProperty("applyAmount", 30);
        ro.addProperty("refundAmount", status == 6 ? 30 : 0);
        ro.addProperty("refundPaymentType", 1);
        ro.addProperty("storeId", 30001);
        ro.addProperty("createTime", System.currentTimeMillis());
        ro.addProperty("stocked", false);
        backend.store.list("rights").add(ro);
        return id;
    }

    /**
     * Polls every 10 ms for up to 10 s and idles the main looper between checks so posted
     * callbacks run. The condition is tested before the first idle, so one that already holds
     * returns without running pending main-thread work.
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
     * Shared no-op view methods for both contracts. showMessage puts any message into slot 3, so
     * take fails at once on an error message instead of waiting out the timeout.
     */
    abstract class View {
        public void showToast2(CharSequence m) {
        }

        public Context getContext2() {
            // Hands presenters that need a Context the Robolectric application, so no activity is
            // required.
            return RuntimeEnvironment.getApplication();
        }

        public void hideLoading() {
        }

        public void showLoading() {
        }

        public void showMessage(CharSequence m) {
            got[3] = String.valueOf(m);
        }
    }

    /**
     * One view object serves both presenters, and each callback stores its argument in its own
     * slot of got.
     */
    class Oper extends View implements RefundRecordsLeftContract.View, RefundRecordsRightContract.View {
        public void showRefundRecords(BaseListVO<RefundRecordInfoVO> vo) { got[0] = vo; }
        public void showRefundOrderInfo(RefundOrderInfoVO vo) { got[1] = vo; }
        /**
         * Cancel and update results share slot 2, so a test reads whichever came last.
         */
        public void showCancelResult(ResultBoleanVO vo) { got[2] = vo; }
        public void showUpdateResult(ResultBoleanVO vo) { got[2] = vo; }
        public void showWarningMessage(CharSequence m) { got[3] = m; }
    }

    Object take(int i) {
        // Waits until either the wanted slot or the message slot is filled. If a message came
        // first, the assertion fails and reports that message text, for example a backend error
        // shown instead of a page.
        await(() -> got[i] != null || got[3] != null);
        assertEquals(null, got[3]);
        Object o = got[i];
        // Clearing the slot keeps an old value from satisfying a later take on the same index.
        got[i] = null;
        return o;
    }

    @Test
    public void aFailedRefundIsFoundByStatusAndNotRefundedAgainWhileTheChannelIsShut() {
        // A completed refund (status 6) is seeded next to the failed one, so the status filter has
        // a record to leave out.
        refunded(6);
        long id = refunded(9);
        // Closing the refund channel on the first seeded merchant is what makes refundAgain fail
        // further down.
        backend.store.list("merchants").get(0).getAsJsonObject().addProperty("refundChannelOpen", false);
        Oper view = new Oper();
        RefundRecordsLeftPresenter left = new RefundRecordsLeftPresenter();
        left.attachView(view);
        ReqRefundQueryRecordsVO query = new ReqRefundQueryRecordsVO();
        query.dateType = 0;
        query.pageNum = 1;
        query.pageSize = 20;
        // With only status 9 in the filter, just the failed refund of the two seeded ones matches,
        // so totalCount must be 1.
        query.rightsStatusList = new ArrayList<>(Collections.singletonList(9L));
        left.queryRecords(query);
        BaseListVO<RefundRecordInfoVO> page = (BaseListVO<RefundRecordInfoVO>) take(0);
        assertEquals(1, page.totalCount);
        assertEquals(id, page.pageList.get(0).id);

        RefundRecordsRightPresenter right = new RefundRecordsRightPresenter();
        right.attachView(view);
        right.loadOrderInfo(id);
        assertEquals(9, ((RefundOrderInfoVO) take(1)).rightsInfo.actualRightsStatus);
        right.refundAgain(id);
        // With the channel shut, the result is unsuccessful, and take also proves that no message
        // was shown along the way.
        assertFalse(((ResultBoleanVO) take(2)).isSuccessful());
    }

    /** From the records screen: a failed refund shows its order and offers refund again and offline transfer; the transfer completes it, the cash box opens. */
    @Test
    public void aFailedRefundIsTransferredOfflineFromTheRecords() {
        long id = refunded(9);
        // Granting the permission on the manager singleton enables the offline transfer; stop sets
        // it back to null.
        CashierPermissionManager.getInstance().offlineTransferPermission = new PermissionVO("work.refund#offline");
        // The display size and the device brand and model are set before the activity is built, so
        // the activity sees them from its first layout.
        ShadowDisplayManager.addDisplay("w1024dp-h768dp");
        ShadowBuild.setBrand("SUNMI");
        ShadowBuild.setModel("T2");
        RefundRecordsActivity activity = Robolectric.buildActivity(RefundRecordsActivity.class).setup().get();
        RefundRecordsRightFragment right = (RefundRecordsRightFragment) activity.rightFragment;
        // The right fragment loads the detail of the first record by itself; refundDetail becomes
        // non-null once that load has finished.
        await(() -> right.refundDetail != null);
        assertEquals(android.view.View.VISIBLE, right.againButton.getVisibility());
        // the linked order's details, and back
        backend.store.list("orders").add(JsonParser.parseString("{\"orderNo\":5001,\"parentOrderNo\":5001,\"storeId\":30001,\"ecBizWid\":80001,"
                + "\"tradeStatus\":1,\"paymentAmount\":30,\"createTime\":" + System.currentTimeMillis()
                + ",\"commodity\":[{\"skuId\":70001,\"buyNum\":2,\"salePrice\":15,\"goodsTitle\":\"咖啡\"}]}"));
        // The linked order is added only after the detail has loaded. Scrolling the list down lays
        // out the lower rows, which hold the order block and its link.
        right.recyclerView.scrollBy(0, 1000);
        await(() -> right.getView().findViewById(R.id.tv_right_order_link) != null);
        // the record's status and information block shows, with its order and the link to it
        assertTrue(right.getView().findViewById(R.id.tv_refund_status).isShown());
        assertTrue(((android.widget.TextView) right.getView().findViewById(R.id.tv_right_order_no)).getText().toString().contains("5001"));
        assertTrue(right.getView().findViewById(R.id.tv_right_order_link).isShown());
        // The link opens the order detail fragment under detailFragmentTag. The wait holds until
        // that fragment has loaded its detailVO from the order just seeded.
        right.getView().findViewById(R.id.tv_right_order_link).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(CashierNotesActivity.detailFragmentTag) != null
                && ((CashierNotesDetailFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CashierNotesActivity.detailFragmentTag)).detailVO != null);
        // Its back button returns to the records. The following wait makes sure the right fragment
        // is showing again before the offline button is used.
        activity.getSupportFragmentManager().findFragmentByTag(CashierNotesActivity.detailFragmentTag).getView()
                .findViewById(R.id.tv_cashier_back).performClick();
        await(() -> !right.isHidden());
        right.offlineButton.performClick();
        // The confirm dialog appears asynchronously, so the wait requires both a dialog and its
        // tvSure button.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvSure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        // ro is the live record in the store, so the wait sees the backend change rightsStatus to
        // 6 in place.
        JsonObject ro = backend.store.find("rights", "id", String.valueOf(id));
        await(() -> ro.get("rightsStatus").getAsInt() == 6);
        // paid back at the counter: the cash box opens
        await(() -> InnerPrinterManager.getInstance().getPrintedJobs().size() == 1);
        assertArrayEquals(Command.OPEN_CASH_BOX, InnerPrinterManager.getInstance().getPrintedJobs().get(0));
    }

    /** From the start: a refund paid back in cash at the counter reads 退款方式：现金(线下) in the records. */
    @Test
    @Config(application = AppApplication.class)
    public void anOfflineRefundShowsItsRefundWayInTheRecords() throws Exception {
        // This test uses CashierSignIn's shared backend and the real login. signedIn still ran,
        // but signIn points the base URL back at that shared backend, so the record goes into its
        // store and not the per-test one.
        signIn("13800000001", "manager123");
        JsonObject ro = JsonParser.parseString("{\"orderNo\":\"990201\",\"itemId\":99020101,\"skuId\":70003,\"num\":1,\"rightsType\":2,"
                + "\"rightsStatus\":6,\"applyAmount\":12,\"refundAmount\":12,\"refundPaymentType\":2,\"refundPaymentMethodName\":\"现金\","
                + "\"storeId\":30001,\"stocked\":false}").getAsJsonObject();
        // refundPaymentType 2 together with a payment method name is the offline cash case, which
        // the records render as the text awaited below.
        ro.addProperty("id", CashierSignIn.backend.store.nextId("rights"));
        ro.addProperty("createTime", System.currentTimeMillis());
        CashierSignIn.backend.store.list("rights").add(ro);
        RefundRecordsActivity records = fromMenu(R.id.tvRefundRecord, RefundRecordsActivity.class);
        android.view.View details = ((RefundRecordsRightFragment) records.rightFragment).getView();
        // shownText searches the right fragment's view for visible text, and the wait holds until
        // the detail has loaded.
        await(() -> NotesVerifyJobsTest.shownText(details, "退款方式：现金(线下)") != null);
    }

    /** From the records screen: once the channel is open, "refund again" on a failed refund completes it. */
    @Test
    public void aFailedRefundIsRefundedAgainFromTheRecords() {
        long id = refunded(9);
        ShadowDisplayManager.addDisplay("w1024dp-h768dp");
        RefundRecordsActivity activity = Robolectric.buildActivity(RefundRecordsActivity.class).setup().get();
        RefundRecordsRightFragment right = (RefundRecordsRightFragment) activity.rightFragment;
        await(() -> right.refundDetail != null);
        // Unlike the first test, this one leaves the merchant's refund channel as seeded.
        right.againButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        // Both the fragment's reloaded detail and the stored record must read status 6.
        await(() -> right.refundDetail.actualRightsStatus == 6);
        assertEquals(6, backend.store.find("rights", "id", String.valueOf(id)).get("rightsStatus").getAsInt());
    }
}
