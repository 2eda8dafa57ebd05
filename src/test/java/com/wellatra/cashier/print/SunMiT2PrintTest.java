/*
 * Tests the inner-printer backend SunMiT2Print under Robolectric by faking the device brand and
 * model, binding the printer with init and an idle of the main looper, then printing tickets built
 * from raw byte beans. The outcome comes back through a PrintCallback, which records it in the
 * shared result slot that awaitResult polls. The inner printer manager's list of printed jobs
 * shows what reached the device.
 */
package com.wellatra.cashier.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.wellatra.base.BaseApplication;
import com.wellatra.cashier.print.base.PrintBean;
import com.wellatra.cashier.print.base.PrintCallback;
import com.wellatra.cashier.print.sunmi.SunMiT2Print;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * The inner (Sunmi) printer backend: a job goes to the printer as one buffer; a job for a printer
 * that never binds is reported failed, so a caller waiting for the result (the shift logout) goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SunMiT2PrintTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * This is a one-element array so the anonymous callback can write to it. Null means no report
     * yet, which keeps a false report apart from no report at all. JUnit builds a fresh test
     * instance for each test, so the slot starts null every time.
     */
    final Boolean[] result = {null};
    final PrintCallback callback = new PrintCallback() {
        @Override
        public void onResult(boolean success, String msg) {
            result[0] = success;
        }
    };

    /**
     * Polls for up to 5000 ms. Each round runs what is queued on the main looper, so reports
     * posted there get delivered. It fails with "no result" once the deadline passes.
     */
    void awaitResult() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (result[0] == null) {
            assertTrue("no result", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Wraps each byte array as its own TYPE_BYTE bean, keeping the order of the arguments.
     */
    static List<PrintBean> ticket(byte[]... parts) {
        List<PrintBean> beans = new ArrayList<>();
        for (byte[] p : parts) {
            PrintBean bean = new PrintBean(PrintBean.TYPE_BYTE);
            bean.byteData = p;
            beans.add(bean);
        }
        return beans;
    }

    @Test
    public void aJobReachesTheInnerPrinterAsOneBuffer() throws Exception {
        ShadowBuild.setBrand("SUNMI");
        ShadowBuild.setModel("T2");
        InnerPrinterManager.getInstance().clearPrintedJobs();
        SunMiT2Print printer = new SunMiT2Print();
        printer.init(activity);
        // Lets whatever init posted to the main looper run before the status is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(printer.checkStatus(activity).status);
        printer.print(activity, ticket(new byte[]{1, 2}, new byte[]{3}), callback);
        awaitResult();
        assertTrue(result[0]);
        assertEquals(1, InnerPrinterManager.getInstance().getPrintedJobs().size());
        // The beans {1, 2} and {3} arrive joined, in order, as the single job {1, 2, 3}.
        assertArrayEquals(new byte[]{1, 2, 3}, InnerPrinterManager.getInstance().getPrintedJobs().get(0));
    }

    @Test
    public void thePrintersResultOfAJobReadsAsSuccess() throws Exception {
        ShadowBuild.setBrand("SUNMI");
        ShadowBuild.setModel("T2");
        List<Boolean> reports = new ArrayList<>();
        SunMiT2Print printer = new SunMiT2Print();
        printer.init(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // a callback that hears every report: each command's, then the printer's for the whole job
        printer.print(activity, ticket(new byte[]{1}), new PrintCallback() {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void onResult(boolean success, String msg) {
                reports.add(success);
            }
        });
        // The test expects every report to be in once queued work has run a single time, so no
        // polling loop is used.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, true), reports);
    }

    @Test
    public void aJobForAPrinterThatNeverBindsIsReportedFailed() throws Exception {
        // A brand other than SUNMI leaves the printer unbound. awaitResult then waits, within its
        // 5 s limit, for the failure report.
        ShadowBuild.setBrand("generic");
        SunMiT2Print printer = new SunMiT2Print();
        printer.init(activity);
        printer.print(activity, ticket(new byte[]{1}), callback);
        awaitResult();
        assertEquals(Boolean.FALSE, result[0]);
    }
}
