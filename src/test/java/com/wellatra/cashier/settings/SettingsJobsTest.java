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
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.saas.AppApplication;
import com.wellatra.cashier.R;
import com.wellatra.cashier.print.PrintManager;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.settings.fragment.BluetoothDeviceFragment;
import com.wellatra.cashier.settings.fragment.EquipmentFragment;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.vo.user.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

/**
 * Settings as the cashier opens them from the main menu: account info with the roles the server
 * gives, then logout; the equipment page and the choice of a Bluetooth printer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class SettingsJobsTest {

    @After
    public void putBack() {
        CashierSignIn.putBack();
    }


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
        // the printer's end of the SPP link (Robolectric's socket knows no remote device by itself)
        BluetoothSocket link = Shadow.newInstanceOf(BluetoothSocket.class);
        ReflectionHelpers.setField(link, "mDevice", printer);
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", link);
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
        await(() -> printerSwitch.getVisibility() == View.VISIBLE);
        // switching it off disconnects the printer
        ((CompoundButton) printerSwitch).setChecked(false);
        await(() -> !PrintManager.getInstance().getPrintHelper().checkBluetoothStatus(settings).status);
    }
}
