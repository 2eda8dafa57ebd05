/*
 * Tests shift handover under Robolectric. setUp signs in the manager, waits for the clock-in
 * record and adds one cash order for that operator. It also clears printer, Bluetooth,
 * ticket-setting and print-throttle singletons, so each test starts from the same figures and with
 * no printed jobs. handOver opens the shift screen, checks the figures from that order, enters a
 * remark and confirms. The tests then check the ticket printed by the inner printer, the logout,
 * the shift records and their cashier filter.
 */
package com.wellatra.cashier.shift;

import static com.wellatra.cashier.settings.CashierSignIn.await;
import static com.wellatra.cashier.settings.CashierSignIn.fromMenu;
import static com.wellatra.cashier.settings.CashierSignIn.backend;
import static com.wellatra.cashier.settings.CashierSignIn.shownRow;
import static com.wellatra.cashier.settings.CashierSignIn.signIn;
import static com.wellatra.cashier.settings.CashierSignIn.started;
import static com.wellatra.cashier.settings.CashierSignIn.tap;
import static com.wellatra.cashier.settings.CashierSignIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.wellatra.saas.AppApplication;
import com.wellatra.base.bluetooth.LocalBluetoothManager;
import com.wellatra.base.fragment.BaseFragment;
import com.wellatra.cashier.R;
import com.wellatra.cashier.settings.CashierSignIn;
import com.wellatra.cashier.print.CashierPrintHelper;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.cashier.shift.activity.ShiftMainActivity;
import com.wellatra.cashier.shift.activity.ShiftRecordsActivity;
import com.wellatra.cashier.shift.fragment.ShiftMainLeftFragment;
import com.wellatra.cashier.shift.fragment.ShiftRecordsLeftFragment;
import com.wellatra.cashier.shift.fragment.ShiftRecordsRightFragment;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.sunmi.peripheral.printer.InnerPrinterManager;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/**
 * Shift handover as the cashier does it: the shift's figures from the day's orders, a remark,
 * hand over, the shift ticket when auto print is on, then logout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class ShiftJobsTest {

    /**
     * Runs CashierSignIn.putBack after each test, whatever its outcome.
     */
    @After
    public void putBack() {
        CashierSignIn.putBack();
    }


    @Before
    public void setUp() throws Exception {
        // Signs in before every test; the order added below belongs to the same operator, 20001,
        // whose work shift is awaited.
        signIn("13800000001", "manager123");
        // the store choice clocks the cashier in on its way to the main screen; a cash payment follows
        await(() -> CashierSignIn.backend.store.map("workShifts").has("20001"));
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", 990001);
        order.addProperty("storeId", "30001");
        // The operator id matches the signed-in cashier's shift key, so this sale counts toward
        // the shift summary.
        order.addProperty("operatorId", 20001);
        order.addProperty("tradeStatus", 1);
        order.addProperty("productCode", 888);
        order.addProperty("paymentName", "现金");
        order.addProperty("paymentAmount", 25.5);
        // The payment time is now, so the order falls inside the shift that was just clocked in.
        order.addProperty("paymentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        backend().store.list("orders").add(order);
        // These singletons keep their state across tests in the process, so earlier Bluetooth
        // services, printed jobs and ticket settings are cleared.
        LocalBluetoothManager.getInstance().removeAllServices();
        InnerPrinterManager.getInstance().clearPrintedJobs();
        TicketSettingManager.getInstance().ticketSetting = null;
        // lastPrintTime is reset to 0 so the print throttle never drops a test's first print.
        CashierPrintHelper.getInstance().lastPrintTime = 0;
    }

    /** Hands the shift over from the main menu; the print helper comes with the main screen. */
    ShiftMainActivity handOver(String remark) {
        ShiftMainActivity shift = fromMenu(R.id.tvShift, ShiftMainActivity.class);
        View cash = shift.findViewById(R.id.tv_cash_amount);
        await(() -> text(cash).contains("25.5"));
        assertEquals("1", text(shift.findViewById(R.id.tv_order_amount)));
        ((android.widget.TextView) shift.findViewById(R.id.tv_shift_remark)).setText(remark);
        shift.findViewById(R.id.tv_shift_and_logout).performClick();
        // The confirm dialog is the latest one shown after the hand-over click, so its sure button
        // is pressed directly.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvSure).performClick();
        return shift;
    }

    @Test
    public void handOverPrintsTheShiftTicketThenLogsOut() throws Exception {
        // Brand and model on ShadowBuild make the app print through the inner printer, whose
        // printed jobs are read below.
        ShadowBuild.setBrand("SUNMI");
        ShadowBuild.setModel("T2");
        ShiftMainActivity shift = handOver("零钱已清点");
        await(() -> started(shift, LoginActivity.class));
        assertEquals(1, InnerPrinterManager.getInstance().getPrintedJobs().size());
        // The printed bytes are decoded as GBK so the Chinese ticket title and the remark can be
        // matched as text.
        String ticket = new String(InnerPrinterManager.getInstance().getPrintedJobs().get(0), Charset.forName("GBK"));
        assertTrue(ticket, ticket.contains("交班小票") && ticket.contains("25.5") && ticket.contains("零钱已清点"));
        // The last record in shiftRecords is the one this hand-over just added, so its remark must
        // be the one typed in.
        JsonObject record = backend().store.list("shiftRecords").get(backend().store.list("shiftRecords").size() - 1).getAsJsonObject();
        assertEquals("零钱已清点", record.get("remark").getAsString());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    /**
     * No brand or model is set, so no printer takes the ticket, and the hand-over must still end
     * the session.
     */
    @Test
    public void handOverLogsOutEvenWhenNoPrinterTakesTheTicket() {
        ShiftMainActivity shift = handOver("");
        await(() -> started(shift, LoginActivity.class));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void theRecordsShowTheHandedOverShiftAndPrintItsTicketAgain() throws Exception {
        ShadowBuild.setBrand("SUNMI");
        ShadowBuild.setModel("T2");
        ShiftMainActivity shift = handOver("备用金500");
        await(() -> started(shift, LoginActivity.class));
        // a second sign-in in the same process: its main screen prints on the inner printer again
        signIn("13800000001", "manager123");
        // Jobs from the second sign-in's main screen are cleared, so the assertion below counts
        // only the reprint.
        InnerPrinterManager.getInstance().clearPrintedJobs();
        ShiftMainActivity next = fromMenu(R.id.tvShift, ShiftMainActivity.class);
        ((BaseFragment) next.getSupportFragmentManager().findFragmentByTag(ShiftMainLeftFragment.TAG)).naviBarHelper.naviBar.getRlRight().performClick();
        ShiftRecordsActivity records = CashierSignIn.open(ShiftRecordsActivity.class, shadowOf(next).getNextStartedActivity());
        ShiftRecordsRightFragment details = (ShiftRecordsRightFragment) records.getSupportFragmentManager().findFragmentByTag(ShiftRecordsRightFragment.TAG5);
        // the newest record is selected first
        await(() -> details.shiftDetails != null);
        assertEquals("备用金500", details.shiftDetails.getRemark());
        assertEquals("王店长", text(details.getView().findViewById(R.id.tv_cashier_name)));
        // the hand-over tried its own print moments ago (prints within 6 s are dropped)
        CashierPrintHelper.getInstance().lastPrintTime = 0;
        details.naviBarHelper.naviBar.getRlRight().performClick();
        await(() -> InnerPrinterManager.getInstance().getPrintedJobs().size() == 1);
        String ticket = new String(InnerPrinterManager.getInstance().getPrintedJobs().get(0), Charset.forName("GBK"));
        assertTrue(ticket, ticket.contains("交班小票") && ticket.contains("备用金500"));
    }
    /**
     * Adds a copy of the setUp order under operator 20002 for 40. handOver's check for exactly one
     * order and a cash total of 25.5 is what proves that this sale is left out.
     */
    @Test
    public void theShiftSummaryCountsOnlyTheCashiersOwnSales() throws Exception {
        JsonObject other = backend().store.list("orders").get(backend().store.list("orders").size() - 1).getAsJsonObject().deepCopy();
        other.addProperty("orderNo", 990002);
        other.addProperty("operatorId", 20002);
        other.addProperty("paymentAmount", 40);
        backend().store.list("orders").add(other);
        // the summary shows his one cash sale of 25.5, not the other cashier's 40
        ShiftMainActivity shift = handOver("");
        await(() -> started(shift, LoginActivity.class));
    }

    @Test
    public void allCashiersListsEveryCashiersShiftRecords() throws Exception {
        ShiftMainActivity handedOver = handOver("");
        await(() -> started(handedOver, LoginActivity.class));
        // another cashier's record of today
        JsonObject record = new JsonObject();
        // The record takes its id from the backend's shift sequence, so it cannot clash with the
        // hand-over record just made.
        record.addProperty("recordId", backend().store.nextId("shift"));
        record.addProperty("wid", 20002);
        record.addProperty("cashierName", "李收银");
        record.addProperty("storeId", "30001");
        record.addProperty("paymentAmount", 10);
        // An end time of now places the record in today's list.
        record.addProperty("end", System.currentTimeMillis());
        backend().store.list("shiftRecords").add(record);
        // A fresh sign-in is needed because the hand-over logged the manager out.
        signIn("13800000001", "manager123");
        ShiftMainActivity shift = fromMenu(R.id.tvShift, ShiftMainActivity.class);
        View toRecords = ((BaseFragment) shift.getSupportFragmentManager().findFragmentByTag(ShiftMainLeftFragment.TAG)).naviBarHelper.naviBar.getRlRight();
        assertTrue(toRecords.isShown());
        tap(toRecords);
        ShiftRecordsActivity records = CashierSignIn.open(ShiftRecordsActivity.class, shadowOf(shift).getNextStartedActivity());
        ShiftRecordsLeftFragment list = (ShiftRecordsLeftFragment) records.getSupportFragmentManager().findFragmentByTag(ShiftRecordsLeftFragment.TAG);
        pickCashier(list, "李收银");
        // Filtering by the other cashier leaves only the record added above.
        await(() -> list.adapter.getData().size() == 1);
        pickCashier(list, "全部收银员");
        // every record of today, the store manager's among them
        await(() -> list.adapter.getData().size() == CashierSignIn.backend.store.list("shiftRecords").size());
        // The store manager's record is expected second, after the other cashier's.
        assertEquals("王店长", list.adapter.getData().get(1).cashierName);
    }

    /** Opens the records' cashier filter and taps the row of that name. */
    static void pickCashier(ShiftRecordsLeftFragment list, String name) {
        assertTrue(list.cashierLayout.isShown());
        tap(list.cashierLayout);
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.prv_cashier);
        tap(shownRow(rows, R.id.tv_cashier_name, name));
    }
}
