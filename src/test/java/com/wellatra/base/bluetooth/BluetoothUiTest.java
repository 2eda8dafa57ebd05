/*
 * Robolectric tests of the scanner-gun path over Bluetooth. One feeds raw bytes to the read
 * callback and checks the broadcast it sends. The other stores a saved device list and starts the
 * connecting service. It then polls until the manager holds a service for that device and a link
 * state broadcast has been sent.
 */
package com.wellatra.base.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.wellatra.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Scanner guns on Bluetooth: saved devices are dialled again when the service starts, the link
 * state is broadcast, and each scanned line becomes the scanner broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BluetoothUiTest {

    @Test
    public void scannedBytesBecomeTheScannerBroadcast() throws Exception {
        // GBK-encoded bytes ending in CR LF; the broadcast's data is expected without the line
        // ending.
        new BluetoothScanReadCallback().onRead("6901234\r\n".getBytes("GBK"));
        List<Intent> sent = shadowOf(BaseApplication.getInstance()).getBroadcastIntents();
        // The last recorded broadcast is the one the read produced.
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED", last.getAction());
        assertEquals("6901234", last.getStringExtra("data"));
    }

    @Test
    public void savedDevicesAreReconnectedAtStart() throws Exception {
        BaseApplication app = BaseApplication.getInstance();
        LocalBluetoothManager.init(app);
        LocalBluetoothManager manager = LocalBluetoothManager.getInstance();
        // The device list pref holds an array text with one entry, built from the VO's string
        // form.
        manager.putPref("device_list", "[" + new BluetoothDeviceVO("Gun", "00:11:22:33:44:55") + "]");

        Intent start = new Intent(app, ConnectNativeBluetoothService.class).putExtra("ikey.is_connect_bluetooth", true);
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(ConnectNativeBluetoothService.class, start).create().startCommand(0, 1);
        for (int i = 0; i < 100 && manager.getServices().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, manager.getServices().size());
        assertEquals("00:11:22:33:44:55", manager.getServices().get(0).getDevice().getAddress());

        boolean stateSent = false;
        // Every recorded broadcast is rescanned each round, so a state broadcast sent at any point
        // is found.
        for (int i = 0; i < 100 && !stateSent; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent : shadowOf(app).getBroadcastIntents()) {
                stateSent |= "action.ble.connect.state.change".equals(intent.getAction());
            }
        }
        assertTrue(stateSent);
    }
}
