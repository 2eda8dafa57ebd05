/*
 * Robolectric tests of the ticket settings screen and of printing on the inner printer of a device
 * that reports the SUNMI brand. setUp signs in, sets the brand and model, clears the printer's
 * recorded jobs, resets the print helper's lastPrintTime, and opens the ticket settings screen by
 * tapping through the settings menu. The tests then save settings, print, or open the cash box,
 * and read back the byte arrays InnerPrinterManager recorded, decoding text as GBK. Waiting,
 * tapping and backend access come from CashierSignIn, and putBack resets its state after each
 * test.
 */
package com.wellatra.cashier.print;

import static com.wellatra.cashier.settings.CashierSignIn.await;
import static com.wellatra.cashier.settings.CashierSignIn.backend;
import static com.wellatra.cashier.settings.CashierSignIn.fromMenu;
import static com.wellatra.cashier.settings.CashierSignIn.signIn;
import static com.wellatra.cashier.settings.CashierSignIn.tap;
import static com.wellatra.cashier.settings.CashierSignIn.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.wellatra.saas.AppApplication;
import com.wellatra.base.bluetooth.Command;
import com.wellatra.cashier.R;
import com.wellatra.cashier.settings.CashierSignIn;
import com.wellatra.cashier.billing.vo.PrintTicketOrderReqVO;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.settings.activity.TicketSettingActivity;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.cashier.settings.vo.TicketSettingVO;
import com.wellatra.cashier.settings.vo.TicketTypeEnum;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * Ticket settings and printing on a Sunmi device: the rules are saved and read back, a test print
 * and an order ticket reach the inner printer, the cash box opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class PrintJobsTest {

    @After
    public void putBack() {
        CashierSignIn.putBack();
    }

    /**
     * Rebuilt in setUp before every test and shared by all three tests.
     */
    TicketSettingActivity screen;

    @Before
    public void setUp() throws Exception {
        signIn("13800000002", "cashier123");
        ShadowBuild.setBrand("SUNMI");
        ShadowBuild.setModel("T2");
        InnerPrinterManager.getInstance().clearPrintedJobs();
        CashierPrintHelper.getInstance().lastPrintTime = 0;
        SettingsActivity settings = fromMenu(R.id.tvCashierSetting, SettingsActivity.class);
        tap(settings.findViewById(R.id.tvTicketSetting));
        screen = CashierSignIn.open(TicketSettingActivity.class, shadowOf(settings).getNextStartedActivity());
    }

    static String job(int i) {
        // Throws IndexOutOfBoundsException if fewer than i + 1 jobs were printed, so callers wait
        // for the count first.
        return new String(InnerPrinterManager.getInstance().getPrintedJobs().get(i), Charset.forName("GBK"));
    }

    @Test
    public void rulesAreSavedAndATestPrintIsOneCopyOfThePreviewType() {
        screen.findViewById(R.id.rbLeft).performClick();
        tap(screen.findViewById(R.id.ivPrintSizeAdd));
        // One tap on the add button leaves the copy count at 2.
        assertEquals("2", text(screen.findViewById(R.id.tv_print_num)));
        tap(screen.findViewById(R.id.tvApply));
        // Dropping the cached setting forces the next read to come from what was saved, so the
        // check covers persistence, not memory.
        TicketSettingManager.getInstance().ticketSetting = null;
        TicketSettingManager.getInstance().loadTicketSetting(RuntimeEnvironment.getApplication());
        TicketSettingVO saved = TicketSettingManager.getInstance().getTicketSetting();
        // Selecting rbLeft is expected to choose the 58 mm ticket model.
        assertEquals(58, saved.getTicketModel());
        assertEquals(2, saved.printNum);

        // the preview's last tab: the shift ticket
        ViewGroup previewTabs = screen.findViewById(R.id.crg_title);
        previewTabs.getChildAt(4).performClick();
        tap(screen.findViewById(R.id.tvPrintTest));
        // Even with printNum 2 saved, the test print is expected to produce exactly one job.
        await(() -> InnerPrinterManager.getInstance().getPrintedJobs().size() == 1);
        assertTrue(job(0), job(0).contains("打印测试") && job(0).contains("交班小票") && job(0).contains("58mm"));
        // The last three bytes of the job are compared against the 58 mm footer suffix.
        byte[] bytes = InnerPrinterManager.getInstance().getPrintedJobs().get(0);
        // 58 mm paper: the footer ends with the feed command
        assertArrayEquals(Command.FOOTER_58_SUFFIX, Arrays.copyOfRange(bytes, bytes.length - 3, bytes.length));
    }

    @Test
    public void anOrderTicketCarriesItsBarcodeAndPrintsTheSetNumberOfCopies() throws Exception {
        // Set directly in memory, with no save, since only the print count matters here.
        TicketSettingManager.getInstance().getTicketSetting().printNum = 2;
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", 123456789012345L);
        order.addProperty("tradeStatus", 1);
        order.addProperty("paymentName", "现金");
        order.addProperty("paymentAmount", 18);
        // The order is stored so the helper's lookup by order number finds it.
        backend().store.list("orders").add(order);
        CashierPrintHelper.getInstance().print(screen, TicketTypeEnum.GOODS.getValue(), new PrintTicketOrderReqVO(123456789012345L));
        await(() -> InnerPrinterManager.getInstance().getPrintedJobs().size() == 2);
        for (int i = 0; i < 2; i++) {
            assertTrue(job(i), job(i).contains("123456789012345") && job(i).contains("实付"));
        }
        // CODE128 set C packs the 15 digits in pairs: 12 34 56 78 90 12 34, then "5" in set B
        byte[] packed = {0x1D, 0x6B, 73, 12, '{', 'C', 12, 34, 56, 78, 90, 12, 34, '{', 'B', '5'};
        // ISO-8859-1 maps each byte to exactly one character, so a byte sequence can be searched
        // for with String.contains.
        String all = new String(InnerPrinterManager.getInstance().getPrintedJobs().get(0), Charset.forName("ISO-8859-1"));
        assertTrue(all.contains(new String(packed, Charset.forName("ISO-8859-1"))));
    }

    @Test
    public void theCashBoxOpensOnTheInnerPrinter() {
        CashBoxPopHelper.printCashBox(screen, null);
        await(() -> InnerPrinterManager.getInstance().getPrintedJobs().size() == 1);
        // The job must be exactly the open-cash-box command, with no ticket text around it.
        assertArrayEquals(Command.OPEN_CASH_BOX, InnerPrinterManager.getInstance().getPrintedJobs().get(0));
    }
}
