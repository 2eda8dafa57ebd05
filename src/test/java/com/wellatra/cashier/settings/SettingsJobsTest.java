package com.wellatra.cashier.settings;

import static com.wellatra.cashier.settings.CashierSignIn.await;
import static com.wellatra.cashier.settings.CashierSignIn.fromMenu;
import static com.wellatra.cashier.settings.CashierSignIn.signIn;
import static com.wellatra.cashier.settings.CashierSignIn.started;
import static com.wellatra.cashier.settings.CashierSignIn.tap;
import static com.wellatra.cashier.settings.CashierSignIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.saas.AppApplication;
import com.wellatra.cashier.R;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.settings.fragment.BluetoothDeviceFragment;
import com.wellatra.cashier.settings.fragment.EquipmentFragment;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.vo.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

/**
 * Settings as the cashier opens them from the main menu: account info with the roles the server
 * gives, then logout; the equipment page and the choice of a Bluetooth printer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class SettingsJobsTest {

    @Test
    public void accountShowsStoreCashierAndRoleThenLogoutEndsTheSession() throws Exception {
        signIn("13800000001", "manager123");
        SettingsActivity settings = fromMenu(R.id.tvCashierSetting, SettingsActivity.class);
        await(() -> "店长".equals(text(settings.findViewById(R.id.tvBelongRole))));
        assertEquals("绿叶生活馆·中山路店", text(settings.findViewById(R.id.tvWorkBenchName)));
        assertEquals("王店长", text(settings.findViewById(R.id.tv_cashierName)));
        settings.findViewById(R.id.tvLogout).performClick();
        await(() -> started(settings, LoginActivity.class));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void aBluetoothPrinterFoundOnTheEquipmentPageIsConnected() throws Exception {
        signIn("13800000002", "cashier123");
        SettingsActivity settings = fromMenu(R.id.tvCashierSetting, SettingsActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        tap(settings.findViewById(R.id.tvEquipmentManage));
        await(() -> settings.findFragmentByClass(EquipmentFragment.class) != null);
        View printerSwitch = settings.findViewById(R.id.swBluetoothTicketMachineConnectStatus);
        // no printer yet: the page's status refresh shows the Bluetooth printer as not connected
        await(() -> printerSwitch.getVisibility() == View.GONE);

        settings.findFragmentByClass(EquipmentFragment.class).naviBarHelper.naviBar.getRlRight().performClick();
        await(() -> settings.findFragmentByClass(BluetoothDeviceFragment.class) != null);
        // the list is emptied and discovery restarted half a second after the page opens
        long until = System.currentTimeMillis() + 800;
        await(() -> System.currentTimeMillis() > until);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC");
        shadowOf(printer).setName("BlueTooth Printer");
        shadowOf(printer).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING | 0x80)));
        settings.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
        RecyclerView devices = settings.findFragmentByClass(BluetoothDeviceFragment.class).getView().findViewById(R.id.pullRecyclerView);
        View[] row = {null};
        await(() -> {
            devices.measure(1000, 1000);
            devices.layout(0, 0, 1000, 1000);
            for (int i = 0; i < devices.getChildCount(); i++) {
                View name = devices.getChildAt(i).findViewById(R.id.tvDeviceName);
                if (name != null && "BlueTooth Printer".equals(text(name))) {
                    row[0] = devices.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        for (int i = 0; i < 30; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100);
          for (com.wellatra.base.bluetooth.BluetoothService sv : com.wellatra.base.bluetooth.LocalBluetoothManager.getInstance().getServices()) System.out.println("DBG st=" + sv.getState() + " cs=" + sv.getConnectionState() + " dev=" + sv.getDevice() + " cls=" + (sv.getDevice() == null ? null : sv.getDevice().getBluetoothClass()) + " vis=" + printerSwitch.getVisibility() + " ct=" + sv.connectedThread + (sv.connectedThread == null ? "" : " sc=" + sv.connectedThread.socket.isConnected() + " rd=" + sv.connectedThread.socket.getRemoteDevice() + " alive=" + sv.connectedThread.isAlive())); }
        await(() -> printerSwitch.getVisibility() == View.VISIBLE);
    }
}
