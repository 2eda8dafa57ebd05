/*
 * Plugs a USB printer into Robolectric's UsbManager before each test, then signs in, opens the
 * main cashier screen and has CashierPrintHelper print order 901 with the ticket setting at two
 * copies. One test reads the bytes the USB connection sent on a background thread, decodes them as
 * GBK and counts the order-number and item lines. The other sets the SUNMI brand and checks the
 * inner printer's job list instead. CashierSignIn.putBack undoes the sign-in after each test.
 */
package com.wellatra.cashier.print;

import static com.wellatra.cashier.settings.CashierSignIn.await;
import static com.wellatra.cashier.settings.CashierSignIn.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.vo.PrintTicketOrderReqVO;
import com.wellatra.cashier.print.usb.UsbDeviceManager;
import com.wellatra.cashier.settings.CashierSignIn;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.cashier.settings.vo.TicketTypeEnum;
import com.wellatra.saas.AppApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/**
 * An order ticket (seed order 901) in two copies with a USB printer (printer class, one bulk OUT
 * endpoint, permission granted) plugged in: on a plain device the bulk transfers carry both copies;
 * on a Sunmi device the inner printer comes first and still prints both copies whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class UsbPrintJobsTest {

    @Before
    public void plugIn() throws Exception {
        // Closes connections an earlier test may have opened, so that index 0 of connectedDevices
        // later refers to this device.
        UsbDeviceManager.getInstance().closeConnections();
        UsbInterface printer = new UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2);
        // Address 0x01 has the direction bit 0x80 clear, which makes this an OUT endpoint. It is a
        // bulk endpoint with 64-byte packets.
        printer.setEndpoints(new Parcelable[]{new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "config", 0, 0);
        config.setInterfaces(new Parcelable[]{printer});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0416, 0x5011, 0, 0, 0, "maker", "POS-80",
                "1.0", new UsbConfiguration[]{config}, "S1", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "S1";
                    }
                });
        // The second argument marks permission as granted for the device.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
    }

    @After
    public void putBack() {
        CashierSignIn.putBack();
    }

    /** Signs in, opens the main screen (which makes the print helper) and prints order 901 twice. */
    static void printTwoCopies() throws Exception {
        signIn("13800000002", "cashier123");
        InnerPrinterManager.getInstance().clearPrintedJobs();
        // The helper is a singleton, so without this reset its lastPrintTime would carry over from
        // an earlier print in the same run.
        CashierPrintHelper.getInstance().lastPrintTime = 0;
        CashierMainActivity main = CashierSignIn.open(CashierMainActivity.class, null);
        // This sets two copies per print, right before the print that reads it.
        TicketSettingManager.getInstance().getTicketSetting().printNum = 2;
        CashierPrintHelper.getInstance().print(main, TicketTypeEnum.GOODS.getValue(), new PrintTicketOrderReqVO(901L));
    }

    /**
     * Counts occurrences by splitting. The -1 limit keeps trailing empty pieces, so "x901y901"
     * split on "901" gives ["x", "y", ""]: 3 pieces, 2 matches. The part is treated as a regular
     * expression; the strings passed here contain no special characters.
     */
    static int count(String all, String part) {
        return all.split(part, -1).length - 1;
    }

    @Test
    public void bothCopiesReachTheUsbPrinterByBulkTransfer() throws Exception {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        printTwoCopies();
        // The shadow connection exposes what the bulk transfers wrote as a stream. Only one device
        // was plugged in, so index 0 is that device.
        InputStream out = shadowOf(UsbDeviceManager.getInstance().connectedDevices.get(0).connection).getOutgoingDataStream();
        // A read blocks until data arrives, so reading runs on its own thread. As a daemon, that
        // thread does not keep the JVM alive. Both this thread and the await check lock on sent,
        // so the check never sees a half-written buffer.
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[4096];
            try {
                for (int n; (n = out.read(buf)) > 0; ) {
                    synchronized (sent) {
                        sent.write(buf, 0, n);
                    }
                }
            } catch (Exception ignored) {
                // the pipe closes with the test
            }
        });
        reader.setDaemon(true);
        reader.start();
        await(() -> {
            synchronized (sent) {
                String all = new String(sent.toByteArray(), Charset.forName("GBK"));
                // Both copies are in the stream when the order number 订单号：901 and the line 全麦面包x1
                // each appear exactly twice.
                return count(all, "订单号：901") == 2 && count(all, "全麦面包x1") == 2;
            }
        });
        // Without the SUNMI brand, nothing goes to the inner printer.
        assertTrue(InnerPrinterManager.getInstance().getPrintedJobs().isEmpty());
    }

    @Test
    public void onASunmiDeviceWithUsbPluggedInEachCopyCarriesTheTicket() throws Exception {
        ShadowBuild.setBrand("SUNMI");
        ShadowBuild.setModel("T2");
        printTwoCopies();
        // Each copy arrives as a separate inner-printer job.
        await(() -> InnerPrinterManager.getInstance().getPrintedJobs().size() == 2);
        for (byte[] job : InnerPrinterManager.getInstance().getPrintedJobs()) {
            String ticket = new String(job, Charset.forName("GBK"));
            assertTrue(ticket, ticket.contains("订单号：901") && ticket.contains("全麦面包x1"));
        }
        // The USB printer stays connected even though the inner printer took both jobs.
        assertEquals(1, UsbDeviceManager.getInstance().connectedDevices.size());
    }
}
