package com.wellatra.cashier.shift;

import static com.wellatra.cashier.settings.CashierSignIn.await;
import static com.wellatra.cashier.settings.CashierSignIn.backend;
import static com.wellatra.cashier.settings.CashierSignIn.signIn;
import static com.wellatra.cashier.settings.CashierSignIn.started;
import static com.wellatra.cashier.settings.CashierSignIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.wellatra.saas.AppApplication;
import com.wellatra.cashier.R;
import com.wellatra.cashier.print.CashierPrintHelper;
import com.wellatra.cashier.print.PrintManager;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.cashier.shift.activity.ShiftMainActivity;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.sunmi.peripheral.printer.InnerPrinterManager;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    @Before
    public void setUp() throws Exception {
        signIn("13800000001", "manager123");
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", 990001);
        order.addProperty("storeId", "30001");
        order.addProperty("tradeStatus", 1);
        order.addProperty("productCode", 888);
        order.addProperty("paymentName", "现金");
        order.addProperty("paymentAmount", 25.5);
        order.addProperty("paymentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        backend().store.list("orders").add(order);
        PrintManager.getInstance().printHelper = null;
        InnerPrinterManager.getInstance().clearPrintedJobs();
        TicketSettingManager.getInstance().ticketSetting = null;
        CashierPrintHelper.getInstance().lastPrintTime = 0;
    }

    ShiftMainActivity handOver(String remark, boolean printer) {
        ShiftMainActivity shift = Robolectric.buildActivity(ShiftMainActivity.class).setup().get();
        if (printer) {
            PrintManager.getInstance().initPrintHelper(shift);
        }
        View cash = shift.findViewById(R.id.tv_cash_amount);
        await(() -> text(cash).contains("25.5"));
        assertEquals("1", text(shift.findViewById(R.id.tv_order_amount)));
        ((android.widget.TextView) shift.findViewById(R.id.tv_shift_remark)).setText(remark);
        shift.findViewById(R.id.tv_shift_and_logout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvSure).performClick();
        return shift;
    }

    @Test
    public void handOverPrintsTheShiftTicketThenLogsOut() throws Exception {
        ShadowBuild.setBrand("SUNMI");
        ShadowBuild.setModel("T2");
        ShiftMainActivity shift = handOver("零钱已清点", true);
        await(() -> started(shift, LoginActivity.class));
        assertEquals(1, InnerPrinterManager.getInstance().getPrintedJobs().size());
        String ticket = new String(InnerPrinterManager.getInstance().getPrintedJobs().get(0), Charset.forName("GBK"));
        assertTrue(ticket, ticket.contains("交班小票") && ticket.contains("25.5") && ticket.contains("零钱已清点"));
        JsonObject record = backend().store.list("shiftRecords").get(backend().store.list("shiftRecords").size() - 1).getAsJsonObject();
        assertEquals("零钱已清点", record.get("remark").getAsString());
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void handOverLogsOutEvenWhenNoPrinterTakesTheTicket() {
        ShiftMainActivity shift = handOver("", false);
        await(() -> started(shift, LoginActivity.class));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }
}
